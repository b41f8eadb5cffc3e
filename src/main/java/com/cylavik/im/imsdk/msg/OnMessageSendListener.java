package com.cylavik.im.imsdk.msg;

/**
 * Told on the main thread that a message about to be sent is stored and in its conversation
 * (ImMsgManager.addChatMsgEntity).
 */
public interface OnMessageSendListener {
    void onMessageSaved();
}
