package com.cylavik.im.imsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The IM SDK's text and time helpers.
 */
public class CommonUtils {

    private static final class Holder {
        private static final CommonUtils INSTANCE = new CommonUtils();
    }

    public static CommonUtils getInstance() {
        return Holder.INSTANCE;
    }

    /** Null, empty, blank or the text "null". */
    public boolean isNull(String text) {
        return text == null || text.trim().isEmpty() || "null".equalsIgnoreCase(text.trim());
    }

    /** A time in ms as "yyyy-MM-dd HH:mm:ss.SSS" (the device's zone). */
    public String convertToTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
    }
}
