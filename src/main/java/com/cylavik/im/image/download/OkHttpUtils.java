/*
 * Holds one OkHttpClient, built on first getInstance, whose network interceptor from
 * ProgressManager wraps responses for progress listeners; FileManager's downloads use it.
 */
package com.cylavik.im.image.download;

import okhttp3.OkHttpClient;

/**
 * Desc OkHttp 的工具类
 */
public class OkHttpUtils {

    private OkHttpClient mOkHttpClient;

    private OkHttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        ProgressManager.getInstance().with(builder);
        mOkHttpClient = builder.build();
    }

    public static OkHttpUtils getInstance() {
        return OkHttpUtilsHolder.sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    private static class OkHttpUtilsHolder {
        private static final OkHttpUtils sInstance = new OkHttpUtils();
    }
}
