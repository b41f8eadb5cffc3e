/*
 * Computes an HMAC-SHA256 of a string under a string key and returns it hex-encoded through
 * HexUtils.
 */
package com.cylavik.chehaomai.andr.base.net;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 *
 * 使用HmacSHA256算法来完成签名
 */

public class HmacUtils {

    public static final String ALGORITHM = "HmacSHA256";

    /**
     *
     * @param originalStr 签名原始数据
     * @param appSecret 签名密钥
     * @return 十六进制签名字符串
     */
    public static String hmac(String originalStr, String appSecret) {
        String signature = "";
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            // Both the key and the data are turned into bytes with String.getBytes, which uses the
            // platform default charset.
            SecretKeySpec spec = new SecretKeySpec(appSecret.getBytes(), ALGORITHM);
            mac.init(spec);
            signature = HexUtils.toHexString(mac.doFinal(originalStr.getBytes()));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return signature;
    }
}
