/*
 * Conversation-list screen built on ConversationFragment: it sets up the title bar with a filter
 * button, opens native chat for new conversations and a web page for old ones, and narrows the
 * list by intention labels and a recent-time window. The filter popup's callback passes the chosen
 * label ids and time code to getMessageList. getMessageList keeps the conversations whose labels
 * (read by getChatLabel) include every chosen id, then hands them to filterTimeStamp, which pushes
 * the result through updateConvList. Clearing both filters restores the full list through
 * recoverConvList.
 */
package com.cylavik.chehaomai.andr.fragment

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.cylavik.chehaomai.andr.LabelConfig
import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.base.controller.LoginController
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import com.cylavik.chehaomai.andr.base.util.statistic.PageType
import com.cylavik.chehaomai.andr.base.util.statistic.TrackingUtil
import com.cylavik.chehaomai.andr.controller.RouteController
import com.cylavik.chehaomai.andr.ui.CHMChatActivity
import com.cylavik.chehaomai.andr.view.MessageFilterPopupWindow
import com.cylavik.im.dealersdk.DealerManager
import com.cylavik.im.dealersdk.fragment.ConversationFragment
import com.cylavik.im.imsdk.callback.dealer.ICustomConvListClickListner
import com.cylavik.im.imsdk.chat.ImSdkManager
import com.cylavik.im.imsdk.conv.ConversationManager
import com.cylavik.im.model.entity.greenEntity.ConversationEntity
import com.cylavik.im.model.entity.greenEntity.GroupEntity
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject
import tech.cylavik.component.network.JGZMonitorRequest

class NativeMessageFragment : ConversationFragment() {

    /**
     * Created on the first filter tap and reused afterwards; if no activity is attached it stays
     * null, nothing is shown, and the next tap tries again.
     */
    var filterPopupWindow: MessageFilterPopupWindow? = null

    override fun renderViewTree() {
        super.renderViewTree()
        initLabel()
        initView()
    }

    /**
     * Serializes every configured intention label to a JSON array string and gives it to
     * DealerManager as the group label set.
     */
    private fun initLabel() {
        val list = LabelConfig.getIntentionList()
        val jsonarray = JSONArray()
        for (m in list) {
            jsonarray.put(m.toJSON())
        }
        DealerManager.getInstance().setGroupLabels(jsonarray.toString())
    }

