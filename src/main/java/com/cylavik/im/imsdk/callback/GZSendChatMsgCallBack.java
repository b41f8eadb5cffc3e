package com.cylavik.im.imsdk.callback;

import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

/**
 * The outcome of sending a chat message (ImMsgManager.sendMsg), told on the main thread.
 */
public interface GZSendChatMsgCallBack {
    void sendMsgSuccess(ChatMsgEntity entity);

    void sendMsgFail(int reason, String msg);
}
