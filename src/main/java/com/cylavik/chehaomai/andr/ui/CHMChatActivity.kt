/*
 * Customizes the dealer IM chat screen supplied by the chat SDK. On render it tags the dealer
 * label, finds the client user among the conversation's group members, fetches a page
 * configuration for that client and installs a listener for the SDK's action panel and card
 * buttons. The fetched ChatPageConfigModel controls the nav bar's client-detail button, the chat
 * permission, and the phone numbers and URLs that the panel actions use. Panel actions open
 * dialogs that pick a car source and then send a card into the conversation, logging clicks and
 * monitor events alongside. onNewIntent closes any open dialogs and reruns the same data, request
 * and listener setup.
 */
package com.cylavik.chehaomai.andr.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.cylavik.chehaomai.andr.MyApplication
import com.cylavik.chehaomai.andr.base.controller.LoginController
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil
import com.cylavik.chehaomai.andr.base.net.ServerException
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import com.cylavik.chehaomai.andr.base.util.statistic.PageType
import com.cylavik.chehaomai.andr.base.util.statistic.TrackingUtil
import com.cylavik.chehaomai.andr.controller.ImChatController
import com.cylavik.chehaomai.andr.controller.RouteController
import com.cylavik.chehaomai.andr.fragment.CarSourceCardFragment
import com.cylavik.chehaomai.andr.fragment.DialogContactBuyerFragment
import com.cylavik.chehaomai.andr.model.ChatPageConfigModel
import com.cylavik.chehaomai.andr.model.IntentionParamsModel
import com.cylavik.chehaomai.andr.net.OpHttpRequest
import com.cylavik.im.dealersdk.DealerChatActivity
import com.cylavik.im.dealersdk.DealerManager
import com.cylavik.im.imsdk.callback.dealer.IDealerListener
import com.cylavik.im.imsdk.chat.ImSdkManager
import com.cylavik.im.imsdk.group.GroupMemberUtils
import com.cylavik.im.imsdk.helper.DataManager
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity
import com.cylavik.im.model.entity.greenEntity.GroupEntity
import com.cylavik.im.model.entity.greenEntity.GroupMemberEntity
import com.cylavik.im.model.remote.bean.LabelsEntity

import org.json.JSONArray
import org.json.JSONObject

import tech.cylavik.component.network.JGZMonitorRequest

class CHMChatActivity : DealerChatActivity() {

    /**
     * Action-panel type strings matched in onActionPanelClicked; PHOTO and SHORT_VIDEO are never
     * handled here and are only checked so they can be blocked during a video call.
     */
    companion object {
        const val CALL_SERVICE = "CALL_CUS_SERVICE"
        const val CALL_BUYER = "CALL_BUYER"
        const val CALCULATOR = "CALCULATOR"
        const val RECOMMEND_VEHICLES = "RECOMMEND_VEHICLES"
        const val INTENDED_PAYMENT = "INTENDED_PAYMENT"
        const val PHOTO = "PHOTO"
        const val SHORT_VIDEO = "SHORT_VIDEO"
        const val INVITE_VIDEO = "INVITE_VIDEO"
    }

    private var mCurrentChatId: Long = 0L

    /**
     * 客户单主id
     */
    private var clientUserId: String = ""
    /**
     * Assigned only in requestChatPage's success callback; the nav bar button and the action-panel
     * handlers read it when clicked.
     */
    private lateinit var configModel: ChatPageConfigModel
    private var callDialog: DialogContactBuyerFragment? = null
    private var carSourceCardDialog: CarSourceCardFragment? = null
    /**
     * Tracking parameters sent with every trackingClick: dealerId and contactPhone from initData,
     * plus clue_id once a recommended card has been sent.
     */
    private var map: HashMap<String, String> = HashMap()

