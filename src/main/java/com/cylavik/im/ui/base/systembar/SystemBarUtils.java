package com.cylavik.im.ui.base.systembar;

import android.content.Context;

/**
 * Sizes of the system bars.
 */
public final class SystemBarUtils {

    private SystemBarUtils() {
    }

    /** The status bar's height in pixels from the platform's dimension, 0 when it has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
