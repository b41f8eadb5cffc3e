package com.cylavik.im.model.remote.bean;

/**
 * A live room started (RemoteDataSource.startLive): the stream URL the anchor pushes to.
 */
public class StartLive {
    private String pullStreamUrl;

    public String getPullStreamUrl() {
        return pullStreamUrl;
    }

    public void setPullStreamUrl(String pullStreamUrl) {
        this.pullStreamUrl = pullStreamUrl;
    }
}
