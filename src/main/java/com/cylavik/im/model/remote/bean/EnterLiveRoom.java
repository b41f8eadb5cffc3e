package com.cylavik.im.model.remote.bean;

/**
 * A live room entered (RemoteDataSource.enterLiveRoom): how many users are in it.
 */
public class EnterLiveRoom {
    private int userCount;

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
