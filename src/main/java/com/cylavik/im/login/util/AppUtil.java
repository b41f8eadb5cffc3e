package com.cylavik.im.login.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Helpers of the login screen: whether the dynamic-password app is installed, and the captcha image.
 */
public class AppUtil {

    /** The app that shows the dynamic password (it answers the authapp://dynamicpwd link). */
    private static final String DYNAMIC_PWD_PACKAGE = "com.cylavik.im.main";

    private AppUtil() {
    }

    public static boolean isDynamicPwdAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(DYNAMIC_PWD_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The captcha image of a captchaBase64 answer (Base64, optionally as a data: URL), or null when it is
     * not an image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        try {
            int comma = base64.indexOf(',');
            byte[] bytes = Base64.decode(base64.startsWith("data:") && comma > 0 ? base64.substring(comma + 1) : base64,
                    Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
