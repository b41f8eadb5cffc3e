package com.cylavik.im.imsdk.callback;

/**
 * The outcome of an IM REST call made through ImSdkManager (e.g. registerWithUserId), told on the main thread.
 */
public interface GZApiCallBack<T> {
    void onSuccess(T data);

    void onFailure(int errorCode, String errorMsg);
}
