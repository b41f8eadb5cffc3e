package com.cylavik.im.model.entity;

/**
 * A user whose name or avatar changed (DataManager.updateAvatar raises it to the chat screens).
 */
public class UserEntity {
    private long uid;
    private String name;
    private String avatar;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
