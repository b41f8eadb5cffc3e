/*
 * Mutable holder for the signed-in user's fields, read and written only through plain getters and
 * setters with no checks, so each String may be null until it is set.
 */
package com.cylavik.chehaomai.andr.base.model;

/**
 * The signed-in user, as LoginController stores it: the SSO token, the IM/live jwtToken and the
 * dealer (shop) picked at login.
 */
public class UserInfo {

    private String userId;
    private String fullName;
    private String dealerId;
    private String phone;
    /**
     * WebViewFragment sets this as the CHDSSO cookie for the page's host and hands it to the
     * bridge's user info; when it is empty, no cookie is set.
     */
    private String token;
    private String jwtToken;
    private String email;
    /**
     * Reads as 0 until set, since it is a primitive.
     */
    private int driverType;
    private String pushUserId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * WebViewFragment gives this to the bridge as userName, using an empty string when the user or
     * this value is null.
     */
    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getDriverType() {
        return driverType;
    }

    public void setDriverType(int driverType) {
        this.driverType = driverType;
    }

    public String getPushUserId() {
        return pushUserId;
    }

    public void setPushUserId(String pushUserId) {
        this.pushUserId = pushUserId;
    }
}
