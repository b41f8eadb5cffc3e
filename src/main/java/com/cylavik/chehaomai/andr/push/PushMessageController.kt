/*
 * Handles push payloads when they arrive and when they are tapped. On arrival, only a JSON data
 * string whose action is callVideo is acted on: it is logged and handed to
 * PushNavigationController.navigateToRtc, and other actions are ignored. A tap always opens the
 * home activity with the payload's JSON text and logs that same text.
 */
package com.cylavik.chehaomai.andr.push

import android.content.Context
import android.text.TextUtils

import com.cylavik.chehaomai.andr.controller.RouteController

import org.json.JSONObject

import tech.cylavik.component.network.JGZMonitorRequest
import tech.cylavik.component.push.MessageData

object PushMessageController {
    fun onMessageReceive(context: Context, messageData: MessageData?) {
        if (messageData == null) {
            return
        }

        if (!TextUtils.isEmpty(messageData.data)) {
            try {
                // Malformed JSON throws here and is caught below, so a bad payload is only printed
                // and never rethrown.
                val data            = JSONObject(messageData.data)
                val action:String   = data.optString("action")
                if (TextUtils.equals(action, "callVideo")) {  // RTC
                    JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "receive_rtc")
                    PushNavigationController.navigateToRtc(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun onMessageClick(messageData: MessageData?) {
        val messageStr = messageData?.data ?: ""
        // Data that cannot be parsed falls back to an empty object, so the home activity then
        // receives {}.
        val jsonObject = try {
            JSONObject(messageStr)
        } catch (e: Exception) {
            e.printStackTrace()
            JSONObject()
        }
        RouteController.startHomeActivity(jsonObject.toString())
        JGZMonitorRequest.getInstance().postInfoLog("chm_push_click", "", jsonObject.toString())
    }
}
