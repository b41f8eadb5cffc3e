/*
 * Handles the web page's openChat call by fetching chat info for a user id and opening a native
 * chat screen. checkParams stores the user id in a field that execute reads later. execute shows a
 * progress dialog and requests the chat info, hiding the dialog on either outcome. On success it
 * asks ImChatController for the chat group and, when a group comes back, records a tracking event
 * and starts CHMChatActivity through DealerManager. Failures are shown as toasts, and results
 * reach the page only through these asynchronous steps.
 */
package com.cylavik.chehaomai.andr.webbridge

import android.app.Activity
import com.cylavik.chehaomai.andr.base.controller.LoginController
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil
import com.cylavik.chehaomai.andr.base.net.ServerException
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import com.cylavik.chehaomai.andr.base.util.statistic.PageType
import com.cylavik.chehaomai.andr.base.util.statistic.TrackingUtil
import com.cylavik.chehaomai.andr.controller.ImChatController
import com.cylavik.chehaomai.andr.fragment.WebViewFragment
import com.cylavik.chehaomai.andr.model.NewChatInfoModel
import com.cylavik.chehaomai.andr.net.OpHttpRequest
import com.cylavik.chehaomai.andr.ui.CHMChatActivity
import com.cylavik.im.dealersdk.DealerManager
import com.cylavik.im.imsdk.callback.GZChatCallBack
import com.cylavik.im.model.entity.greenEntity.GroupEntity
import org.json.JSONObject
import tech.cylavik.component.network.JGZMonitorRequest
import tech.cylavik.component.webviewbridge.api.BaseJsAction

class OpenChatAction(val fragment: WebViewFragment) : BaseJsAction() {
    /**
     * Starts empty and is only overwritten when params is a JSONObject, so non-JSON params leave
     * the value from an earlier call in place.
     */
    private var clientUserId: String = ""
    override fun getActionName(): String {
        return "openChat"
    }

    /**
     * Always returns true, so execute runs even when params are missing or not JSON; a missing
     * user_id becomes an empty string.
     */
    override fun checkParams(params: Any?): Boolean {
        if (params is JSONObject) {
            clientUserId = params.optString("user_id", "")
        }
        return true
    }

    override fun execute(activity: Activity?): Any? {
        fragment.showProgressDialog()
        OpHttpRequest.getInstance().getNewChatInfo(clientUserId)
            .compose(RXLifeCycleUtil.httpRequestCompose<NewChatInfoModel>(fragment))
            .subscribe(object : RXLifeCycleUtil.CommonObserver<NewChatInfoModel>() {
                override fun success(model: NewChatInfoModel) {
                    // Hidden before the IM lookup begins, so the dialog does not stay up while
                    // ImChatController works.
                    fragment.hideProgressDialog()
                    ImChatController.getChat(model, clientUserId, "", object : GZChatCallBack {
                        override fun onSuccess(entity: GroupEntity?) {
                            // A null entity opens nothing, but the log below still runs, and
                            // Kotlin's string template writes each null field as "null".
                            if (entity != null) {
                                val user = LoginController.getUserInfo()
                                val values = HashMap<String, String>().apply {
                                    put("dealer", user.dealerId)
                                    put("opluserid", user.userId)
                                    put("userIphoneNO", user.phone)
                                    put("chatid", "${entity.groupId}")
                                }
                                // Inside the anonymous callback, this refers to that callback
                                // object, so its class name is used here rather than
                                // OpenChatAction's.
                                TrackingUtil.trackingShow("901577073929", PageType.OP_IM, this::class.java.simpleName, values)
                                DealerManager.getInstance()
                                    .startChatActivity(fragment.context, entity.groupId.toString(), entity.name, "", false, "", CHMChatActivity::class.java)
                            }
                            JGZMonitorRequest.getInstance().postInfoLog("chm_im_native", "get_chat_success", "${entity?.groupId}${entity?.name}")
                        }

                        override fun onFail(code: Int, errorMsg: String?) {
                            ToastUtil.show("IM:$errorMsg")
                            JGZMonitorRequest.getInstance().postInfoLog("chm_im_native", "get_chat_failed", errorMsg)
                        }

                    })
                }

                override fun error(e: ServerException?) {
                    fragment.hideProgressDialog()
                    ToastUtil.show(e?.message)
                }

            })
        // Returns null straight away because the chat opens later from the callbacks; nothing is
        // sent back to the page.
        return null
    }
}
