/*
 * Static checks on location access, both using the application context from ContextUtil.
 */
package com.cylavik.chehaomai.andr.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cylavik.chehaomai.andr.base.util.ContextUtil;

import tech.cylavik.component.network.JGZMonitorRequest;

public class LocationUtils {
    /**
     *定位服务是否打开
     */
    public static boolean isGPSOpen() {
        // Location counts as on if either the GPS or the network provider is enabled. When the
        // service is null or a SecurityException is thrown, the method still returns true and only
        // reports the error remotely.
        try {
            LocationManager lm = (LocationManager) ContextUtil.INSTANCE.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                return gps || network;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            String errorTag = e.getClass().getSimpleName();
            // Builds "SecurityException, message", or just the class name when the message is
            // empty.
            String msg = !TextUtils.isEmpty(e.getMessage()) ? (errorTag + ", " + e.getMessage()) : (errorTag);
            JGZMonitorRequest.getInstance().postErrorLog("check_gps", "isGPSOpen", msg);
        }
        return true;
    }

    public static boolean isLocationPermissionOpen() {
        boolean isHasPermission = ContextCompat.checkSelfPermission(ContextUtil.INSTANCE.getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean isHasPermissionTwo = ContextCompat.checkSelfPermission(ContextUtil.INSTANCE.getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Both fine and coarse permissions are needed; a coarse-only grant returns false.
        return isHasPermission && isHasPermissionTwo;
    }
}
