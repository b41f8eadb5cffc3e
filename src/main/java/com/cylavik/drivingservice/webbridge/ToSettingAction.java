/*
 * Opens a system settings screen for the web page through RouteController: action 1 opens the
 * app's permission screen and 2 opens GPS settings. Any other value does nothing, including a
 * missing "action", which optInt reads as 0. Nothing happens either when the activity is null or
 * finishing. It always returns null.
 */
package com.cylavik.drivingservice.webbridge;

import android.app.Activity;

import com.cylavik.drivingservice.controller.RouteController;

import org.json.JSONObject;

import tech.cylavik.component.webviewbridge.api.BaseJsAction;

public class ToSettingAction extends BaseJsAction {

    private static int APPLICATION_DETAIL = 1;
    private static int SYSTEM_LOCATION = 2;
    /**
     * Keeps its last value when a later checkParams call receives something other than a
     * JSONObject.
     */
    private int action;

    @Override
    public boolean checkParams(Object jsonObject) {
        if (jsonObject instanceof JSONObject) {
            final JSONObject jsonParams = (JSONObject) jsonObject;
            action = jsonParams.optInt("action");
        }
        return true;
    }

    @Override
    public Object execute(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            if (action == APPLICATION_DETAIL) {
                RouteController.startAppPermission();
            } else if (action == SYSTEM_LOCATION) {
                RouteController.startGpsSetting();
            }
        }
        return null;
    }


    @Override
    public String getActionName() {
        return "to_system_setting";
    }
}
