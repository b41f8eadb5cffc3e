package tech.cylavik.component.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * Device and app facts the requests and pages send, filled by {@link #init(Context)} when the app starts.
 */
public final class PhoneInfoHelper {

    /** The device id ({@link DeviceId}). */
    public static String IMEI = "";
    public static String versionName = "";
    public static int screenWidth;
    public static int screenHeight;

    private PhoneInfoHelper() {
    }

    public static void init(Context context) {
        IMEI = DeviceId.get(context);
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionName = name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
