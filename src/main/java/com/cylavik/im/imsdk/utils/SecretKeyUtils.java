package com.cylavik.im.imsdk.utils;

import com.cylavik.im.model.comm.CommonUtils;

public class SecretKeyUtils {

    private SecretKeyUtils() {

    }

    private static class SecretKeyUtilsHolder {
        private static SecretKeyUtils sInstance = new SecretKeyUtils();
    }

    public static SecretKeyUtils getInstance(){
        return SecretKeyUtilsHolder.sInstance;
    }

    public String getSecretKey() {
        // Hashes a fixed seed with Md5. When CommonUtils reports the result as null,
        // the fixed fallback key is returned instead.
        String key = Md5.md5s("<SECRET_KEY_SEED>");
        return CommonUtils.getInstance().isNull(key) ? "<FALLBACK_SECRET_KEY>" : key;
    }

    private String getKeyFromJava() {
        return "<FALLBACK_SECRET_KEY>";
    }


}
