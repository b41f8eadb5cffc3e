package com.cylavik.im.imsdk.callback;

/**
 * The outcome of ImSdkManager.startAuth: the server's timestamp, or the code and text of the failure
 * (AuthTaskHelper's codes).
 */
public interface GZAuthCallBack {
    void onSuccess(long timeStamp);

    void onFail(int errorCode, String msg);
}
