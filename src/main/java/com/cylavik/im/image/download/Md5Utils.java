/*
 * Hashes a string with MD5 and returns the 32-character lowercase hex digest, or an empty string
 * for empty input or when MD5 is unavailable.
 */
package com.cylavik.im.image.download;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Desc Md5Util
 */
public class Md5Utils {

    private static final String TAG = Md5Utils.class.getSimpleName();

    public static String toMd5(String str) {

        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            md5.update(str.getBytes());
            byte[] b = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Bytes are signed, so each is shifted into 0–255 and padded to two digits: byte
                // -1 becomes 255, giving "ff", and byte 5 gives "05".
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
            result = buf.toString();

        } catch (NoSuchAlgorithmException e) {
            com.tencent.mars.xlog.Log.printErrStackTrace(TAG, e, "");
        }
        return result;
    }
}
