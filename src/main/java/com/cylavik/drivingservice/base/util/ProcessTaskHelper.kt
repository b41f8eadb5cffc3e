/*
 * Reports whether this app process is in the foreground by looking up its importance in the
 * ActivityManager's running-process list on every read, with nothing cached.
 */
package com.cylavik.drivingservice.base.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessTaskHelper {

    val isForeground: Boolean
        get() = importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND

    /**
     * A failed lookup (-1) counts as background.
     */
    val isBackground: Boolean
        get() = importanceCheck { it != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }

    private val importance: Int
        get() {
            val context = ContextUtil.getApplicationContext()!!
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            val appProcesses = activityManager.runningAppProcesses ?: return -1
            val packageName = context.packageName
            val currentPid = Process.myPid()
            for (appProcess in appProcesses) {
                // Matching both package name and pid finds only the main process of this app; any
                // other process gets -1.
                if (packageName == appProcess.processName && currentPid == appProcess.pid) {
                    return appProcess.importance
                }
            }
            return -1
        }

    private fun importanceCheck(check: (Int) -> Boolean) = check(importance)

}
