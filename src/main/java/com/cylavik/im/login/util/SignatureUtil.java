package com.cylavik.im.login.util;

import com.torsavex.crm.tech.utils.encrypt.MD5Util;

import java.util.Map;
import java.util.TreeMap;

/**
 * The signature of a sso/valid request: MD5 of the parameters as key=value sorted by key and joined with
 * '&amp;', followed by the app secret (LoginManager.setAppsecret). Empty values are left out.
 */
public class SignatureUtil {

    private SignatureUtil() {
    }

    public static String signParams(Map<String, Object> params, String secret) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            if (value.isEmpty()) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(value);
        }
        text.append(secret == null ? "" : secret);
        return MD5Util.toMD5(text.toString());
    }
}
