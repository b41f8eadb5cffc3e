package com.cylavik.im.dealersdk.utils;

import android.content.res.Resources;

/**
 * Converts the chat screens' dp sizes to pixels with the display's density.
 */
public class ScreenUtil {

    private static final class Holder {
        private static final ScreenUtil INSTANCE = new ScreenUtil();
    }

    public static ScreenUtil getInstance() {
        return Holder.INSTANCE;
    }

    public int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
