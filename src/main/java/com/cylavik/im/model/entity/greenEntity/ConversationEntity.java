package com.cylavik.im.model.entity.greenEntity;

import android.text.TextUtils;

import com.cylavik.im.imsdk.bean.kf.ChatUserBean;
import com.cylavik.im.imsdk.bean.kf.OldChatLabelBean;
import com.cylavik.im.model.utils.GsonUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A conversation of the list (stored in the table CONVERSATION_ENTITY): with a user (convType 1, convId the user's
 * uid) or a group (convType 2, convId the group id); its name and avatar, when it last changed (timeStamp), its
 * unread count and last message. oldConvType 1 marks an old customer-service conversation (pulled from the KF API,
 * opened as a web page), whose labels and users are kept as JSON (oldChatLabel, chatUsers).
 * <p>
 * Not stored: the messages loaded into memory (chatMsgEntityList, oldest first) and where the last history pull
 * ended (lastLoadMsgsOffset, the msgid to pull below) with how many it brought (lastLoadMsgsFromServer).
 */
public class ConversationEntity {
    private Long id;
    private long convId;
    private String convName;
    private int convType;
    private String avatar;
    private long timeStamp;
    private int unReadCnt;
    private String lastMsg;
    private long lastMsgSvrId;
    private int oldConvType;
    private String oldChatLabel;
    private String chatUsers;

    private final List<ChatMsgEntity> chatMsgEntityList = new CopyOnWriteArrayList<>();
    private long lastLoadMsgsOffset = Long.MAX_VALUE;
    private int lastLoadMsgsFromServer;

    public ConversationEntity() {
    }

    public ConversationEntity(Long id, long convId, String convName, int convType, String avatar, long timeStamp,
                              int unReadCnt, String lastMsg, long lastMsgSvrId, int oldConvType, String oldChatLabel,
                              String chatUsers) {
        this.id = id;
        this.convId = convId;
        this.convName = convName;
        this.convType = convType;
        this.avatar = avatar;
        this.timeStamp = timeStamp;
        this.unReadCnt = unReadCnt;
        this.lastMsg = lastMsg;
        this.lastMsgSvrId = lastMsgSvrId;
        this.oldConvType = oldConvType;
        this.oldChatLabel = oldChatLabel;
        this.chatUsers = chatUsers;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public String getConvName() {
        return convName;
    }

    public void setConvName(String convName) {
        this.convName = convName;
    }

    public int getConvType() {
        return convType;
    }

    public void setConvType(int convType) {
        this.convType = convType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getUnReadCnt() {
        return unReadCnt;
    }

    public void setUnReadCnt(int unReadCnt) {
        this.unReadCnt = unReadCnt;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public long getLastMsgSvrId() {
        return lastMsgSvrId;
    }

    public void setLastMsgSvrId(long lastMsgSvrId) {
        this.lastMsgSvrId = lastMsgSvrId;
    }

    public int getOldConvType() {
        return oldConvType;
    }

    public void setOldConvType(int oldConvType) {
        this.oldConvType = oldConvType;
    }

    public String getOldChatLabel() {
        return oldChatLabel;
    }

    public void setOldChatLabel(String oldChatLabel) {
        this.oldChatLabel = oldChatLabel;
    }

    public String getChatUsers() {
        return chatUsers;
    }

    public void setChatUsers(String chatUsers) {
        this.chatUsers = chatUsers;
    }

    /** The old conversation's labels, null without any. */
    public OldChatLabelBean getOldChatLabelBean() {
        return TextUtils.isEmpty(oldChatLabel) ? null
                : GsonUtil.getInstance().toBean(oldChatLabel, OldChatLabelBean.class);
    }

    /** The old conversation's users, null without any. */
    public List<ChatUserBean> getChatUserList() {
        return TextUtils.isEmpty(chatUsers) ? null : GsonUtil.getInstance().toList(chatUsers, ChatUserBean.class);
    }

    /** The messages in memory, oldest first (the list itself). */
    public List<ChatMsgEntity> getChatMsgEntityList() {
        return chatMsgEntityList;
    }

    public long getLastLoadMsgsOffset() {
        return lastLoadMsgsOffset;
    }

    public void setLastLoadMsgsOffset(long lastLoadMsgsOffset) {
        this.lastLoadMsgsOffset = lastLoadMsgsOffset;
    }

    public int getLastLoadMsgsFromServer() {
        return lastLoadMsgsFromServer;
    }

    public void setLastLoadMsgsFromServer(int lastLoadMsgsFromServer) {
        this.lastLoadMsgsFromServer = lastLoadMsgsFromServer;
    }

    @Override
    public String toString() {
        return "ConversationEntity{convId=" + convId + ", convName='" + convName + "', convType=" + convType
                + ", timeStamp=" + timeStamp + ", unReadCnt=" + unReadCnt + ", lastMsg='" + lastMsg + "', oldConvType="
                + oldConvType + '}';
    }
}
