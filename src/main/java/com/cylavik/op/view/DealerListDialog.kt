/*
 * A bottom-anchored dialog fetches the dealers linked to the user passed in its arguments and
 * binds the chosen dealer to that login. A reply with exactly one dealer skips the choice and goes
 * straight to saving the user and opening the home web view. Any other count shows the list, and a
 * tap first posts the chosen dealer to the server and then does the same save and navigation. The
 * user model is read from the arguments, and the dealer list stored from the reply is what item
 * clicks index into, so clicks rely on the list request having succeeded first.
 */
package com.cylavik.op.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylavik.chehaomai.andr.R
import com.cylavik.drivingservice.base.controller.LoginController
import com.cylavik.drivingservice.base.model.UserInfo
import com.cylavik.drivingservice.base.net.RXLifeCycleInterface
import com.cylavik.drivingservice.base.net.RXLifeCycleUtil
import com.cylavik.drivingservice.base.net.ServerException
import com.cylavik.drivingservice.base.util.DisplayUtil
import com.cylavik.drivingservice.base.util.ToastUtil
import com.cylavik.drivingservice.controller.RouteController
import com.cylavik.drivingservice.databinding.DialogDealerListBinding
import com.cylavik.drivingservice.push.PushController
import com.cylavik.live.fragment.BaseDialogFragment
import com.cylavik.live.util.LiveConfig
import com.cylavik.op.adapter.DealerListAdapter
import com.cylavik.op.model.DealerListModel
import com.cylavik.op.model.UserModel
import com.cylavik.op.net.OpHttpRequest
import com.cylavik.op.protocol.DealerListProtocol
import com.cylavik.statistic.StatisticHelper
import kotlin.jvm.JvmStatic

class DealerListDialog : BaseDialogFragment(), RXLifeCycleInterface{

    private var userModel: UserModel ?= null
    private lateinit var mBinding: DialogDealerListBinding
    private lateinit var dealerAdapter: DealerListAdapter
    /**
     * Stays null until a reply with a dealer count other than one arrives, and the click handler
     * dereferences it by position.
     */
    private var dealerList: MutableList<DealerListModel> ?= null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
       val dialog = super.onCreateDialog(savedInstanceState)
        // Only an explicit dismiss closes the dialog, because touches outside it are ignored.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen style is applied here, and onActivityCreated later shrinks the window to
        // a bottom strip.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return (DataBindingUtil.inflate<ViewDataBinding>(inflater,
                R.layout.dialog_dealer_list, container, false)
                as DialogDealerListBinding)
                .also { mBinding = it }.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Uses the same key that newInstance writes, so without arguments the user model is null.
        userModel = arguments?.getSerializable("user_info") as UserModel?

        dealerAdapter = DealerListAdapter()

        // With no user model no request is made and the list stays empty.
        userModel?.run {requestDealerList()}

        mBinding.rlDealerList.adapter = dealerAdapter
        mBinding.rlDealerList.layoutManager = LinearLayoutManager(context)
        dealerAdapter.setOnItemClickListener(object : DealerListAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                postDealerInfo(dealerList!![position])
            }
        })

        val wnd = dialog?.window
        val window: WindowManager.LayoutParams? = wnd?.attributes

        window?.gravity = Gravity.BOTTOM


        window?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Fixed at 280 dp converted to pixels, at full width and pinned to the bottom.
        window?.height = DisplayUtil.dp2px(280f)

        // The edited attributes are assigned back because changes to the params object alone are
        // not applied to the window.
        wnd?.attributes = window
    }

    private fun requestDealerList(){
        userModel?.let {
            OpHttpRequest.getInstance().getDealerList(it.token)
                    .compose(RXLifeCycleUtil.httpRequestCompose(this))
                    .subscribe(object : RXLifeCycleUtil.CommonObserver<DealerListProtocol>() {
                        override fun success(dealerListProtocol: DealerListProtocol) {
                            // For example, one dealer hides the content and logs in without
                            // calling postDealerInfo, while zero dealers falls through and shows
                            // an empty list.
                            if(dealerListProtocol.list.size == 1){
                                mBinding.clDialog.visibility = View.GONE
                                saveUserAndStartWebView(dealerListProtocol.list[0])
                            }else {
                                mBinding.clDialog.visibility = View.VISIBLE
                                dealerAdapter.setDataList(dealerListProtocol.list)
                                dealerList = dealerListProtocol.list
                                dealerAdapter.notifyDataSetChanged()
                            }
                        }

                        override fun error(e: ServerException) {
                            ToastUtil.show(e.message)
                            // A failed list request closes the dialog, since nothing can be
                            // chosen.
                            dismissAllowingStateLoss()
                        }
                    })
        }
    }

    private fun postDealerInfo( model: DealerListModel){
        // A user id of 0 or a dealer id of 0 is treated as invalid, so only a toast is shown and
        // no request is sent.
        if(model.userId == 0L || model.dealerId == 0) {
            ToastUtil.show("门店信息有误，请重新选择")
            return
        }
        // The token falls back to an empty string when there is no user model.
        OpHttpRequest.getInstance().postDealerInfo(userModel?.token ?: "", model.dealerId)
                .compose(RXLifeCycleUtil.httpRequestCompose(this))
                .subscribe(object : RXLifeCycleUtil.CommonObserver<Any>() {
                    override fun success(t: Any) {
                        // The dialog closes before the login state is switched and the next screen
                        // starts.
                        dismissAllowingStateLoss()
                        saveUserAndStartWebView(model)
                    }

                    override fun error(e: ServerException?) {
                        ToastUtil.show(e!!.message,1 )
                    }
                })
    }


    /**
     * Push is unregistered before the stored user changes and registered again after the save, so
     * it follows the new identity. Navigation runs even when there is no user model.
     */
    private fun saveUserAndStartWebView(model: DealerListModel){
        PushController.getInstance().unregisterPush()

        userModel?.let {
            // Starts from the stored user when one exists, so fields not overwritten here keep
            // their old values.
            val userInfo = LoginController.getUserInfo() ?: UserInfo()
            userInfo.token = it.token
            // The numeric ids are stored as strings, and the live SDK and statistics calls below
            // reuse those strings.
            userInfo.userId = model.userId.toString()
            userInfo.dealerId = model.dealerId.toString()
            userInfo.fullName =  model.dealerName
            userInfo.phone = it.phone
            LoginController.saveUser(userInfo)

            //注册直播sdk
            LiveConfig.registerInFact(userInfo.userId, userInfo.fullName, "", "", null)
            StatisticHelper.getInstance().setUserId(userInfo.userId)
            //注册Push
            PushController.getInstance().registerPush()
        }

        //跳转到WebView页面
        RouteController.startHomeWebViewActivity()
    }

    companion object {

        /**
         * The user model is stored under the key that onActivityCreated reads back.
         */
        @JvmStatic
        fun newInstance(userModel: UserModel): DealerListDialog {
            val dialog = DealerListDialog()
            val arguments = Bundle()
            arguments.putSerializable("user_info", userModel)
            dialog.arguments = arguments
            return dialog
        }
    }
}
