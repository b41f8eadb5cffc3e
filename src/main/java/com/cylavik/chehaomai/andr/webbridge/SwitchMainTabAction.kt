package com.cylavik.chehaomai.andr.webbridge

import android.app.Activity

import com.cylavik.chehaomai.andr.event.SwitchMainTabEvent
import com.cylavik.chehaomai.andr.ui.MainActivity

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import tech.cylavik.component.webviewbridge.api.BaseJsAction

/**
 * "switchMainTab": {index, url} shows home tab index (0..4), and loads url in it when one is given.
 * A page of its own (WebViewActivity) closes, so the home screen shows.
 */
class SwitchMainTabAction : BaseJsAction() {
    private var index = -1
    private var url = ""

    override fun getActionName(): String {
        return "switchMainTab"
    }

    override fun checkParams(params: Any?): Boolean {
        index = -1
        if (params is JSONObject) {
            index = params.optInt("index", -1)
            url = params.optString("url", "")
        }
        return index in 0 until MainActivity.TAB_COUNT
    }

    override fun execute(activity: Activity?): Any? {
        EventBus.getDefault().post(SwitchMainTabEvent(index, url))
        if (activity != null && activity !is MainActivity) {
            activity.finish()
        }
        return null
    }
}