    private fun initView() {
        mNavBar.showTitleBar("消息", "", "", 0, R.drawable.icon_filter)
        mNavBar.mTvCenterTitle.paint.isFakeBoldText = true
        mNavBar.showSystemBar(false)
        mNavBar.setOnRightBtnClickListener(View.OnClickListener {
            if (filterPopupWindow == null) {
                filterPopupWindow = activity?.let {
                    MessageFilterPopupWindow(it) { labelIds, time -> getMessageList(labelIds, time) }
                }
            }
            filterPopupWindow?.showAsDropDown(mNavBar)
        })

        // Registered with the IM SDK, so these callbacks decide where a tapped conversation opens
        // rather than the fragment's own handling.
        ImSdkManager.getInstance().setCustomConvListClickListner(object : ICustomConvListClickListner {
            override fun onNewConvClick(
                context: Context?,
                entity: ConversationEntity?,
                groupEntity: GroupEntity?
            ) {
                if (entity == null) {
                    ToastUtil.show("进入会话失败，获取会话信息为空")
                } else {
                    // Uses the fragment's getContext(), not the context passed to the callback.
                    DealerManager.getInstance().startChatActivity(
                        getContext(),
                        entity.convId.toString(),
                        entity.convName,
                        "",
                        false,
                        "",
                        CHMChatActivity::class.java
                    )

                    val param = HashMap<String, String>()
                    // Without a logged-in user, each tracking field is sent as an empty string
                    // rather than dropped.
                    val userInfo = LoginController.getUserInfo()
                    param.put("dealer", userInfo?.dealerId ?: "")
                    param.put("opluserid", userInfo?.userId ?: "")
                    param.put("userIphoneNO", userInfo?.phone ?: "")
                    param.put("chatid", entity.convId.toString())
                    TrackingUtil.trackingShow("901577073931", PageType.OP_IM, javaClass.simpleName, param)

                    val json = JSONObject()
                    json.put("conversationEntity", entity)
                    json.put("groupEntity", groupEntity?.toString() ?: "null")
                    json.put("chatId", entity.convId)
                    json.put("chatName", entity.convName)
                    JGZMonitorRequest.getInstance()
                        .postInfoLog("chm_im_native_chat", "native_chat", json.toString())
                }
            }

            // Old conversations open as a web page whose query string carries the login token,
            // client phone, dealer, user name and intention tag.
            override fun onOldConvClick(context: Context, entity: ConversationEntity?) {
                if (entity == null) {
                    ToastUtil.show("进入老会话失败，获取会话信息为空")
                } else {
                    val userInfo = LoginController.getUserInfo()
                    if (userInfo != null) {
                        var url = "https://im-open.example/index.html"
                        // Each value goes through encodeParam except the client phone, whose only
                        // escaping is the plus-sign replacement in getClientPhone.
                        val token = "token=" + encodeParam(userInfo.token)
                        val clientPhone = "clientPhone=" + getClientPhone(entity)
                        val dealerId = "dealerId=" + encodeParam(userInfo.dealerId)
                        val userName = "userName=" + encodeParam(entity.oldChatLabelBean.user_name)
                        val chatLabel = "intentionTag=" + encodeParam(entity.oldChatLabelBean.intention_tag)
                        url += "?multipleChat=false&" + token + "&" + clientPhone + "&" + dealerId + "&" + userName + "&" + chatLabel + "&" + "isH5BackNative=true"
                        RouteController.startWebViewActivity(url)
                    } else {
                        ToastUtil.show("登录失效，请重新登录！")
                    }

                    // This monitor log runs whether or not the login check above succeeded.
                    val json = JSONObject()
                    json.put("conversationEntity", entity)
                    json.put("userName", entity.oldChatLabelBean.user_name)
                    json.put("chatLabel", entity.oldChatLabelBean.intention_tag)
                    JGZMonitorRequest.getInstance()
                        .postInfoLog("chm_im_native_chat", "h5_chat", json.toString())
                }
            }

        })
    }

    /**
     * An empty label list means no label filter and an empty or null time means no time filter, so
     * the three checks below cover every combination.
     */
    fun getMessageList(labelIds: ArrayList<String>, time: String?) {
        val currentList =
            ConversationManager.getInstance().convList as ArrayList<ConversationEntity>
        val labelMessageList = ArrayList<ConversationEntity>()
        //覆盖所有情况
        if (labelIds.size == 0 && TextUtils.isEmpty(time)) {
            recoverConvList()
            return
        }
        //规则一，无意向标签，有时间
        if (labelIds.size == 0) {
            // time is non-empty here because the case with both filters empty has already
            // returned.
            filterTimeStamp(currentList, time!!)
            return
        }
        //规则二，有意向标签，无时间参数
        if (TextUtils.isEmpty(time)) {
            for (`model` in currentList) {
                val chatIntentions = getChatLabel(`model`)
                // containsAll makes the label filter an AND: a conversation tagged "a,b" matches
                // ["a"] and ["a","b"] but not ["a","c"].
                if (chatIntentions != null && chatIntentions.isNotEmpty() && chatIntentions.containsAll(
                        labelIds
                    )
                ) {
                    labelMessageList.add(`model`)
                }
            }
            // "-1" is the sentinel that makes filterTimeStamp skip the time check and show the
            // label matches unchanged.
            filterTimeStamp(labelMessageList, "-1")
            return
            //规则三，有意向标签，有时间参数
        } else {
            for (`model` in currentList) {
                val chatIntentions = getChatLabel(`model`)
                if (chatIntentions != null && chatIntentions.isNotEmpty() && chatIntentions.containsAll(
                        labelIds
                    )
                ) {
                    labelMessageList.add(`model`)
                }
            }
            filterTimeStamp(labelMessageList, time!!)
        }
    }

