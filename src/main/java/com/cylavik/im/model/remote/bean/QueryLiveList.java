package com.cylavik.im.model.remote.bean;

/**
 * A page of live rooms (RemoteDataSource.queryLiveList); no field of it is read.
 */
public class QueryLiveList {
}
