package com.cylavik.im.login.remote.response;

import com.google.gson.annotations.SerializedName;

/**
 * The SSO APIs' answer as DataConvertUtils rewraps it: {code, msg, data}; code 0 is success (RemoteCallback,
 * HttpManager).
 */
public class RemoteResponse<T> {
    private int code = -1;
    @SerializedName(value = "msg", alternate = "message")
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isOK() {
        return code == 0;
    }
}
