/*
 * Runs a chain of requests for one bridge call. checkParams stores the ids in fields; asyncExecute
 * copies them and fetches the chat info, and the IM callback yields the group. sendCard then
 * fetches the intention params and sends the card. The progress dialog shown at the start is
 * hidden either on success or by fail at any failing step. Each request is tied to the fragment's
 * lifecycle through httpRequestCompose.
 */
package com.cylavik.chehaomai.andr.webbridge

import android.app.Activity

import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil
import com.cylavik.chehaomai.andr.base.net.ServerException
import com.cylavik.chehaomai.andr.controller.ImChatController
import com.cylavik.chehaomai.andr.fragment.WebViewFragment
import com.cylavik.chehaomai.andr.model.IntentionParamsModel
import com.cylavik.chehaomai.andr.model.NewChatInfoModel
import com.cylavik.chehaomai.andr.net.OpHttpRequest
import com.cylavik.im.imsdk.callback.GZChatCallBack
import com.cylavik.im.model.entity.greenEntity.GroupEntity

import org.json.JSONObject

import tech.cylavik.component.network.JGZMonitorRequest
import tech.cylavik.component.webviewbridge.WVJBWebViewClient
import tech.cylavik.component.webviewbridge.api.AsyncBaseJsAction

/**
 * "sendIntendedPayment": {user_id, clue_id} sends the client an intended-payment card for the car,
 * as the chat panel's INTENDED_PAYMENT does: the client's chat (getNewChatInfo, then the IM group),
 * the sale id (getNewIntentionParams), then the card car_Intention_money in that group. Answers
 * {code: 0} once the card is on its way, {code: 1, message} when a step fails.
 */
class SendIntendedPaymentAction(val fragment: WebViewFragment) : AsyncBaseJsAction() {
    /**
     * Written by checkParams and read once at the start of asyncExecute.
     */
    private var clientUserId = ""
    private var clueId = ""

    override fun getActionName(): String {
        return "sendIntendedPayment"
    }

    override fun checkParams(params: Any?): Boolean {
        if (params !is JSONObject) {
            return false
        }
        clientUserId = params.optString("user_id", "")
        clueId = params.optString("clue_id", "")
        // A missing key reads as empty, so the call is refused unless both ids are present.
        return clientUserId.isNotEmpty() && clueId.isNotEmpty()
    }

    override fun asyncExecute(activity: Activity?, callback: WVJBWebViewClient.WVJBResponseCallback) {
        // Copied to locals, so the callbacks below keep this call's ids even if checkParams runs
        // again for another call.
        val userId = clientUserId
        val clue = clueId
        fragment.showProgressDialog()
        OpHttpRequest.getInstance().getNewChatInfo(userId)
            .compose(RXLifeCycleUtil.httpRequestCompose<NewChatInfoModel>(fragment))
            .subscribe(object : RXLifeCycleUtil.CommonObserver<NewChatInfoModel>() {
                override fun success(model: NewChatInfoModel) {
                    ImChatController.getChat(model, userId, clue, object : GZChatCallBack {
                        override fun onSuccess(entity: GroupEntity?) {
                            // A success without a group counts as a failure, so the page still
                            // gets an answer and the dialog closes.
                            if (entity == null) {
                                fail(callback, "IM: no chat")
                            } else {
                                sendCard(entity, userId, clue, callback)
                            }
                        }

                        override fun onFail(code: Int, errorMsg: String?) {
                            fail(callback, "IM:$errorMsg")
                        }
                    })
                }

                override fun error(e: ServerException?) {
                    fail(callback, e?.message)
                }
            })
    }

    private fun sendCard(entity: GroupEntity, userId: String, clue: String, callback: WVJBWebViewClient.WVJBResponseCallback) {
        OpHttpRequest.getInstance().getIntentionParams(userId, clue)
            .compose(RXLifeCycleUtil.httpRequestCompose<IntentionParamsModel>(fragment))
            .subscribe(object : RXLifeCycleUtil.CommonObserver<IntentionParamsModel>() {
                override fun success(model: IntentionParamsModel) {
                    // The dialog closes before sending. Code 0 follows the return of sendCardInfo,
                    // which gives nothing back here.
                    fragment.hideProgressDialog()
                    // A group conversation (convType 2) with the client.
                    ImChatController.sendCardInfo(2, entity.groupId, clue, "car_Intention_money", model.saleId)
                    // The log key is the group id and clue id run together; for example, group 12
                    // and clue 34 give 1234.
                    JGZMonitorRequest.getInstance().postInfoLog("chm_im_native", "h5_intention_card", "${entity.groupId}$clue")
                    callback.callback(JSONObject().put("code", 0))
                }

                override fun error(e: ServerException?) {
                    fail(callback, e?.message)
                }
            })
    }

    private fun fail(callback: WVJBWebViewClient.WVJBResponseCallback, message: String?) {
        fragment.hideProgressDialog()
        // For example, a null message answers {code: 1, message: ""}.
        callback.callback(JSONObject().put("code", 1).put("message", message ?: ""))
    }
}
