package com.cylavik.im.model.comm.account;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The IM account the long link authenticates with: the token the IM REST register call answered, the app's
 * domain and client app id (set when registering), and the client's version. The account of the signed-in user
 * is kept in the preferences file "im_account" (save), so a new process starts with it (restore), until logout
 * (clear).
 */
public class AccountUtils {

    private static final String PREFERENCES = "im_account";

    /** The id of the next IM REST request (a counter the requests number themselves with). */
    public final AtomicLong taskId4Http = new AtomicLong();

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

    /** Keeps the account of the uid for the next process. */
    public void save(String uid) {
        preferences().edit().putString("uid", uid).putString("token", token).putInt("domain", domain)
                .putInt("clientAppId", clientAppId).apply();
    }

    /** The account kept by save, made the current one (with its uid, IMLibManager); false when none is kept. */
    public boolean restore() {
        SharedPreferences preferences = preferences();
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            return false;
        }
        setAccount(preferences.getString("token", ""), preferences.getInt("domain", 0),
                preferences.getInt("clientAppId", 0));
        IMLibManager.getInstance().setUid(uid);
        return true;
    }

    /** Forgets the account, kept and current. */
    public void clear() {
        preferences().edit().clear().apply();
        setAccount("", 0, 0);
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

    private SharedPreferences preferences() {
        return IMLibManager.getInstance().getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
