/*
 * Hashes a string's bytes (platform default charset) with MD5 and returns 32 lowercase hex digits,
 * or "" after logging if MD5 is unavailable.
 */
package com.cylavik.im.imsdk.utils;

import com.tencent.mars.xlog.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * desc:md5加密
 */

public class Md5 {

	public static String md5s(String plainText) {
        String re_md5 = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(plainText.getBytes());
			byte b[] = md.digest();

			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				// Bytes are signed, so 0xF0 reads as -16 and becomes 240; values below 16 get a
				// leading "0" to keep two digits per byte.
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}

			re_md5 = buf.toString();

		} catch (NoSuchAlgorithmException e) {
			Log.printErrStackTrace(TAG, e, "");
		}
		return re_md5;
	}

	private static final String TAG = Md5.class.getSimpleName();
}
