/*
 * Turns a byte count into a string with two decimals and a B, KB, MB or GB unit, stepping by 1024,
 * through one lazily created shared instance.
 */
package com.cylavik.im.image.util;

/**
* 文件名：FormatSizeUtils
* <p>
* 描述：FormatSizeUtils
* <p>
*/
public class FormatSizeUtils {

    private static class FormatSizeUtilsHolder {
        private static FormatSizeUtils sInstance = new FormatSizeUtils();
    }

    private FormatSizeUtils() {
    }

    public static FormatSizeUtils getInstance() {
        return FormatSizeUtilsHolder.sInstance;
    }

    public String formatFileSize(long fileSize) {
        // A negative size yields "".
        if (fileSize < 0) return "";
        StringBuilder builder = new StringBuilder();
        if (fileSize < 1024) {
            builder.append(String.format("%.2f", Float.valueOf(fileSize)));
            builder.append("B");
        } else if (fileSize < (1024 * 1024)) {
            // For example, 1536 bytes gives 1536 / 1024 = 1.50, so the result is "1.50KB".
            builder.append(String.format("%.2f", Float.valueOf((float) fileSize / 1024)));
            builder.append("KB");
        } else if (fileSize < (1024 * 1024 * 1024)) {
            builder.append(String.format("%.2f", Float.valueOf((float) fileSize / 1024 / 1024)));
            builder.append("MB");
        } else if (fileSize < (1024L * 1024 * 1024 * 1024)) {
            builder.append(String.format("%.2f", Float.valueOf((float) fileSize / 1024 / 1024 / 1024)));
            builder.append("GB");
        }
        return builder.toString();
    }

}
