package com.cylavik.im.imsdk.callback;

/**
 * Told on the main thread that the server kicked this session out (ImSdkManager.registerKickout).
 */
public interface GZKickoutCallBack {
    void kickout(int code, String errMsg);
}
