package com.cylavik.chehaomai.andr.webbridge

import android.app.Activity

import com.cylavik.im.imsdk.chat.ImMsgManager

import org.json.JSONObject

import tech.cylavik.component.webviewbridge.api.BaseJsAction

/**
 * "setH5ChatRead": {chatId} is an IM conversation the web chat has shown; its messages count as
 * read in the app too (no unread count, no notification count).
 */
class SetH5ChatReadAction : BaseJsAction() {
    private var chatId = 0L

    override fun getActionName(): String {
        return "setH5ChatRead"
    }

    override fun checkParams(params: Any?): Boolean {
        chatId = if (params is JSONObject) params.optLong("chatId", 0L) else 0L
        return chatId > 0
    }

    override fun execute(activity: Activity?): Any? {
        ImMsgManager.getInstance().setAllMsgRead(chatId)
        return null
    }
}
