package com.cylavik.im.model.remote.bean;

/**
 * Whether a one-to-one or group message may be sent (RemoteDataSource.checkC2CSend/checkC2GSend); no field of it is
 * read.
 */
public class MsgStatusBean {
}
