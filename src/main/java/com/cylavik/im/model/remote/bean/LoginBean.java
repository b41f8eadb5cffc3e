package com.cylavik.im.model.remote.bean;

/**
 * The IM REST register answer (RemoteDataSource.registerWithUserId): the user's IM uid and the token the long link
 * authenticates with.
 */
public class LoginBean {
    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "LoginBean{uid='" + uid + "'}";
    }
}
