/*
 * Turns the member list of a NewChatInfoModel into the user and group beans that
 * ImSdkManager.getChat needs to open a group chat, and hands the caller's callback straight to
 * that call. It also asks DealerManager for a card for a conversation and reports the result.
 * Neither method keeps state between calls. Both read the logged-in user from LoginController each
 * time they run. The constants are shared settings, and the domain value 13 (CHM_DOMAIN) picks
 * which group gets business data and which label is sent.
 */
package com.cylavik.chehaomai.andr.controller

import com.cylavik.chehaomai.andr.base.controller.LoginController
import com.cylavik.chehaomai.andr.model.NewChatInfoModel
import com.cylavik.im.dealersdk.DealerManager
import com.cylavik.im.dealersdk.listener.ICardListener
import com.cylavik.im.imsdk.bean.kf.BusinessGroupUserBean
import com.cylavik.im.imsdk.bean.kf.ImGroupDomainDataBean
import com.cylavik.im.imsdk.callback.GZChatCallBack
import com.cylavik.im.imsdk.chat.ImSdkManager
import com.cylavik.im.model.remote.bean.CardInfo
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import tech.cylavik.component.network.JGZMonitorRequest
import org.json.JSONObject

object ImChatController {
    const val C_DOMAIN = 7
    const val CHM_DOMAIN = 13
    const val BUSINESS_PANEL_ID = "2"
    const val BUSINES_TYPE = "1"
    const val CARD_BIZ_LINE_ID = "0"
    const val CLIENT_APP_ID = "2"
    const val BIZ_LINE_ID = "10"
    const val BUSINESS_SCENE_ID = "2"
    const val LABEL_VERSION = 1

    /**
     * Each member gives one BusinessGroupUserBean, in member order, even when several members
     * share a domain. Each distinct domain gives one ImGroupDomainDataBean, built from the first
     * member with that domain. For example, members with domains 13, 7 and 13 give three user
     * beans and two group beans, 13 then 7.
     */
    @JvmStatic
    fun getChat(
        model: NewChatInfoModel,
        uid: String,
        clueId: String,
        callback: GZChatCallBack
    ) {
        val userInfo = LoginController.getUserInfo()
        val businessGroupUserBeanList = ArrayList<BusinessGroupUserBean>()
            val imGroupDomainDataBeanList = ArrayList<ImGroupDomainDataBean>()
            // This holds the domains that already have a group bean, so a later member with the
            // same domain adds only its user bean.
            val domains = ArrayList<Int>()
            // 查看更多中，指定域名标签
            var targetLabel = ""
            model.members.forEach {
                // 构建成单群聊
                val userBean = BusinessGroupUserBean()
                // SaaS用户id
                userBean.businessUid = it.businessUid
                // 用户端标识
                userBean.clientAppId = it.clientAppId
                // 群id
                userBean.domain = it.domain.toString()
                // 群名字
                userBean.groupName = it.groupName
                // 群头像
                userBean.groupIcon = it.groupIcon
                userBean.businessUserName = it.businessUserName
                businessGroupUserBeanList.add(userBean)

                // 构建群信息
                if (!domains.contains(it.domain)) {
                    domains.add(it.domain)
                    val imGroupDomainDataBean = ImGroupDomainDataBean()
                    imGroupDomainDataBean.domain = it.domain.toString()
                    imGroupDomainDataBean.groupName = it.groupName
                    imGroupDomainDataBean.groupIcon = it.groupIcon
                    // The group's user icon is filled from the member's group icon, not from a
                    // separate field.
                    imGroupDomainDataBean.groupUserIcon = it.groupIcon
                    imGroupDomainDataBean.groupLabel = it.groupLabel
                    // Only the CHM_DOMAIN group gets business_data, a JSON string with uid,
                    // clue_id and dealer_id. dealer_id is -1 when there is no user info.
                    if (imGroupDomainDataBean.domain.toInt() == CHM_DOMAIN) {
                        val businessDataObj = JSONObject()
                        businessDataObj.put("uid", uid)
                        businessDataObj.put("clue_id", clueId)
                        businessDataObj.put("dealer_id", LoginController.getUserInfo()?.dealerId ?: -1)
                        imGroupDomainDataBean.business_data = businessDataObj.toString()
                    }
                    imGroupDomainDataBeanList.add(imGroupDomainDataBean)
                }
                // targetLabel is the groupName of the first CHM_DOMAIN member. It stays empty if
                // no member has that domain.
                if (targetLabel.isEmpty() && it.domain == CHM_DOMAIN) {
                    targetLabel = it.groupName
                }
            }

            // 查看更多打开im群
            ImSdkManager.getInstance().getChat(
                "2",
                "1",
                model.businessId,
                targetLabel,
                userInfo.userId,
                CHM_DOMAIN,
                userInfo.userId,
                CHM_DOMAIN,
                "",
                businessGroupUserBeanList,
                imGroupDomainDataBeanList,
                callback
            )
    }

    /**
     * Builds the extra JSON from cardSource. dealer_id is always added, or -1 without user info.
     * sale_id is added only for "car_Intention_money", and car_type 3 only for "car_1v1_video".
     * Any other source sends dealer_id alone.
     */
    fun sendCardInfo(convType: Int, convId: Long, clueId: String, cardSource: String, saleId: String) {
        val jsonObject = JSONObject()
        jsonObject.put("dealer_id", LoginController.getUserInfo()?.dealerId ?: -1)
        if (cardSource == "car_Intention_money") {
            jsonObject.put("sale_id", saleId)
        }
        if (cardSource == "car_1v1_video") {
            jsonObject.put("car_type", 3)
        }
        DealerManager.getInstance().getCardInfo(
            convType,
            convId,
            BUSINESS_SCENE_ID,
            CARD_BIZ_LINE_ID,
            clueId,
            cardSource,
            jsonObject.toString(),
            object : ICardListener {
                override fun onGetCardSuccess(cardInfo: CardInfo?) {
                    // The returned cardInfo is not used; success only writes a monitor log.
                    JGZMonitorRequest.getInstance().postInfoLog("chm_im_send_card", "", "success")
                }

                override fun onGetCardFail(msg: String?) {
                    ToastUtil.show(msg)
                    // msg is appended straight after "failed", so "timeout" is logged as
                    // "failedtimeout" and a null msg as "failednull".
                    JGZMonitorRequest.getInstance().postInfoLog("chm_im_send_card", "", "failed$msg")
                }
            })
    }
}
