package com.cylavik.im.model.comm.account;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * The IM account the long link authenticates with: the token the IM REST register call answered, the app's
 * domain and client app id (set when registering), and the client's version. Written for the long link's step
 * with the members it uses.
 */
public class AccountUtils {

    private volatile String token = "";
    private volatile int domain;
    private volatile int clientAppId;

    private static final class Holder {
        private static final AccountUtils INSTANCE = new AccountUtils();
    }

    public static AccountUtils getInstance() {
        return Holder.INSTANCE;
    }

    public void setAccount(String token, int domain, int clientAppId) {
        this.token = token;
        this.domain = domain;
        this.clientAppId = clientAppId;
    }

    public String getToken() {
        return token;
    }

    public int getDomain() {
        return domain;
    }

    public int getClientAppId() {
        return clientAppId;
    }

    /** The app's version name, "" when it cannot be read. */
    public String getClientVersion() {
        Application app = IMLibManager.getInstance().getApplication();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }
}