    /**
     * Type-1 conversations take their labels from oldChatLabelBean, type-0 ones from the group
     * label stored by ConversationManager; any other type gets null and is dropped when labels are
     * chosen.
     */
    private fun getChatLabel(`model`: ConversationEntity): List<String>? {
        var chatList: List<String>? = null
        if (`model`.oldConvType == 1) {
            if (`model`.oldChatLabelBean != null) {
                val origin = `model`.oldChatLabelBean.intention_tag
                // split(",") does no trimming, so " a" and "a" are different labels, and an empty
                // tag gives [""], which can't contain a real label id.
                chatList = origin.split(",")
            }
        } else if (`model`.oldConvType == 0) {
            if (ConversationManager.getInstance().getLabelFromGroup(`model`.convId) != null) {
                val origin = ConversationManager.getInstance().getLabelFromGroup(`model`.convId)
                chatList = origin.split(",")
            }
        }
        return chatList
    }

    /**
     * Time codes from the filter popup, compared with the parsed time string in filterTimeStamp.
     */
    companion object {
        private val ONE_DAY = 1100

        private val THREE_DAY = 1101

        private val SEVEN_DAY = 1102
    }

    /**
     * Any time string other than "-1" must parse as an Int, and a code matching none of the three
     * constants adds nothing, so the shown list becomes empty.
     */
    private fun filterTimeStamp(labelMessageList: ArrayList<ConversationEntity>, time: String) {
        if ("-1" == time) {
            updateConvList(labelMessageList)
            return
        }
        val currentTime = System.currentTimeMillis()
        val timeMatchList = ArrayList<ConversationEntity>()
        timeMatchList.clear()
        // cutoff: start of the current UTC day minus the chosen number of days
        for (`model` in labelMessageList) {
            when (time.toInt()) {
                // Example: at currentTime 129,600,000 (day length 86,400,000), the remainder is
                // 43,200,000 and the ONE_DAY cutoff is 129,600,000 − 86,400,000 − 43,200,000 = 0,
                // so only timeStamps above 0 are kept; strict less-than excludes a timeStamp equal
                // to the cutoff.
                ONE_DAY -> if (currentTime - 24 * 60 * 60 * 1000 - currentTime % (24 * 60 * 60 * 1000) < `model`.timeStamp) {
                    timeMatchList.add(`model`)
                }
                // Seven days in milliseconds is 604,800,000, which still fits in an Int before it
                // is combined with the Long currentTime.
                THREE_DAY -> if (currentTime - 24 * 60 * 60 * 1000 * 3 - currentTime % (24 * 60 * 60 * 1000) < `model`.timeStamp) {
                    timeMatchList.add(`model`)
                }
                SEVEN_DAY -> if (currentTime - 24 * 60 * 60 * 1000 * 7 - currentTime % (24 * 60 * 60 * 1000) < `model`.timeStamp) {
                    timeMatchList.add(`model`)
                }
            }
        }
        updateConvList(timeMatchList)
    }

    @Throws(IOException::class)
    private fun getClientPhone(entity: ConversationEntity): String {
        // Logs the raw chat user list before the search, so the record is written even when no
        // phone is found.
        JGZMonitorRequest.getInstance()
            .postInfoLog("chm_im_native_old_chat", "", entity.chatUserList?.toString() ?: "null")
        if (entity.chatUserList != null) {
            for (chatUserBean in entity.chatUserList) {
                // The first user with domain 7 wins; when none is found the URL gets an empty
                // clientPhone value.
                if (chatUserBean.domain == 7) {
                    // Only "+" is escaped here, so it isn't read as a space in the query string.
                    return chatUserBean.uid.replace("+", "%2B", true)
                }
            }
        }
        return ""
    }

    private fun encodeParam(value: String?): String {
        // A null value becomes the literal text "null" through toString() before encoding, not an
        // empty parameter.
        return Uri.encode(value.toString())
    }

}
