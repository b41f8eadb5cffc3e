/*
 * Chooses which backend environment the network layer uses and keeps that choice across launches
 * in a preferences file named "host_environment". init must run first: it opens the store into the
 * static mPreferenceUtils, which getEnvironment and changeEnvironment both read, and copies the
 * stored choice into the global EnvironmentConfig.environment. With nothing stored, the default is
 * TEST in debug builds and ONLINE otherwise.
 */
package com.torsavex.crm.tech.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torsavex.crm.tech.utils.android.PackageUtil;
import com.torsavex.crm.tech.utils.android.SPUtil;

import tech.cylavik.component.network.EnvironmentConfig;
import tech.cylavik.component.network.EnvironmentConfig.Environment;

public class HostService {

    private final static String HOST_ENVIRONMENT = "host_environment";
    private final static String KEY_HOST_ENVIRONMENT = "key_host_environment";
    private Context mContext;
    private static SPUtil mPreferenceUtils;

    public void init(Context context) {
        mContext = context;
        mPreferenceUtils = SPUtil.getInstance(mContext, HOST_ENVIRONMENT);
        EnvironmentConfig.environment = getEnvironment();
    }

    /**
     * Any name matching none of the four constants, including null, gives ONLINE; "STUB" gives
     * STUB, but "stub" gives ONLINE because the match is case-sensitive.
     */
    public Environment getEnvironmentByName(String name) {
        if (TextUtils.equals(Environment.ONLINE.name(), name)) {
            return Environment.ONLINE;
        } else if (TextUtils.equals(Environment.SIM.name(), name)) {
            return Environment.SIM;
        } else if (TextUtils.equals(Environment.TEST.name(), name)) {
            return Environment.TEST;
        } else if (TextUtils.equals(Environment.STUB.name(), name)) {
            return Environment.STUB;
        } else {
            return Environment.ONLINE;
        }
    }

    public Environment getEnvironment() {
        SharedPreferences preferences = mPreferenceUtils.getSharedPreferences();
        String oldName = preferences.getString(KEY_HOST_ENVIRONMENT, getDefaultEnv().name());
        return getEnvironmentByName(oldName);
    }

    /**
     * The global setting changes at once, but the preference is written only when the name differs
     * from the stored one, or from the default when nothing is stored; commit writes
     * synchronously.
     */
    public void changeEnvironment(Environment environment) {
        EnvironmentConfig.environment = environment;
        SharedPreferences preferences = mPreferenceUtils.getSharedPreferences();
        String oldName = preferences.getString(KEY_HOST_ENVIRONMENT, getDefaultEnv().name());
        if (environment.name().equals(oldName)) {
            return;
        }
        preferences.edit().putString(KEY_HOST_ENVIRONMENT, environment.name()).commit();
    }

    private Environment getDefaultEnv() {
        return PackageUtil.isDebug() ? Environment.TEST : Environment.ONLINE;
    }
}
