package com.cylavik.im.model.remote.bean;

/**
 * A live-room scene the live API created (RemoteDataSource.createLiveRoomScene); no field of it is read.
 */
public class CreateLiveRoomScene {
}
