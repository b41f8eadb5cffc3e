/*
 * Answers the bridge's "authorization" call by navigating to the route /app/permission from the
 * hosting activity. Parameters are never read, and the response callback is never called.
 */
package com.cylavik.chehaomai.andr.webbridge;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import tech.cylavik.component.webviewbridge.WVJBWebViewClient;
import tech.cylavik.component.webviewbridge.api.AsyncBaseJsAction;

public class OpenPermissionsAction extends AsyncBaseJsAction {

    @Override
    public void asyncExecute(Activity activity, WVJBWebViewClient.WVJBResponseCallback wvjbResponseCallback) {
        ARouter.getInstance().build("/app/permission")
                .navigation(activity);
    }

    @Override
    public boolean checkParams(Object o) {
        return true;
    }

    @Override
    public String getActionName() {
        return "authorization";
    }
}
