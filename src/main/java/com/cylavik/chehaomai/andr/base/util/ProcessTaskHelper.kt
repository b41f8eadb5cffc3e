/*
 * Tells whether this app's own process is in the foreground. It finds the process's entry in
 * ActivityManager's running process list by package name and pid. The importance is read fresh on
 * every call. A null list or a missing entry yields -1, which makes isForeground false and
 * isBackground true.
 */
package com.cylavik.chehaomai.andr.base.util

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context

object ProcessTaskHelper {

    fun isForeground(): Boolean =//判断是否在前台运行
        getImportance() == RunningAppProcessInfo.IMPORTANCE_FOREGROUND

    fun isBackground(): Boolean =
        importanceCheck {
            it != RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }


    private fun importanceCheck(check: (Int) -> Boolean): Boolean =
        check.invoke(getImportance())

    private fun getImportance(): Int {

        // Throws when ContextUtil returns no application context, so that context must be
        // available before either check is called.
        val context = ContextUtil.getApplicationContext() ?: throw NullPointerException()

        val am =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        val runningProcessList = am.runningAppProcesses ?: return -1

        val packageName = context.packageName
        val pid = android.os.Process.myPid()
        var processImportance = -1

        for (info in runningProcessList) {

            // Only the process named exactly like the package can match, so a process named with a
            // ":suffix" never does.
            if (packageName == info.processName && pid == info.pid){
                processImportance = info.importance
                break
            }

        }
        return processImportance
    }
}
