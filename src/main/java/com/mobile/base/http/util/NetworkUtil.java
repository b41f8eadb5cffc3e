/*
 * Answers whether the active network is connected, with false when the context or the connectivity
 * service is absent.
 */
package com.mobile.base.http.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /** Whether a network connection is up. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, and a network that is present but not yet connected fails
        // isConnected, so both count as unavailable.
        return info != null && info.isConnected();
    }
}
