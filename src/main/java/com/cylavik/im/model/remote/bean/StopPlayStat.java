package com.cylavik.im.model.remote.bean;

/**
 * The play statistics of a stopped live room (RemoteDataSource.stopPlayStat); no field of it is read.
 */
public class StopPlayStat {
}
