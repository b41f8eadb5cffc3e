/*
 * Keeps the two entries of a payment result map that callers read, leaving each null when the map
 * is null or lacks it.
 */
package com.cylavik.im.paysdk.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's payV2 answer (PayTask.payV2 returns a map with resultStatus, result and memo).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys are matched one by one and others are dropped, so {resultStatus=a, result=b,
        // memo=c} keeps only a and b.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
