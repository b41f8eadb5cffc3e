/*
 * Turns connectivity broadcasts into calls to two optional Runnables supplied through the setters.
 * The first broadcast an instance receives only clears isFirstConnect. Each later broadcast runs
 * onConnected when a network is connected and onDisconnect otherwise. Below API 21 the Wi-Fi and
 * mobile NetworkInfo are checked separately; from API 21 on, only the active network is checked.
 * Any exception, including one thrown by a callback, is caught and logged inside onReceive.
 */
package com.cylavik.im.imsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.tencent.mars.xlog.Log;

public class NetworkStateReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkStateReceiver";
    /**
     * Kept per instance, so every new receiver instance also skips its own first broadcast.
     */
    private boolean isFirstConnect = true;
    private Runnable onConnected;
    private Runnable onDisconnect;

    public void setOnConnected(Runnable onConnected) {
        this.onConnected = onConnected;
    }

    public void setOnDisconnect(Runnable onDisconnect) {
        this.onDisconnect = onDisconnect;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (Build.VERSION.SDK_INT < 21) {
				NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (isFirstConnect) {
					// 第一次收到广播时不处理
					isFirstConnect = false;
				} else {
					boolean wifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
					boolean mobileConnected = mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
					boolean isConnected = wifiConnected || mobileConnected;
					Log.e("net change", "connected:" + isConnected);
					Log.i(TAG, "网络状态发生变化");
					// Wi-Fi is checked before mobile, but both branches run onConnected, so the
					// choice only changes the log message.
					if (wifiConnected) {
						Log.i(TAG, "WIFI已连接");
						//WIFI已连接
						if (onConnected != null) {
							onConnected.run();
						}
					} else if (mobileConnected) {
						Log.i(TAG, "移动数据已连接");
						//WIFI已断开,移动数据已连接
						if (onConnected != null) {
							onConnected.run();
						}
					} else {
						Log.i(TAG, "WIFI已断开,移动数据已断开");
						//WIFI已断开,移动数据已断开
						if (onDisconnect != null) {
							onDisconnect.run();
						}
					}
				}
			} else {
                //判断网络状态
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				// A null active network counts as disconnected and leads to onDisconnect.
				boolean isConnected = networkInfo != null && networkInfo.isConnected();
				if (isFirstConnect) {
					// 第一次收到广播时不处理
					isFirstConnect = false;
				} else {
					Log.i(TAG, "网络状态发生变化");
					//网络已连接
					if (isConnected) {
						if (onConnected != null) {
							onConnected.run();
						}
					} else {
						if (onDisconnect != null) {
							onDisconnect.run();
						}
					}
				}
			}
        } catch (Exception e) {
			// The error is printed to the console and also written to the xlog log.
			e.printStackTrace();
			Log.printErrStackTrace(TAG, e, "");
        }
    }

}
