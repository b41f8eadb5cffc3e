package com.cylavik.im.gallery;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands data between the picker's screens in memory, by key (lists too large for an intent).
 */
public class DataHolder {
    private static DataHolder sInstance;
    private final Map<String, Object> mData = new HashMap<>();

    public static synchronized DataHolder getInstance() {
        if (sInstance == null) {
            sInstance = new DataHolder();
        }
        return sInstance;
    }

    public static synchronized void clearHolder() {
        if (sInstance != null) {
            sInstance.mData.clear();
        }
    }

    public void save(String key, Object value) {
        mData.put(key, value);
    }

    /** The value kept under the key, which is let go of. */
    public Object retrieve(String key) {
        return mData.remove(key);
    }
}
