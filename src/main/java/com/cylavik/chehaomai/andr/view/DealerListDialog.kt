/*
 * Lets a user pick one dealer from a server-fetched list and applies that choice to the stored
 * session. The "type" argument chooses the mode. USER_LOGIN takes its token from the UserModel
 * passed in after login and ends by opening the home screen. USER_SWITCH uses the stored user's
 * token and swaps the session in place. Instances come from newInstance, so the arguments exist
 * when onActivityCreated reads them, builds the list and starts the request; a later item click
 * posts the chosen dealer to the server and, on success, hands it to selectDealer.
 */
package com.cylavik.chehaomai.andr.view

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.adapter.DealerListAdapter
import com.cylavik.chehaomai.andr.base.controller.LoginController
import com.cylavik.chehaomai.andr.base.model.UserInfo
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleInterface
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil
import com.cylavik.chehaomai.andr.base.net.ServerException
import com.cylavik.chehaomai.andr.base.util.DisplayUtil
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import com.cylavik.chehaomai.andr.controller.RouteController
import com.cylavik.chehaomai.andr.databinding.DialogDealerListBinding
import com.cylavik.chehaomai.andr.event.ChangeDealerEvent
import com.cylavik.chehaomai.andr.model.DealerListModel
import com.cylavik.chehaomai.andr.model.UserModel
import com.cylavik.chehaomai.andr.net.OpHttpRequest
import com.cylavik.chehaomai.andr.protocol.DealerListProtocol
import com.cylavik.chehaomai.andr.push.PushController
import com.cylavik.im.imsdk.chat.ImSdkManager
import com.cylavik.live.fragment.BaseDialogFragment
import com.cylavik.live.util.LiveConfig
import com.cylavik.statistic.StatisticHelper

import org.greenrobot.eventbus.EventBus

class DealerListDialog : BaseDialogFragment(), RXLifeCycleInterface {

