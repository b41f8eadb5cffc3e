package com.cylavik.im.imsdk.bean.kf;

/**
 * A user of an old customer-service conversation (ConversationEntity.getChatUserList): the user's id in its domain
 * (domain 7, the buyers', has the phone number as id).
 */
public class ChatUserBean {
    private String uid;
    private int domain;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getDomain() {
        return domain;
    }

    public void setDomain(int domain) {
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "ChatUserBean{uid='" + uid + "', domain=" + domain + '}';
    }
}
