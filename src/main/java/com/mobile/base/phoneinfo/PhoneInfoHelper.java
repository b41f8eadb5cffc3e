package com.mobile.base.phoneinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

import tech.cylavik.component.network.DeviceId;

/**
 * Device and app facts of the com.mobile.base.http stack, sent with each of its requests. The fields
 * that need no context are set at once; {@link #init(Context)} fills in the rest.
 */
public final class PhoneInfoHelper {

    /** No value in the project gives it; sent empty. */
    public static String customerId = "";
    public static String IMEI = "";
    public static float density = 1f;
    public static int screenWidth;
    public static int screenHeight;
    public static int osv = Build.VERSION.SDK_INT;
    public static String model = String.valueOf(Build.MODEL);
    public static String platform = "android";
    public static String versionName = "";
    public static String netType = "";

    private PhoneInfoHelper() {
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        IMEI = DeviceId.get(context);
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionName = name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        netType = info == null || !info.isConnected() ? "none" : String.valueOf(info.getTypeName()).toLowerCase(Locale.ROOT);
    }
}
