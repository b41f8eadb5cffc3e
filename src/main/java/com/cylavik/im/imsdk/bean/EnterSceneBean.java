package com.cylavik.im.imsdk.bean;

/**
 * A live room's control message when a user enters or leaves (its content as JSON): how many users are in the
 * room and the text to show.
 */
public class EnterSceneBean {
    private int userCount;
    private String ctrlContent;

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getCtrlContent() {
        return ctrlContent;
    }

    public void setCtrlContent(String ctrlContent) {
        this.ctrlContent = ctrlContent;
    }
}
