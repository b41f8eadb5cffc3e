package com.cylavik.im.model.entity;

/**
 * A real-time call signal (RtcChatMsgHelper) or a live-room message: the call's operation (optType: 0 a call, 1
 * hung up, 2 not answered in time, 3 busy, 4 answered, 5 hung up during the call), its room, the caller's
 * signature for the room (userSig), the other party (calledId: the one to answer to), and the content the app
 * reads (the call's guid and business data as JSON). Live rooms use msgType, content and the sender's name.
 */
public class ChatMsgEntity {
    private int msgType;
    private int optType;
    private int roomId;
    private String userSig;
    private String calledId;
    private String content;
    private String senderName;

    public ChatMsgEntity() {
    }

    public ChatMsgEntity(int optType, int roomId, String userSig, String calledId, String content) {
        this.optType = optType;
        this.roomId = roomId;
        this.userSig = userSig;
        this.calledId = calledId;
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getCalledId() {
        return calledId;
    }

    public void setCalledId(String calledId) {
        this.calledId = calledId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    @Override
    public String toString() {
        return "ChatMsgEntity{optType=" + optType + ", roomId=" + roomId + ", calledId='" + calledId + "', content='"
                + content + "'}";
    }
}
