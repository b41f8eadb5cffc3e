package com.cylavik.im.imsdk.bean.kf;

/**
 * The labels of an old customer-service conversation (ConversationEntity.getOldChatLabelBean): the customer's
 * name and the intention tags, comma-separated.
 */
public class OldChatLabelBean {
    private String user_name;
    private String intention_tag;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIntention_tag() {
        return intention_tag;
    }

    public void setIntention_tag(String intention_tag) {
        this.intention_tag = intention_tag;
    }
}
