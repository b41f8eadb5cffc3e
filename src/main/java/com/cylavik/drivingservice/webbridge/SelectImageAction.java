/*
 * Reuses JianUploadImageAction's gallery pick-and-upload flow under the action name "selectImage".
 * It reads the image count from "count" and uses its own request code 1300, so its result can be
 * told apart from the parent's 1000.
 */
package com.cylavik.drivingservice.webbridge;

import android.app.Activity;

import javax.validation.constraints.NotNull;

import org.json.JSONObject;

public class SelectImageAction extends JianUploadImageAction {

    public static final int REQUEST_CODE_FOR_MATISSE = 1300;

    public SelectImageAction(@NotNull Activity activity) {
        super(activity);
    }

    @Override
    public boolean checkParams(Object jsonObject) {
        number = 1;
        try {
            final JSONObject jsObj = new JSONObject(jsonObject.toString());
            // count is read as a string and parsed, so both "3" and 3 give 3. Non-numeric text
            // throws, and number stays 1.
            number = Integer.parseInt(jsObj.optString("count", "1"));
        } catch (final Exception e) {
        }
        return true;
    }

    @Override
    public String getActionName() {
        return "selectImage";
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE_FOR_MATISSE;
    }
}
