/*
 * Starts an activity for an ARouter postcard from a fragment, so a result request goes through
 * that fragment. navigation first completes the postcard through LogisticsCenter. If no route is
 * found it reports onLost and stops; otherwise it reports onFound. navigationInternal then builds
 * an Intent, but only for ACTIVITY routes. startActivity launches that Intent on the main thread
 * and then reports onArrival.
 */
package com.cylavik.chehaomai.andr.base.util

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.utils.TextUtils

object ARouterFragmentTool {

    /**
     * Resolves the postcard and starts its activity from the given fragment,
     * reporting lost / found / arrival to the callback.
     */
    fun navigation(
            fragment: Fragment?,
            postcard: Postcard,
            requestCode: Int,
            callback: NavigationCallback?
    ) {
        try {
            // Completion fills in the postcard's route data, such as type and destination, and
            // throws NoRouteFoundException for an unknown path.
            LogisticsCenter.completion(postcard)
        } catch (e1: NoRouteFoundException) {
            if (callback != null) {                 // No route found
                callback.onLost(postcard)
            }
            return
        }
        if (callback != null) {
            callback.onFound(postcard)
        }
        // A null fragment, or one with a null context, skips the launch after onFound has already
        // fired, so onArrival never arrives.
        if (fragment != null && fragment.context != null) {
            navigationInternal(fragment, postcard, requestCode, callback)
        }
    }

    private fun navigationInternal(
            fragment: Fragment,
            postcard: Postcard,
            requestCode: Int,
            callback: NavigationCallback?
    ) {
        // Other route types fall into the empty branch and get no callback.
        when (postcard.type) {
            RouteType.ACTIVITY -> {                // Build intent
                val intent = Intent(fragment.context, postcard.destination)
                intent.putExtras(postcard.extras)
                // Set flags.
                val flags = postcard.flags
                // -1 means no flags were set, so the intent keeps its default flags.
                if (-1 != flags) {
                    intent.flags = flags
                }
                // Set Action
                val action = postcard.action
                if (!TextUtils.isEmpty(action)) {
                    intent.action = action
                }
                // Navigation in main looper.
                runInMainThread(Runnable {
                    startActivity(
                            requestCode, fragment, intent, postcard, callback
                    )
                })
            }
            else -> {
            }
        }
    }

    private fun runInMainThread(runnable: Runnable) {
        // The threads are compared by identity to decide between posting the runnable and running
        // it inline.
        if (Looper.getMainLooper().thread !== Thread.currentThread()) {
            Handler(Looper.getMainLooper()).post(runnable)
        } else {
            runnable.run()
        }
    }

    private fun startActivity(
            requestCode: Int, fragment: Fragment, intent: Intent, postcard: Postcard,
            callback: NavigationCallback?
    ) {
        // A negative code, such as -1 from the extension function, gives a plain start with the
        // options bundle. The for-result path does not pass the options bundle.
        if (requestCode >= 0) {  // Need start for result
            fragment.startActivityForResult(intent, requestCode)
        } else {
            fragment.startActivity(intent, postcard.optionsBundle)
        }
        // onArrival fires right after the start call returns, not once the new activity is
        // visible.
        if (null != callback) { // Navigation over.
            callback.onArrival(postcard)
        }
    }

}
