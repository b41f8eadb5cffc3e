package com.mobile.base.http.util;

import com.torsavex.crm.tech.utils.encrypt.MD5Util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature of the com.mobile.base.http stack, sent as {@code sign=}.
 */
public final class SignHelper {

    private SignHelper() {
    }

    /**
     * MD5 of the URL followed by every get and post parameter as key=value, sorted by key and joined
     * with '&amp;' (a key in both maps keeps its post value). For example, url "http://h/a" with get
     * {b=2} and post {a=1} signs "http://h/a?a=1&amp;b=2".
     */
    public static String getTokens(String url, HashMap<String, String> getParams, HashMap<String, String> postParams) {
        TreeMap<String, String> sorted = new TreeMap<>();
        if (getParams != null) {
            sorted.putAll(getParams);
        }
        if (postParams != null) {
            sorted.putAll(postParams);
        }
        StringBuilder text = new StringBuilder(url == null ? "" : url);
        char joiner = text.indexOf("?") < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(joiner).append(entry.getKey()).append('=').append(entry.getValue());
            joiner = '&';
        }
        return MD5Util.toMD5(text.toString());
    }
}
