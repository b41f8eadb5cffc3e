package com.cylavik.im.model.remote.bean;

/**
 * A live room's play URL (RemoteDataSource.getLivePlayUrl); no field of it is read.
 */
public class LivePlayUrl {
}
