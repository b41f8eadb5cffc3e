/*
 * Starts a payment for the serial number the page supplies and reports the outcome. An empty
 * number is answered at once with code 1. Otherwise a listener is registered on the PayManager
 * singleton and payment starts. The listener turns the SDK result, or a back press, into a JSON
 * string with code, message and requestSn.
 */
package com.cylavik.chehaomai.andr.webbridge;

import android.app.Activity;
import android.text.TextUtils;

import com.cylavik.chehaomai.andr.base.util.ToastUtil;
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
    public boolean checkParams(Object object) {
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            // A missing key gives an empty string, which asyncExecute rejects.
            requestSn = jsonObject.optString("requestSn", "");//支付流水号
        }
        return true;
    }

    @Override
    public void asyncExecute(Activity activity, WVJBWebViewClient.WVJBResponseCallback wvjbResponseCallback) {
        if (TextUtils.isEmpty(requestSn)) {
            ToastUtil.show("支付流水号为空");
            wvjbResponseCallback.callback(getCallbackParams(1, "支付流水号为空"));
        } else {
            // The user agent is "Cylavik/chehaomai_" followed by the app's version name.
            String UA = "Cylavik/chehaomai_" + PhoneInfoHelper.versionName;
            // init runs before startPay, so the listener is in place before any result can arrive;
            // each call registers a new listener.
            PayManager.getInstance().init(PhoneInfoHelper.IMEI, UA, new IPayListener() {
                @Override
                public void onResp(PayResultData resultData) {
                    wvjbResponseCallback.callback(getCallbackParams(resultData.code, resultData.message));
                }

                @Override
                public void onBack() {
                    // Code 2 marks a payment abandoned with back.
                    wvjbResponseCallback.callback(getCallbackParams(2, "放弃支付返回"));
                }
            });
            PayManager.getInstance().startPay(activity, requestSn);
        }
    }

    /**
     * For example getCallbackParams(1, msg) with an empty number gives
     * {"code":1,"message":msg,"requestSn":""}.
     */
    public String getCallbackParams(int code, String message) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("code", code);
        object.put("message", message);
        object.put("requestSn", requestSn);
        return object.toJSONString();
    }

    @Override
    public String getActionName() {
        return "toPay";
    }
}
