/*
 * Opens the login screen for the web page, then finishes the activity that hosts the page.
 */
package com.cylavik.chehaomai.andr.webbridge;

import android.app.Activity;

import com.cylavik.chehaomai.andr.controller.RouteController;

import tech.cylavik.component.webviewbridge.api.BaseLoginAction;

public class LoginAction extends BaseLoginAction {

    @Override
    public void openLoginActivity(Activity activity) {
        RouteController.startLoginActivity();
        activity.finish();
    }
}
