package com.cylavik.im.paysdk.paybase.baseui.systembar;

import android.content.Context;

/**
 * Sizes of the system bars, for the tint view SystemBarStyleCompat lays under the status bar.
 */
public class SystemBarUtils {

    private SystemBarUtils() {
    }

    /**
     * The status bar's height in pixels from the platform's dimen, or 0 when the platform has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
