/*
 * Normalizes a path by collapsing each run of the platform separator into a single separator.
 */
package com.torsavex.crm.tech.utils.io;

import java.io.File;

/**
 * 文件工具类
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Collapses repeated separators, e.g. "/sdcard//cylavik///a.apk" gives "/sdcard/cylavik/a.apk".
     */
    public static String formatFilePath(String path) {
        if (path == null) {
            return null;
        }
        String separator = File.separator;
        String doubled = separator + separator;
        // One replace pass turns "///" into "//", so the loop repeats until no doubled separator
        // remains.
        while (path.contains(doubled)) {
            path = path.replace(doubled, separator);
        }
        return path;
    }
}
