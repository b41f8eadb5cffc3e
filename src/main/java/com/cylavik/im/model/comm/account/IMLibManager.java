package com.cylavik.im.model.comm.account;

import android.app.Application;

/**
 * The IM SDK's application, app id and business line, its environment (debug: the test servers, UrlHelper), and
 * the signed-in user: uid and the app's JWT. ImSdkManager.init fills the first part, registering the user the
 * second.
 */
public class IMLibManager {

    private Application application;
    private int appId;
    private int businessLine;
    private boolean debugMode;
    private volatile String uid;
    private volatile String jwtToken;

    private static final class Holder {
        private static final IMLibManager INSTANCE = new IMLibManager();
    }

    public static IMLibManager getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Application application, int appId, int businessLine, boolean debugMode) {
        this.application = application;
        this.appId = appId;
        this.businessLine = businessLine;
        this.debugMode = debugMode;
    }

    public Application getApplication() {
        return application;
    }

    public int getAppId() {
        return appId;
    }

    public int getBusinessLine() {
        return businessLine;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }
}
