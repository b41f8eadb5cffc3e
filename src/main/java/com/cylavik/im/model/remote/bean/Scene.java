/*
 * A plain bean of one live scene as the live API answers it, filled through its setters when a
 * reply is bound and read through its getters; it holds no logic and no rule ties its fields
 * together.
 */
package com.cylavik.im.model.remote.bean;

/**
 * One live scene of a room (QueryLiveRoomInfo.scenes): its title, users, group and scene ids.
 */
public class Scene {
    private String title;
    /**
     * An int, so a reply that leaves the count out reads as 0 rather than null.
     */
    private int userCount;
    private String groupId;
    private String sceneId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
