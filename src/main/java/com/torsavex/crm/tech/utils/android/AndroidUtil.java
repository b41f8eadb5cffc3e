package com.torsavex.crm.tech.utils.android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Android 工具类
 */
public final class AndroidUtil {

    private AndroidUtil() {
    }

    /**
     * False for null, or for an Activity (also behind a ContextWrapper) that is finishing or destroyed.
     */
    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper
                && ((ContextWrapper) base).getBaseContext() != null) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
