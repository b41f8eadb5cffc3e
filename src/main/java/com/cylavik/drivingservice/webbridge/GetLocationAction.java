/*
 * Answers the web page's "getLocation" request at once with one JSON object: the latitude and
 * longitude read from the PositionController singleton, plus a status code from getCode. The
 * coordinates are added whatever the status is, so the page must check "code" before trusting
 * them.
 */
package com.cylavik.drivingservice.webbridge;

import android.app.Activity;

import com.cylavik.chehaomai.andr.controller.PositionController;
import com.cylavik.chehaomai.andr.util.LocationUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tech.cylavik.component.webviewbridge.api.BaseJsAction;

public class GetLocationAction extends BaseJsAction {

    @Override
    public Object execute(Activity activity) {
        JSONObject jsonObject = new JSONObject();
        double latitude = PositionController.getInstance().getLatitude();
        double longitude = PositionController.getInstance().getLongitude();
        try {
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("code", getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns 0 only when both checks pass. For example, GPS on with the permission denied skips
     * the first two branches and reaches the last, giving -1003. The return type is double, so the
     * JSON value is stored as a double.
     */
    private double getCode() {
        boolean isGpsOpen = LocationUtils.isGPSOpen();
        boolean isLocationPermissionOpen = LocationUtils.isLocationPermissionOpen();

        //如果GPS打开且权限打开
        if(isGpsOpen && isLocationPermissionOpen){
            return 0;
        }else if(!isGpsOpen && !isLocationPermissionOpen){
            //GPS没打开 + 权限没打开
            return -1001;
        }else if(!isGpsOpen){
            //GPS没打开
            return -1002;
        }else{
            //权限没打开
            return -1003;
        }
    }

    @Override
    public boolean checkParams(Object jsonObject) {
         return true;
    }

    @Override
    public String getActionName() {
        return "getLocation";
    }
}
