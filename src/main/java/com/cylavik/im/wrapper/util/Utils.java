/*
 * Asks ActivityManager whether a service, given by its class name, or a process, given by its
 * name, is running now. Both compare names exactly and return false when nothing matches.
 */
package com.cylavik.im.wrapper.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        // An empty or null name returns false before any system call.
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        ActivityManager executor = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services reported are checked, so a service beyond that count
        // reads as not running.
        ArrayList<ActivityManager.RunningServiceInfo> services = (ArrayList<ActivityManager.RunningServiceInfo>) executor
                .getRunningServices(100);

        int length = services.size();

        for (int i = 0; i < length; i++) {
            ActivityManager.RunningServiceInfo info = services.get(i);
            // Compares the full class name of the service's component, so a short name never
            // matches.
            if (info != null && info.service != null && serviceName.equals(info.service.getClassName())) {
                isRunning = true;
                Log.d("", "isServiceRunning-> serviceName:" + serviceName);
                break;
            }
        }
        return isRunning;
    }

    public static boolean isProessRunning(Context ctx, String proessName) {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        // Scans every process without stopping early. The result is true if any name matches
        // exactly.
        for (ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.processName.equals(proessName))
                isRunning = true;
        }
        return isRunning;
    }
}
