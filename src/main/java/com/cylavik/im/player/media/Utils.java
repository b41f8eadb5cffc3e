package com.cylavik.im.player.media;

import java.util.Locale;

/**
 * Time labels of the video player.
 */
public class Utils {

    /** A time in ms as "mm:ss" ("hh:mm:ss" from an hour on). */
    public static String formatTime(long timeMs) {
        long seconds = Math.max(0, timeMs) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long rest = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
