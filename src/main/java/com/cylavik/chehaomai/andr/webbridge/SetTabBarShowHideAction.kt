package com.cylavik.chehaomai.andr.webbridge

import android.app.Activity

import com.cylavik.chehaomai.andr.event.ShowHideTabLayoutEvent

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import tech.cylavik.component.webviewbridge.api.BaseJsAction

/**
 * "setTabBarShowHide": {show: 1|0 (or true|false)} shows or hides the home screen's tab bar, as a
 * page does when it opens a view of its own over a tab.
 */
class SetTabBarShowHideAction : BaseJsAction() {
    private var show = true

    override fun getActionName(): String {
        return "setTabBarShowHide"
    }

    override fun checkParams(params: Any?): Boolean {
        if (params !is JSONObject || !params.has("show")) {
            return false
        }
        val value = params.opt("show")
        show = if (value is Boolean) value else params.optInt("show", 1) == 1
        return true
    }

    override fun execute(activity: Activity?): Any? {
        EventBus.getDefault().post(ShowHideTabLayoutEvent(show))
        return null
    }
}
