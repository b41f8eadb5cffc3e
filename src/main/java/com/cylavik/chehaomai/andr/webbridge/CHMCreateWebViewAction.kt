/*
 * Bridge action that opens a URL sent from web code in a new web view screen through
 * RouteController.
 */
package com.cylavik.chehaomai.andr.webbridge

import android.app.Activity
import android.text.TextUtils

import com.cylavik.chehaomai.andr.controller.RouteController

import org.json.JSONObject

import tech.cylavik.component.webviewbridge.api.CreateWebViewAction

class CHMCreateWebViewAction : CreateWebViewAction(null) {

    private var h5Url: String = ""
    /**
     * Passes only when a non-empty URL is stored. A non-JSON argument leaves the previous URL in
     * place, and execute opens whatever URL was stored last.
     */
    override fun checkParams(o: Any): Boolean {
        if (o is JSONObject) {
            h5Url = o.optString("url", "")
        }
        return !TextUtils.isEmpty(h5Url)
    }

    override fun execute(activity: Activity?): Any? {
        RouteController.startWebViewActivity(h5Url)
        return null
    }
}
