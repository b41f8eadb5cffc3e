package com.cylavik.im.imsdk.callback.live;

import com.cylavik.im.model.entity.ChatMsgEntity;

import java.util.List;

/**
 * Receives a live room's messages: a batch, one message, a control message; and the outcome of a send.
 */
public interface GZMsgCallBack {
    void receiveMsgList(List<ChatMsgEntity> list);

    void receiveOneMsg(ChatMsgEntity content);

    void receiveCtrlMsg(ChatMsgEntity content);

    void sendMsgFail(int code, String msg);

    void sendMsgSuccess(ChatMsgEntity content);
}
