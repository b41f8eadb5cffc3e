/*
 * Stand-in for EasyFloat (com.lzf.easyfloat, not served by Maven Central): the ROM check the app calls.
 * MIUI says so in the system property ro.miui.ui.version.name; elsewhere it is empty.
 */
package com.lzf.easyfloat.permission.rom;

import java.lang.reflect.Method;

public final class RomUtils {

    /** The Kotlin object's instance, as Java callers reach it. */
    public static final RomUtils INSTANCE = new RomUtils();

    private RomUtils() {
    }

    public boolean checkIsMiuiRom() {
        return !systemProperty("ro.miui.ui.version.name").isEmpty();
    }

    private static String systemProperty(String name) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            Object value = get.invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