    private lateinit var mBinding: DialogDealerListBinding
    private var userModel: UserModel? = null
    /**
     * Holds USER_LOGIN (1) or USER_SWITCH (2); with any other value, such as the default 0,
     * requestDealerList finds no token and only shows a toast.
     */
    private var type = 0
    private lateinit var dealerAdapter: DealerListAdapter
    /**
     * Stays null until a request succeeds and the list is shown; the item click listener indexes
     * into it by adapter position.
     */
    private var dealerList: List<DealerListModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_dealer_list, container, false)
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        userModel = arguments?.getSerializable("user_info") as UserModel?
        type = arguments?.getInt("type", 0) ?: 0
        dealerAdapter = DealerListAdapter(LoginController.getUserInfo()?.userId ?: "")
        dealerAdapter.setOnItemClickListener(object : DealerListAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                postDealerInfo(dealerList!![position])
            }
        })
        mBinding.rlDealerList.adapter = dealerAdapter
        mBinding.rlDealerList.layoutManager = LinearLayoutManager(context)
        // In login mode the cancel button and its divider are hidden, so the dialog can only be
        // left by picking a dealer.
        mBinding.tvTitle.text = if (type == USER_LOGIN) "请选择一个商户登录" else "请选择一个店铺"
        mBinding.bottomLine.visibility = if (type == USER_LOGIN) View.GONE else View.VISIBLE
        mBinding.tvCancel.visibility = if (type == USER_LOGIN) View.GONE else View.VISIBLE
        mBinding.tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        requestDealerList()
    }

    /**
     * Sizing is redone on every start, giving a full-width sheet 280 dp tall at the bottom of the
     * screen.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val attr = window?.attributes
        attr?.gravity = Gravity.BOTTOM
        attr?.width = WindowManager.LayoutParams.MATCH_PARENT
        attr?.height = DisplayUtil.dp2px(280f)
        window?.attributes = attr
    }

    private fun requestDealerList() {
        var token = ""
        when (type) {
            USER_LOGIN -> {
                token = userModel?.token ?: ""
            }
            USER_SWITCH -> {
                token = LoginController.getUserInfo()?.token ?: ""
            }
        }
        if (token.isNotEmpty()) {
            OpHttpRequest.getInstance().getDealerList(token)
                    .compose(RXLifeCycleUtil.httpRequestCompose<DealerListProtocol>(this@DealerListDialog))
                    .subscribe(object : RXLifeCycleUtil.CommonObserver<DealerListProtocol>() {
                        override fun success(dealerListProtocol: DealerListProtocol) {
                            // A login that yields exactly one dealer skips the choice: the content
                            // is hidden and that dealer is applied directly, without
                            // postDealerInfo. In switch mode, or with zero or several dealers, the
                            // list is shown, so switching with one dealer still shows a one-row
                            // list.
                            if (dealerListProtocol.list.size == 1 && type == USER_LOGIN) {
                                mBinding.clDialog.visibility = View.GONE
                                saveUserAndStartHome(dealerListProtocol.list[0])
                            } else {
                                mBinding.clDialog.visibility = View.VISIBLE
                                dealerList = dealerListProtocol.list
                                dealerAdapter.setDataList(dealerListProtocol.list)
                                dealerAdapter.notifyDataSetChanged()
                            }
                        }

                        // A failed request shows the server's message and closes the dialog.
                        override fun error(e: ServerException) {
                            ToastUtil.show(e.message)
                            dismissAllowingStateLoss()
                        }
                    })
        } else {
            // With no token the dialog stays open with an empty list.
            ToastUtil.show("token无效！")
        }
    }


    private fun postDealerInfo(model: DealerListModel) {
        // A zero user id or dealer id counts as incomplete data; nothing is sent and the user can
        // pick again.
        if (model.userId == 0L || model.dealerId == 0) {
            ToastUtil.show("门店信息有误，请重新选择")
            return
        }
        OpHttpRequest.getInstance().postDealerInfo(userModel?.token ?: "", model.dealerId)
                .compose(RXLifeCycleUtil.httpRequestCompose<Any>(this@DealerListDialog))
                .subscribe(object : RXLifeCycleUtil.CommonObserver<Any>() {
                    override fun success(t: Any) {
                        // The dialog is dismissed before the session change, while a failed
                        // request (error below) leaves it open for another pick.
                        dismissAllowingStateLoss()
                        selectDealer(model)
                    }

                    override fun error(e: ServerException?) {
                        ToastUtil.show(e!!.message, Toast.LENGTH_LONG)
                    }
                })
    }

    private fun selectDealer(model: DealerListModel) {
        if (type == USER_LOGIN) {
            saveUserAndStartHome(model)
        } else {
            changeDealer(model)
        }
    }

    /**
     * Switches the stored session to another dealer's user without leaving the current screen.
     * With no stored user it falls back to the full login path. If the ids already match, nothing
     * changes and no ChangeDealerEvent is posted. Otherwise push, the live service and the IM SDK
     * are shut down while the old user is still stored. The identity fields are then rewritten and
     * saved, the services are registered again for the new user, and ChangeDealerEvent is posted
     * to listeners.
     */
    private fun changeDealer(model: DealerListModel) {
        val userInfo = LoginController.getUserInfo()
        if (userInfo == null) {
            saveUserAndStartHome(model)
            return
        }
        // The stored id is a string and the model's is a Long, so the Long is converted first: 42L
        // becomes "42".
        if (!TextUtils.equals(userInfo.userId, model.userId.toString())) {
            PushController.getInstance().unregisterPush()
            LiveConfig.destroyMars()
            ImSdkManager.getInstance().logoutSdk()
            userInfo.userId = model.userId.toString()
            userInfo.dealerId = model.dealerId.toString()
            userInfo.fullName = model.dealerName
            userInfo.jwtToken = model.jwtToken
            LoginController.saveUser(userInfo)
            LiveConfig.registerInFact(userInfo.userId, userInfo.fullName, "", "", userInfo.jwtToken, null)
            StatisticHelper.getInstance().setUserId(userInfo.userId)
            PushController.getInstance().registerPush()
            EventBus.getDefault().post(ChangeDealerEvent())
        }
    }

    /**
     * Merges the chosen dealer into the stored user, or into a fresh UserInfo when none is stored.
     * Token and phone come from the login UserModel, while ids, name and jwtToken come from the
     * dealer. Push is unregistered first in every case. When userModel is null nothing is saved or
     * registered again, but the home screen still opens.
     */
    private fun saveUserAndStartHome(model: DealerListModel) {
        PushController.getInstance().unregisterPush()
        userModel?.let { data ->
            val user = LoginController.getUserInfo() ?: UserInfo()
            user.token = data.token
            user.userId = model.userId.toString()
            user.dealerId = model.dealerId.toString()
            user.fullName = model.dealerName
            user.phone = data.phone
            user.jwtToken = model.jwtToken
            LoginController.saveUser(user)
            LiveConfig.registerInFact(user.userId, user.fullName, "", "", user.jwtToken, null)
            StatisticHelper.getInstance().setUserId(user.userId)
            PushController.getInstance().registerPush()
        }
        RouteController.startHomeActivity()
    }

    companion object {
        const val USER_LOGIN = 1
        const val USER_SWITCH = 2

        /**
         * The keys "user_info" and "type" must match those read in onActivityCreated.
         */
        @JvmStatic
        fun newInstance(userModel: UserModel, type: Int): DealerListDialog {
            val fragment = DealerListDialog()
            val bundle = Bundle()
            bundle.putSerializable("user_info", userModel)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
