/*
 * Checks connectivity and opens HTTP connections to URLs that are first passed through
 * EnvironmentConfig.resolve.
 */
package com.torsavex.crm.tech.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import tech.cylavik.component.network.EnvironmentConfig;

/**
 * 网络工具类
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Null means no active network, and a network that is present but not connected also gives
        // false.
        return info != null && info.isConnected();
    }

    /**
     * Opens (without connecting) an HTTP connection to the URL, which first goes through the host code
     * {@link EnvironmentConfig#resolve(String)}.
     */
    public static HttpURLConnection setupNetwork(Context context, String url) throws IOException {
        // openConnection does not connect, so the caller can still set the method and headers; a
        // malformed resolved URL throws MalformedURLException, which is an IOException.
        return (HttpURLConnection) new URL(EnvironmentConfig.resolve(url)).openConnection();
    }
}
