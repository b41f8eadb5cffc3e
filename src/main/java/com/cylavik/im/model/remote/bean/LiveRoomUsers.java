package com.cylavik.im.model.remote.bean;

/**
 * The users of a live room (RemoteDataSource.listLiveRoomUsers); no field of it is read.
 */
public class LiveRoomUsers {
}
