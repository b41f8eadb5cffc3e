/*
 * Handles push payloads whose data is a JSON object with an action and optional params. On arrival
 * only callVideo is acted on: receipt is logged and the RTC screen opens. On a tap, callVideo logs
 * a click and opens RTC, openWebview opens params.url in a web view, and any other action opens
 * the home web view. Both entry points silently drop a missing message or empty data.
 */
package com.cylavik.drivingservice.push

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.cylavik.drivingservice.controller.RouteController
import org.json.JSONException
import org.json.JSONObject
import tech.cylavik.component.network.JGZMonitorRequest
import tech.cylavik.component.push.MessageData

object PushMessageController {


    fun onMessageReceive(context: Context, messageData: MessageData?) {
        if (messageData == null || TextUtils.isEmpty(messageData.data)) {
            return
        }
        try {
            val jsonObject = JSONObject(messageData.data)
            if (TextUtils.equals(jsonObject.optString("action"), "callVideo")) {
                //上报接收到推送
                JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "receive_rtc")
                navigateToRtc(jsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun onMessageClick(messageData: MessageData?) {
        if (messageData == null || TextUtils.isEmpty(messageData.data)) {
            return
        }
        try {
            val jsonObject = JSONObject(messageData.data)
            val action = jsonObject.optString("action")
            if (TextUtils.equals(action, "callVideo")) {
                //上报点击推送
                JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "click_rtc")
                navigateToRtc(jsonObject)
            } else if (TextUtils.equals(action, "openWebview")) {
                val params = jsonObject.optJSONObject("params")
                if (params != null) {
                    val url = params.optString("url")
                    // Joins the flag with & when the url already has a query, so page?id=1 becomes
                    // page?id=1&isBackNative=true; otherwise it is joined with ?.
                    if (url.contains("?")) {
                        RouteController.startNormalWebViewActivity("$url&isBackNative=true")
                    } else {

                        RouteController.startNormalWebViewActivity("$url?isBackNative=true")

                    }
                }

            } else {
                RouteController.startHomeWebViewActivity()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    private fun navigateToRtc(jsonObject: JSONObject) {
        val params = jsonObject.optJSONObject("params")
        // Without params no navigation happens; a missing room_id becomes -1 and missing strings
        // become empty.
        if (params != null) {
            val roomId = params.optInt("room_id", -1)
            val userSig = params.optString("user_sig")
            val callerId = params.optString("caller_id")
            val guid = params.optString("guid")
            val clueId = params.optString("clue_id")
            ARouter.getInstance().build("/op_live/rtc")
                .withInt("roomId", roomId)
                .withString("userSig", userSig)
                .withString("calledId", callerId)
                .withString("mGuid", guid)
                .withString("clueId", clueId)
                .withBoolean("fromPush", true)
                .navigation()
        }
    }
}
