/*
 * Reports a fixed build flag; isDebug always returns false.
 */
package com.cylavik.chehaomai.andr.util;

public class BuildUtils {
    public static boolean isDebug() {
        return false;
    }
}
