package com.torsavex.crm.tech.utils.text;

/**
 * 字符串工具类
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * True when the text is an int, as Integer.parseInt reads it ("12", "-3"); false for null, "", "1.5",
     * or a number outside the int range.
     */
    public static boolean isInteger(String text) {
        if (text == null) {
            return false;
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