    override fun renderViewTree() {

        // 经销商标记为老车好卖
        val jsonArray = JSONArray()
        // The label params carry a one-element JSON array holding the dealer id and are set on
        // DealerManager before the base class renders.
        val userInfo = LoginController.getUserInfo()
        jsonArray.put(userInfo.dealerId)
        DealerManager.getInstance().setLabelParams("2", 1, jsonArray.toString())
        super.renderViewTree()
        mCurrentChatId = mPresenter.convId
        initData()
        // requestChatPage reads clientUserId, so initData must run first. If no domain-7 member is
        // found, the request is sent with clientUserId set to "".
        requestChatPage()
        initChat()
    }

    /**
     * Finds the client for the current conversation and refreshes the tracking map;
     * requestChatPage depends on the clientUserId it leaves behind.
     */
    private fun initData() {
        val dm = DataManager.getInstance()
        val group = dm.getGroup(mPresenter.convId)
        val setMemberEntity: Set<GroupMemberEntity>? = GroupMemberUtils.getInstance().getGroupMembers(group)
        // Reset first so a rerun from onNewIntent cannot keep the previous conversation's client
        // when the new group has no matching member.
        clientUserId = ""
        setMemberEntity?.let { groups ->
            // 取第一个 domain 为 7 的群成员作为客户
            for (member in groups) {
                if (member.domain == 7) {
                    // clientUserId stays "" when the group has no domain-7 member.
                    clientUserId = member.businessUid
                    break
                }
            }
        }
        val userInfoModel = LoginController.getUserInfo()
        // Each value falls back to "" when user info or the field is null, so the map never holds
        // null.
        map["dealerId"] = userInfoModel?.dealerId ?: ""
        map["contactPhone"] = userInfoModel?.phone ?: ""
    }

    /**
     * Fetches the page config for clientUserId, bound to the activity lifecycle by
     * RXLifeCycleUtil, and applies it to the nav bar and chat panel.
     */
    private fun requestChatPage() {
        RXLifeCycleUtil.convert(OpHttpRequest.getInstance().getChatPageConfig(clientUserId), true)
            .subscribe(object : RXLifeCycleUtil.CommonObserver<ChatPageConfigModel>() {
                override fun success(model: ChatPageConfigModel) {
                    configModel = model
                    // Only clientExist == 1 shows the client-detail button; any other value,
                    // including 0, hides it.
                    if (model.clientExist == 1) {
                        mNavBar.showRightText()
                    } else {
                        mNavBar.hideRightText()
                    }
                    // Only ableChat == 1 opens the chat panel; any other value shows a
                    // no-permission toast and leaves the panel as it was.
                    if (model.ableChat != 1) {
                        ToastUtil.show("您没有聊天权限")
                    } else {
                        chatPanelDisplay(true)
                    }
                    // Runs on both branches, after the panel state has been set.
                    scroll2Bottom()
                }

                // A failed request only shows the message, so configModel keeps its earlier value
                // or stays unassigned.
                override fun error(e: ServerException?) {
                    ToastUtil.show(e?.message)
                }
            })
    }

