package com.cylavik.crm.tech.utils;

import com.torsavex.crm.tech.utils.android.PackageUtil;

/**
 * 应用包信息工具类
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /** Whether the running app is a debuggable build. */
    public static boolean isDebug() {
        return PackageUtil.isDebug();
    }
}
