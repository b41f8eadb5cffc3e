package com.cylavik.im.model.remote.bean;

import java.util.List;

/**
 * A live room's info (RemoteDataSource.queryLiveRoomInfo): its scenes.
 */
public class QueryLiveRoomInfo {
    private List<Scene> scenes;

    public List<Scene> getScenes() {
        return scenes;
    }

    public void setScenes(List<Scene> scenes) {
        this.scenes = scenes;
    }
}
