/*
 * Wraps one private SharedPreferences file in a lazily created, process-wide singleton. init must
 * run with a Context before any getter or setter; until then mPreferences is null and every call
 * throws NullPointerException. Writes use apply, so reads see a new value at once while the disk
 * write finishes in the background.
 */
package com.cylavik.chehaomai.andr.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {

    private static SharePreferenceUtil mInstance;
    private SharedPreferences mPreferences;

    /**
     * The instance is created on the first call and the same one is returned afterwards.
     */
    public static SharePreferenceUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SharePreferenceUtil();
        }
        return mInstance;
    }

    /**
     * Calling init again rebinds to the same named file from the given Context.
     */
    public void init(Context context) {
        mPreferences = context.getSharedPreferences("user_data_2", Context.MODE_PRIVATE);
    }


    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor preferences = mPreferences.edit();
        preferences.putBoolean(key, value);
        preferences.apply();
    }

    /**
     * Missing keys read as false here, null from getString, -1 from getInt(key) and 0 from
     * getLong.
     */
    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor preferences = mPreferences.edit();
        preferences.putString(key, value);
        preferences.apply();
    }

    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor preferences = mPreferences.edit();
        preferences.putInt(key, value);
        preferences.apply();
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    /**
     * The Long is unboxed for putLong, so passing null throws NullPointerException.
     */
    public void putLong(String key, Long value) {
        SharedPreferences.Editor preferences = mPreferences.edit();
        preferences.putLong(key, value);
        preferences.apply();
    }

    public Long getLong(String key) {
        return mPreferences.getLong(key, 0L);
    }

    public void remove(String key) {
        SharedPreferences.Editor preferences = mPreferences.edit();
        preferences.remove(key);
        preferences.apply();
    }

}