    private fun initChat() {
        mNavBar.setRightTvText("客户详情")
        // The text is set but kept hidden until a config response with clientExist == 1 shows it.
        mNavBar.hideRightText()
        mNavBar.setOnRightBtnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                RouteController.startWebViewActivity(configModel.clientDetailUrl)
            }
        })
        DealerManager.getInstance().init(this@CHMChatActivity)
        val instance = ImSdkManager.getInstance()
        instance.setDealerListener(object : IDealerListener {
            override fun onShortcutClicked(context: Context?, label: LabelsEntity.Label?, groupEntity: GroupEntity?, s: String?) {
                // do nothing
            }

            override fun onTitleBarRightClick(context: Context?, groupEntity: GroupEntity?, s: String?) {
                // do nothing
            }

            // Handles the custom panel types first, then decides the return value: false means the
            // click is blocked.
            override fun onActionPanelClicked(context: Context?, type: String?, groupEntity: GroupEntity?, s: String?): Boolean {
                // One object per click, shared by the card callbacks below; each callback puts the
                // same three keys into it.
                val jsonObject = JSONObject()
                when (type) {
                    CALL_SERVICE -> {
                        RouteController.startCall(this@CHMChatActivity, configModel.officePhone)

                        TrackingUtil.trackingClick("901577072732", PageType.OP_IM, javaClass.simpleName, map)
                    }
                    CALCULATOR -> {
                        RouteController.startWebViewActivity(configModel.priceToolUrl)
                    }
                    CALL_BUYER -> {
                        // A new dialog is created on each click; the field keeps the latest one so
                        // onNewIntent can dismiss it.
                        callDialog = DialogContactBuyerFragment()
                        val bundle = Bundle()
                        bundle.putString("customer_phone", configModel.clientPhone)
                        bundle.putString("dealer_phone", configModel.callerPhone)
                        callDialog?.arguments = bundle
                        callDialog?.show(supportFragmentManager, "contactBuyerFragment")
                        TrackingUtil.trackingClick("901577072736", PageType.OP_IM, javaClass.simpleName, map)
                    }
                    INTENDED_PAYMENT -> {
                        // Unlike the recommend and invite cards, the intention card is not sent at
                        // once: requestSaleId first asks the server for a saleId and sends the
                        // card only on success.
                        carSourceCardDialog = CarSourceCardFragment.newInstance(1) {
                            requestSaleId(clientUserId, it.clueId)
                            TrackingUtil.trackingClick("901577072784", PageType.OP_IM, javaClass.simpleName, map)
                        }
                        carSourceCardDialog?.show(supportFragmentManager, "intention_money")
                        TrackingUtil.trackingClick("901577072739", PageType.OP_IM, javaClass.simpleName, map)
                    }
                    RECOMMEND_VEHICLES -> {
                        carSourceCardDialog = CarSourceCardFragment.newInstance(3) {
                            ImChatController.sendCardInfo(mPresenter.convType, mPresenter.convId, it.clueId, "car_source_user", "")
                                // clue_id stays in the shared map, so later tracking clicks also
                                // carry the last recommended clue id.
                                map["clue_id"] = it.clueId ?: ""
                            TrackingUtil.trackingClick("901577072783", PageType.OP_IM, javaClass.simpleName, map)

                            jsonObject.put("convType", mPresenter.convType)
                            jsonObject.put("convId", mPresenter.convId)
                            jsonObject.put("clueId", it.clueId)
                            JGZMonitorRequest.getInstance().postInfoLog("chm_im_native", "click_recommend_card", jsonObject.toString())
                        }
                        carSourceCardDialog?.show(supportFragmentManager, "recommend_car_source")
                        TrackingUtil.trackingClick("901577072738", PageType.OP_IM, javaClass.simpleName, map)
                    }
                    INVITE_VIDEO -> {
                        carSourceCardDialog = CarSourceCardFragment.newInstance(2) {
                            ImChatController.sendCardInfo(mPresenter.convType, mPresenter.convId, it.clueId, "car_1v1_video", "")
                            jsonObject.put("convType", mPresenter.convType)
                            jsonObject.put("convId", mPresenter.convId)
                            jsonObject.put("clueId", it.clueId)
                            JGZMonitorRequest.getInstance().postInfoLog("chm_im_native", "click_1v1_card", jsonObject.toString())

                        }
                        carSourceCardDialog?.show(supportFragmentManager, "one_to_one")
                    }
                }
                // Runs after the when, so the custom types above have already been handled and
                // return true. While getIsRtcConnecting is true, PHOTO and SHORT_VIDEO return
                // false after a toast.
                if (MyApplication.getIsRtcConnecting()) {
                    if (type == PHOTO || type == SHORT_VIDEO) {
                        ToastUtil.show("视频通话中，拍照和短视频不能使用！")
                        return false
                    }
                }
                return true
            }

            override fun onAnswerCardClick(context: Context?, type: String?, groupEntity: GroupEntity?, chatMsgEntity: ChatMsgEntity?, s: String?, s1: String?) {
                // do nothing
            }

            // Opens the web page for a card button based on the cardCode in the message content,
            // then logs the code.
            override fun onCardBtnClick(context: Context?, type: String?, groupEntity: GroupEntity, chatMsgEntity: ChatMsgEntity, s: String?) {
                // 链接跳转
                chatMsgEntity.content?.let {
                    // Null content skips everything through let; content that is not a JSON object
                    // makes the JSONObject constructor throw JSONException.
                    val jsonObject = JSONObject(it)
                    val code = jsonObject.optString("cardCode", "")
                    // A missing or empty cardCode shows a toast and returns before the monitor
                    // log.
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.show("未获取到卡片类型，请联系研发小哥")
                        return
                    }
                    // Only these two codes navigate; other codes do nothing here but are still
                    // logged. For example, cardCode car_source_user with businessId 42 opens the
                    // car detail page with clueId=42 and isBackNative=true.
                    when (code) {
                        // 车源1v1
                        "car_1v1_video", "car_source_user" -> {
                            val path = "https://dealer-fe.example/#/carDetail?clueId=" + jsonObject.optString("businessId", "") + "&isBackNative=true"
                            RouteController.startWebViewActivity(path)
                        }
                    }
                    JGZMonitorRequest.getInstance().postInfoLog("chm_im_native_card_click", "", "cardCode=$code")
                }
            }

            override fun onCardClickSendMsg(context: Context?, type: String?, groupEntity: GroupEntity?, chatMsgEntity: ChatMsgEntity?, s: String?) {
                // do nothing
            }

            override fun onCardClickSendReq(context: Context?, type: String?, groupEntity: GroupEntity?, chatMsgEntity: ChatMsgEntity?, s: String?) {
                // do nothing
            }

            override fun onCardClick(context: Context?, type: String?, groupEntity: GroupEntity?, chatMsgEntity: ChatMsgEntity?, s: String?) {
                // do nothing
            }

            override fun onIntentionClicked(context: Context?, groupEntity: GroupEntity?, s: String?) {
                // do nothing
            }

            override fun onAppointmentLookCarClicked(context: Context?, groupEntity: GroupEntity?, s: String?) {
                // do nothing
            }

            override fun on1V1Clicked(context: Context?, groupEntity: GroupEntity?, s: String?) {
                // do nothing
            }
        })
    }

    /**
     * Requests the intention parameters for the client and clue, then sends a car_Intention_money
     * card and logs the click; on error it only shows the message.
     */
    fun requestSaleId(clientUserId: String, clueId: String) {
        RXLifeCycleUtil.convert(OpHttpRequest.getInstance().getIntentionParams(clientUserId, clueId), true)
            .subscribe(object : RXLifeCycleUtil.CommonObserver<IntentionParamsModel>() {
                override fun success(model: IntentionParamsModel) {

                    val jsonObject = JSONObject()
                    // The saleId from the response fills the argument that the recommend and
                    // invite cards send as "".
                    ImChatController.sendCardInfo(mPresenter.convType, mPresenter.convId, clueId, "car_Intention_money", model.saleId)
                    jsonObject.put("convType", mPresenter.convType)
                    jsonObject.put("convId", mPresenter.convId)
                    jsonObject.put("clueId", clueId)
                    JGZMonitorRequest.getInstance().postInfoLog("chm_im_native", "click_intention_card", jsonObject.toString())
                }

                override fun error(e: ServerException?) {
                    ToastUtil.show(e?.message)
                }
            })
    }

    /**
     * Repeats the setup from renderViewTree except the label params and the base render.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Open dialogs are closed first, and the button is hidden until the new config response
        // decides it.
        callDialog?.dismiss()
        carSourceCardDialog?.dismiss()
        mNavBar.hideRightText()
        initData()
        requestChatPage()
        initChat()
    }

}
