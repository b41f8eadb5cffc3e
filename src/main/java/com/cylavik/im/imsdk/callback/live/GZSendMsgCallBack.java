package com.cylavik.im.imsdk.callback.live;

import com.cylavik.im.model.entity.ChatMsgEntity;

/**
 * The outcome of sending a call signal (RtcChatMsgHelper.sendVideoCallMsg), told on the main thread.
 */
public interface GZSendMsgCallBack {
    void sendMsgSuccess(ChatMsgEntity entity);

    void sendMsgFail(int errCode, String reason);
}
