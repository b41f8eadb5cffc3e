package com.cylavik.im.imsdk.callback.live;

/**
 * The outcome of a live-room REST call.
 */
public interface GZLiveApiCallBack<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMsg);
}
