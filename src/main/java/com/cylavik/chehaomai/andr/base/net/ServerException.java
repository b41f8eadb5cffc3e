/*
 * Exception with a numeric code; convert fills it with server, HTTP or negative local codes.
 */
package com.cylavik.chehaomai.andr.base.net;

/**
 * 请求服务 异常,
 */
public class ServerException extends Exception {

    public int code;

    public ServerException(int code, String str) {
        super(str);
        this.code = code;
    }
}
