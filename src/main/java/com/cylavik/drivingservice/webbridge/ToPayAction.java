/*
 * Starts a payment for a serial number sent by the web page and reports the outcome through the
 * bridge callback. checkParams stores requestSn. asyncExecute replies at once with code 1 when it
 * is empty. Otherwise it initialises the PayManager singleton with the device IMEI, a version
 * string and a listener, then calls startPay. Every reply is a JSON string built by
 * getCallbackParams with code, message and requestSn.
 */
package com.cylavik.drivingservice.webbridge;

import android.app.Activity;
import android.text.TextUtils;

import com.cylavik.drivingservice.base.util.ToastUtil;
import com.cylavik.paysdk.IPayListener;
import com.cylavik.paysdk.PayManager;
import com.cylavik.paysdk.PayResultData;

import org.json.JSONObject;

import tech.cylavik.component.network.PhoneInfoHelper;
import tech.cylavik.component.webviewbridge.WVJBWebViewClient;
import tech.cylavik.component.webviewbridge.api.AsyncBaseJsAction;

public class ToPayAction extends AsyncBaseJsAction {

    private String requestSn;

    @Override
    public boolean checkParams(Object jsonObject) {
        if (jsonObject instanceof JSONObject) {
            final JSONObject jsonParams = (JSONObject) jsonObject;
            requestSn = jsonParams.optString("requestSn", "");
        }
        return true;
    }

    @Override
    public void asyncExecute(Activity activity, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        if (TextUtils.isEmpty(requestSn)) {
            ToastUtil.show("支付流水号为空");
            responseCallback.callback(getCallbackParams(1, "支付流水号为空"));
            return;
        }
        // The version string is a fixed prefix followed by the app's versionName.
        String appVersion = "Cylavik/chehaomai_" + PhoneInfoHelper.versionName;
        // init is called before each startPay with a listener bound to this call's
        // responseCallback, so results of this payment reach this page request.
        PayManager.getInstance().init(PhoneInfoHelper.IMEI, appVersion, new IPayListener() {
            @Override
            public void onResp(PayResultData PayResultData) {
                // The payment's code and message are passed through unchanged; onBack below
                // replies with code 2 instead.
                responseCallback.callback(getCallbackParams(PayResultData.code, PayResultData.message));
            }

            @Override
            public void onBack() {
                responseCallback.callback(getCallbackParams(2, "放弃支付返回"));
            }
        });
        PayManager.getInstance().startPay(activity, requestSn);
    }

    /**
     * Always includes the current requestSn so the page can match the reply; for example, code 1
     * with an empty serial number gives {"code":1, "message":..., "requestSn":""} as a string.
     */
    public String getCallbackParams(int code, String error) {
        final com.alibaba.fastjson.JSONObject jsonParams = new com.alibaba.fastjson.JSONObject();
        jsonParams.put("code", code);
        jsonParams.put("message", error);
        jsonParams.put("requestSn", requestSn);
        return jsonParams.toJSONString();
    }

    @Override
    public String getActionName() {
        return "toPay";
    }
}
