/*
 * Converts user ids between String, long and int forms. The String-to-long version returns 0
 * instead of throwing for null, blank, "null", "unknown" or unparsable text, and logs the parse
 * failure. convert2Int, by contrast, lets NumberFormatException escape.
 */
package com.cylavik.im.wrapper.util;

import com.tencent.mars.xlog.Log;

public class TypeConvert {
    private static final String TAG = "TypeConvert";

    public static long convertUID2Long (String uid) throws NumberFormatException {
        long result = 0;

        // "null" matches in any case, but "unknown" matches only in lowercase. The untrimmed text
        // is parsed, so " 12" passes this check, then fails parseLong and returns 0.
        if (uid != null && !"".equals(uid.trim()) && !"null".equalsIgnoreCase(uid) && !"unknown".equals(uid)) {
            try {
                result = Long.parseLong(uid);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.printErrStackTrace(TAG, e, "");
            }
        }
        return result;
    }

    public static String convertUID2String (long uid) {
        String result = uid + "";
        return result;
    }

    public static String convertUID2String (int uid) {
        String result = uid + "";
        return result;
    }

    /**
     * 将字符串转换成整型
     */
    public static int convert2Int (String string) {
        return Integer.parseInt(string);
    }

    public static long convertUID2Long (long uid) {
        long result = uid;
        return result;
    }

    public static String convertUID2String (String uid) {
        String result = uid;
        return result;
    }
}
