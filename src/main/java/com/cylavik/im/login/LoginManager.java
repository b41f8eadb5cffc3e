/*
 * Holds the process-wide configuration and session values for the login flow in one lazily created
 * singleton. Host code sets device id, app key and secret, style and behaviour flags, and
 * LoginActivity reads them on each request. The captcha id it holds is read by every login
 * request. Fields are plain and unsynchronised; they default to empty strings, -1 or false, except
 * useDefault, which starts true. Several setters return the instance so calls can be chained.
 */
package com.cylavik.im.login;

import com.cylavik.im.login.state.LoginState;

public class LoginManager {
    private String deviceId = "";

    private int captchaType = -1;
    private String bindUserName = "";
    private String captchaId = "";
    private int loginType = -1;
    private String deviceExt = "";
    private String appkey = "";
    private String appsecret = "";
    private boolean debug = false;
    /**
     * When true, LoginActivity shows its own progress dialog and error toasts and may finish
     * itself after a login.
     */
    private boolean useDefault = true;
    /**
     * Null until a style setter or setStyle is called; while null, LoginActivity keeps its layout
     * defaults.
     */
    private LoginState style;
    private boolean loginDoneFinish = false;
    /**
     * Chooses the dynamic-password field over the SMS field when LoginActivity needs an extra
     * code.
     */
    private boolean useDynamicPwd = false;

    private String extParam = "";

    /**
     * Class initialisation runs once, on the first getInstance call, so exactly one instance is
     * created without explicit locking.
     */
    private static class InstanceHolder {
        private static final LoginManager INSTANCE = new LoginManager();
    }

    private LoginManager() {

    }

    public LoginState getStyle() {
        return this.style;
    }

    /**
     * The style setters create a LoginState on first use and store into its generic fields: title
     * in name, colour in status, size in type, background in retries. LoginActivity reads them
     * back the same way.
     */
    public LoginManager setTitle(String title) {
        if (this.style == null) {
            this.style = new LoginState();
        }
        this.style.setName(title);
        return InstanceHolder.INSTANCE;
    }

    public LoginManager setTitleColor(int titleColor) {
        if (this.style == null) {
            this.style = new LoginState();
        }
        this.style.setStatus(titleColor);
        return InstanceHolder.INSTANCE;
    }

    public LoginManager setTitleSize(int titleSize) {
        if (this.style == null) {
            this.style = new LoginState();
        }
        this.style.setType(titleSize);
        return InstanceHolder.INSTANCE;
    }

    public LoginManager setBackGroundColor(int backGroundColor) {
        if (this.style == null) {
            this.style = new LoginState();
        }
        this.style.setRetries(backGroundColor);
        return InstanceHolder.INSTANCE;
    }

    public static LoginManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Sets device id and login type together; a later setDeviceId or setLoginType overrides either
     * value.
     */
    public void init(String deviceId, int loginType) {
        this.deviceId = deviceId;
        this.loginType = loginType;
    }

    /**
     * Replaces the whole style object, discarding values set earlier through the title setters.
     */
    public void setStyle(LoginState style) {
        this.style = style;
    }

    public String getExtParam() {
        return extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    public void setUseDynamicPwd(boolean status) {
        this.useDynamicPwd = status;
    }
    public boolean isUseDynamicPwd() {
        return this.useDynamicPwd;
    }
    public String getDeviceId() {
        return deviceId;
    }

    public LoginManager setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return InstanceHolder.INSTANCE;
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    public void setUseDefault(boolean useDefault) {
        this.useDefault = useDefault;
    }

    public String getBindUserName() {
        return bindUserName;
    }

    public void setBindUserName(String bindUserName) {
        this.bindUserName = bindUserName;
    }

    public int getCaptchaType() {
        return captchaType;
    }

    public LoginManager setCaptchaType(int captchaType) {
        this.captchaType = captchaType;
        return InstanceHolder.INSTANCE;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public LoginManager setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
        return InstanceHolder.INSTANCE;
    }

    public LoginManager setLoginType(int loginType) {
        this.loginType = loginType;
        return InstanceHolder.INSTANCE;
    }

    public int getLoginType() {
        return loginType;
    }

    public LoginManager setDeviceExt(String ext) {
        this.deviceExt = ext;
        return InstanceHolder.INSTANCE;
    }

    public String getDeviceExt() {
        return deviceExt;
    }

    public LoginManager setAppkey(String appkey) {
        this.appkey = appkey;
        return InstanceHolder.INSTANCE;
    }

    public String getAppkey() {
        return appkey;
    }

    public LoginManager setAppsecret(String appsecret) {
        this.appsecret = appsecret;
        return InstanceHolder.INSTANCE;
    }

    /**
     * LoginActivity passes this value to SignatureUtil.signParams when it signs a type 4 request.
     */
    public String getAppsecret() {
        return appsecret;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * 是否开启debug
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isLoginDoneFinish() {
        return loginDoneFinish;
    }

    /**
     * @param loginDoneFinish true的话登录成功会自动finish
     */
    public void setLoginDoneFinish(boolean loginDoneFinish) {
        this.loginDoneFinish = loginDoneFinish;
    }

    /**
     * Returns a fixed version string for this SDK.
     */
    public String getSdkVersion() {
        return "0.5.4";
    }

}
