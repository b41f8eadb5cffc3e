/*
 * Handles the bridge's "logout" call by opening the login screen and finishing the hosting
 * activity. Any parameter is accepted, and the response callback is never invoked.
 */
package com.cylavik.chehaomai.andr.webbridge;

import android.app.Activity;

import com.cylavik.chehaomai.andr.controller.RouteController;

import tech.cylavik.component.webviewbridge.WVJBWebViewClient;
import tech.cylavik.component.webviewbridge.api.AsyncBaseJsAction;

public class LogoutAction extends AsyncBaseJsAction {

    @Override
    public void asyncExecute(Activity activity, WVJBWebViewClient.WVJBResponseCallback wvjbResponseCallback) {
        RouteController.startLoginActivity();
        activity.finish();

    }

    @Override
    public String getActionName() {
        return "logout";
    }

    @Override
    public boolean checkParams(Object param) {
        return true;
    }
}
