/*
 * JS bridge action named "onBankTransferDone" for a web page to report that a bank transfer has
 * finished. checkParams stores the "pay_result" value from the JSON argument in a field. execute
 * passes that stored value to the subclass hook and replies with an empty JSON object.
 */
package com.cylavik.im.paysdk.util;

import android.app.Activity;

import org.json.JSONObject;

import tech.cylavik.component.webviewbridge.api.BaseJsAction;

public abstract class OnlineBankingTransferAction extends BaseJsAction {

    private String payResult;

    @Override
    public boolean checkParams(Object value) {
        if(value != null) {
            // A non-JSONObject argument throws ClassCastException here.
            JSONObject json = (JSONObject) value;
            // optString yields an empty string when the key is absent, so payResult is never null
            // after a successful check.
            payResult = json.optString("pay_result");
            return true;
        }
        return false;
    }

    @Override
    public Object execute(Activity context) {
        onlineBankingTransferResult(context, payResult);
        // An empty object is returned as the bridge reply, not null.
        return new JSONObject();
    }

    @Override
    public String getActionName() {
        return "onBankTransferDone";
    }

    public abstract void onlineBankingTransferResult(Activity context, String payResult);
}
