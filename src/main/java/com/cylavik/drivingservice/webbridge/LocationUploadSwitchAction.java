/*
 * Switches location uploading in PositionController on or off for the web page. checkParams reads
 * "state", defaulting to -1. execute enables uploading only when the state equals 1 and disables
 * it for any other value, including the default. It returns null.
 */
package com.cylavik.drivingservice.webbridge;

import android.app.Activity;

import com.cylavik.drivingservice.controller.PositionController;

import org.json.JSONObject;

import tech.cylavik.component.webviewbridge.api.BaseJsAction;

public class LocationUploadSwitchAction extends BaseJsAction {

    private int state;

    @Override
    public boolean checkParams(Object jsonObject) {
        // Any other parameter type keeps the previous state; before the first JSON call the state
        // is 0, which disables uploading.
        if (jsonObject instanceof JSONObject) {
            state = ((JSONObject) jsonObject).optInt("state", -1);
        }
        return true;
    }

    @Override
    public Object execute(Activity activity) {
        if (state == 1 ) {
            PositionController.getInstance().setLocationUploadSwitch(true);
        }else{
            PositionController.getInstance().setLocationUploadSwitch(false);
        }
        return null;
    }

    @Override
    public String getActionName() {
        return "location_upload_switch";
    }
}
