package com.cylavik.im.login.remote.response;

/**
 * The SSO APIs' answer: {code, message, data}; code 0 is success (RemoteCallback, HttpManager).
 */
public class RemoteResponse<T> {
    private int code = -1;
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
