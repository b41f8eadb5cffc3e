/*
 * Turns a tapped push payload into navigation based on its action field. callVideo opens the RTC
 * screen, openWebview opens a URL in the web view, openNativeIM opens a dealer chat and records a
 * tracking event, and any other action opens home. Each branch reads its arguments from the nested
 * params object. navigateToRtc is shared with PushMessageController, which calls it when a
 * callVideo push arrives.
 */
package com.cylavik.chehaomai.andr.push

import android.text.TextUtils
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.cylavik.chehaomai.andr.base.controller.LoginController
import com.cylavik.chehaomai.andr.base.util.ContextUtil
import com.cylavik.chehaomai.andr.base.util.statistic.PageType
import com.cylavik.chehaomai.andr.base.util.statistic.TrackingUtil
import com.cylavik.chehaomai.andr.controller.RouteController
import com.cylavik.chehaomai.andr.ui.CHMChatActivity
import com.cylavik.im.dealersdk.DealerManager

import java.util.HashMap

import org.json.JSONObject

import tech.cylavik.component.network.JGZMonitorRequest

object PushNavigationController {
    fun navigation(params: String) {
        // The caller must pass valid JSON, because a parse failure throws a JSONException out of
        // this method.
        val jsonObject = JSONObject(params)
        val action = jsonObject.optString("action")
        if (TextUtils.equals(action, "callVideo")) {  // RTC
            JGZMonitorRequest.getInstance().postInfoLog(
                    "chm_receive_rtc", "", "click_rtc")
            PushNavigationController.navigateToRtc(jsonObject)
        } else if (TextUtils.equals(action, "openWebview")) { //跳h5
            val paramsObject = jsonObject.optJSONObject("params")
            // If the params object is missing, this branch is skipped silently and no screen
            // opens.
            paramsObject?.run {
                val url = optString("url")
                RouteController.startWebViewActivity(url)
            }
        } else if (TextUtils.equals(action, "openNativeIM")) { //IM 聊天
            val einsteinData = HashMap<String, String>()
            val paramsObject = jsonObject.optJSONObject("params")
            paramsObject?.run {
                val carAndCus = optString("toId","")
                val carAndCusName = optString("title","")
                // A blank toId skips only the chat screen; the tracking event below is still sent,
                // with an empty chatid.
                if(!carAndCus.isBlank())
                DealerManager.getInstance().startChatActivity(ContextUtil.getApplicationContext(), carAndCus, carAndCusName, "", false, "",
                        CHMChatActivity::class.java)
                val userInfo = LoginController.getUserInfo()
                val dealerId  = userInfo.dealerId
                val opl  = userInfo.userId
                val phone  = userInfo.phone
                // The logged-in user's dealerId, userId and phone are attached to the tracking
                // event together with the chat id.
                einsteinData.put("dealer", dealerId)
                einsteinData.put("opluserid", opl)
                einsteinData.put("userIphoneNO", phone)
                einsteinData.put("chatid", carAndCus)
                TrackingUtil.trackingShow("901577073932", PageType.OP_IM, this@PushNavigationController.javaClass.simpleName, einsteinData)
                Log.d("TAG", "onMessageClick: $carAndCus")

            }

        } else {
            RouteController.startHomeActivity()
        }

    }

    fun navigateToRtc(jsonObject: JSONObject) {
        val paramsObject = jsonObject.optJSONObject("params")
        if (paramsObject != null) {
            // room_id defaults to -1 when missing, and the other fields default to empty strings,
            // so the RTC route always receives every extra.
            val roomId = paramsObject.optInt("room_id", -1)
            val userSig = paramsObject.optString("user_sig")
            val calleId = paramsObject.optString("caller_id")
            val guid = paramsObject.optString("guid")
            val clueId = paramsObject.optString("clue_id")
            val path = "/op_live/rtc"
            // The JSON caller_id value travels as the calledId extra and guid travels as mGuid;
            // fromPush marks the launch as coming from a push.
            ARouter.getInstance()
                    .build(path)
                    .withInt("roomId", roomId)
                    .withString("userSig", userSig)
                    .withString("calledId", calleId)
                    .withString("mGuid", guid)
                    .withString("clueId", clueId)
                    .withBoolean("fromPush", true)
                    .navigation()
        }
    }
}
