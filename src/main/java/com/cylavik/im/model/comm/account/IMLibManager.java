package com.cylavik.im.model.comm.account;

import android.app.Application;

/**
 * The IM SDK's application and signed-in user. Written for the long link's step with the members it uses; the
 * SDK's init (ImSdkManager.init) fills it.
 */
public class IMLibManager {

    private Application application;
    private int appId;
    private volatile String uid;

    private static final class Holder {
        private static final IMLibManager INSTANCE = new IMLibManager();
    }

    public static IMLibManager getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Application application, int appId) {
        this.application = application;
        this.appId = appId;
    }

    public Application getApplication() {
        return application;
    }

    public int getAppId() {
        return appId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
