package com.cylavik.im.imsdk.bean.kf;

import java.util.List;

/**
 * One old customer-service conversation of a dealer, as the KF API lists them (ImSdkManager.pullOldKFConversation):
 * its chat id and name, when it last changed and its last message, the customer's name and intention tags, and
 * its users.
 */
public class OldConversationBean {
    private long chatId;
    private String chatName;
    private long timeStamp;
    private String lastMsg;
    private String user_name;
    private String intention_tag;
    private List<ChatUserBean> chatUsers;

    public long getChatId() {
        return chatId;
    }

    public String getChatName() {
        return chatName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getIntention_tag() {
        return intention_tag;
    }

    public List<ChatUserBean> getChatUsers() {
        return chatUsers;
    }
}
