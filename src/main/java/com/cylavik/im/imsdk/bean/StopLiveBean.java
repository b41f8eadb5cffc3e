package com.cylavik.im.imsdk.bean;

/**
 * A live room's control message when the anchor stops (its content as JSON): how long it ran and how many users
 * watched.
 */
public class StopLiveBean {
    private long liveTime;
    private int userCount;

    public long getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(long liveTime) {
        this.liveTime = liveTime;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
