package com.cylavik.chehaomai.andr.webbridge

import android.app.Activity

import com.cylavik.chehaomai.andr.ui.MainActivity

import org.json.JSONObject

import tech.cylavik.component.webviewbridge.api.BaseJsAction

/**
 * "updateUnreadMessageCount": {count} is the web message list's unread count, shown on the home
 * screen's message tab (a page outside the home screen has no tab to show it on).
 */
class UpdateUnreadMessageCountAction : BaseJsAction() {
    private var count = 0

    override fun getActionName(): String {
        return "updateUnreadMessageCount"
    }

    override fun checkParams(params: Any?): Boolean {
        if (params !is JSONObject || !params.has("count")) {
            return false
        }
        count = params.optInt("count", 0)
        return count >= 0
    }

    override fun execute(activity: Activity?): Any? {
        (activity as? MainActivity)?.setUnreadMessageCount(count)
        return null
    }
}
