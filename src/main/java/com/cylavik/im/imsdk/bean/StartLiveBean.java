package com.cylavik.im.imsdk.bean;

/**
 * A live room's control message when the anchor starts (its content as JSON): the URL to play.
 */
public class StartLiveBean {
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
