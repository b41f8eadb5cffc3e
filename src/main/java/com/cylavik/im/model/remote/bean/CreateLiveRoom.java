package com.cylavik.im.model.remote.bean;

/**
 * A live room the live API created (RemoteDataSource.createLiveRoom); no field of it is read.
 */
public class CreateLiveRoom {
}
