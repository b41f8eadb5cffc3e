/*
 * Opens the dialer for the number sent by the page and replies with null.
 */
package tech.cylavik.component.webviewbridge.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 拨打电话的action
 */
public class MakePhoneCallAction extends BaseJsAction {

    private String phone;

    @Override
    public boolean checkParams(Object params) {
        JSONObject param = (JSONObject) params;
        phone = param.optString("number");

        return !TextUtils.isEmpty(phone);
    }

    @Override
    public Object execute(Activity activity) {
        // Prefixes the number with "tel:", so "12345" becomes "tel:12345". ACTION_VIEW opens the
        // dialer with the number filled in rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
        activity.startActivity(intent);

        return null;
    }

    @Override
    public String getActionName() {
        return "makePhoneCall";
    }

}
