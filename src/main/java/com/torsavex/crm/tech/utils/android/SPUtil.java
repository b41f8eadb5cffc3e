/*
 * Keeps one SPUtil per preferences file name, so repeated getInstance calls share the same
 * SharedPreferences; the name-to-instance map is guarded by locking on the map itself.
 */
package com.torsavex.crm.tech.utils.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 工具类: one instance per preferences file name.
 */
public final class SPUtil {

    private static final Map<String, SPUtil> INSTANCES = new HashMap<>();

    private final SharedPreferences mPreferences;

    private SPUtil(Context context, String name) {
        mPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context, String name) {
        synchronized (INSTANCES) {
            SPUtil instance = INSTANCES.get(name);
            // A name seen before returns the first instance, and the context passed by later calls
            // is not used.
            if (instance == null) {
                instance = new SPUtil(context, name);
                INSTANCES.put(name, instance);
            }
            return instance;
        }
    }

    public SharedPreferences getSharedPreferences() {
        return mPreferences;
    }
}
