/*
 * On each broadcast, restarts the location service when location is enabled but the stored
 * latitude falls outside 17 to 55, and opens a settings dialog for each disabled requirement.
 */
package com.cylavik.drivingservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylavik.drivingservice.controller.PositionController;
import com.cylavik.drivingservice.controller.RouteController;
import com.cylavik.drivingservice.util.LocationUtils;

public class CheckLocationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        double latitude = PositionController.getInstance().getLatitude();
        // isLocationOpen runs before the range test, so its dialogs can open on any broadcast;
        // latitude 10.0 or 60.0 triggers a restart, while 30.0 does not.
        if (isLocationOpen() && (latitude < 17 || latitude > 55)) {
            //开启定位权限，但经纬度不正确，重启定位服务
            PositionController.getInstance().checkLocationService();
        }
    }

    private boolean isLocationOpen() {
        // Both checks always run, so GPS off and a missing permission together start two dialogs.
        boolean result = true;
        if (!LocationUtils.isGPSOpen()) {
            RouteController.startDialogActivity(Constants.ACTIVITY_DIALOG_TO_GPS_SETTING);
            result = false;
        }
        if (!LocationUtils.isLocationPermissionOpen()) {
            RouteController.startDialogActivity(Constants.ACTIVITY_DIALOG_TO_APP_DETAIL);
            result = false;
        }
        return result;
    }


}
