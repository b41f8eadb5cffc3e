package com.cylavik.im.imsdk.msg;

/**
 * Told on the main thread how many messages a load brought into the conversation (0: none, or it failed).
 */
public interface LoadMsgListener {
    void loadFinish(int nLoad);
}
