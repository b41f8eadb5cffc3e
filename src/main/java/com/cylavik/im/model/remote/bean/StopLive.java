package com.cylavik.im.model.remote.bean;

/**
 * A live room stopped (RemoteDataSource.stopLive): how long it ran and how many users watched.
 */
public class StopLive {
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
