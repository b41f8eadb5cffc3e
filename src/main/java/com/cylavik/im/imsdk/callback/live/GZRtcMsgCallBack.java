package com.cylavik.im.imsdk.callback.live;

import com.cylavik.im.model.entity.ChatMsgEntity;

/**
 * Receives the call signals other users send to this one (RtcChatMsgHelper.setGZRtcMsgCallBack), on the main
 * thread.
 */
public interface GZRtcMsgCallBack {
    void receiveRtcMsg(ChatMsgEntity entity);
}
