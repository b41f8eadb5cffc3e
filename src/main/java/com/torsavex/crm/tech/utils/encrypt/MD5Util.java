/*
 * Computes MD5 digests of text or of a file's bytes and writes them as lower-case hex, two digits
 * per byte, so every result is 32 characters long.
 */
package com.torsavex.crm.tech.utils.encrypt;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具类: 32 lower-case hex digits.
 */
public final class MD5Util {

    private MD5Util() {
    }

    /**
     * MD5 of the text's UTF-8 bytes; null for null text.
     */
    public static String toMD5(String text) {
        if (text == null) {
            return null;
        }
        MessageDigest digest = newDigest();
        return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * MD5 of a file's content; null when the file can't be read.
     */
    public static String toFileMD5(String path) {
        if (path == null) {
            return null;
        }
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file; only the n bytes actually read are fed to the
            // digest, since the last chunk may not fill the buffer.
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // For example, byte -1 (0xff) gives a high nibble of 15 and a low nibble of 15, which
            // is "ff"; the mask drops the sign bits that >> carries in.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
