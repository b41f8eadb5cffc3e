/*
 * Sets up the IM SDK and its long-link connection for live features, signs users in to it and
 * sends video-call messages. init starts the SDK, calls initMars and begins a periodic report of
 * the link state. initMars starts the link and authentication only when a user is logged in. A
 * successful register calls initMars again. Each stage posts a monitor log, and outcomes reach
 * callers through IMRegisterCallback.
 */
package com.cylavik.live.util

import android.app.Application
import android.content.Context
import android.util.Log

import com.cylavik.chehaomai.andr.base.controller.LoginController
import com.cylavik.chehaomai.andr.base.util.ContextUtil
import com.cylavik.im.imsdk.callback.GZApiCallBack
import com.cylavik.im.imsdk.callback.GZAuthCallBack
import com.cylavik.im.imsdk.callback.GZKickoutCallBack
import com.cylavik.im.imsdk.callback.live.GZSendMsgCallBack
import com.cylavik.im.imsdk.chat.ImSdkManager
import com.cylavik.im.imsdk.conv.PullConversationUtils
import com.cylavik.im.imsdk.live.RtcChatMsgHelper
import com.cylavik.im.model.entity.ChatMsgEntity
import com.cylavik.im.model.remote.bean.LoginBean
import com.cylavik.im.wrapper.service.MarsServiceProxy

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.json.JSONObject

import tech.cylavik.component.network.JGZMonitorRequest

object LiveConfig {

    const val TAG = "SendMessage"

    @JvmStatic
    fun init(app: Application, appID: Int, businessLine: Int, debug: Boolean) {
        ImSdkManager.getInstance().init(app, appID, businessLine, debug, debug, true)
        // Returns early when LoginController has no user, so a start without a login leaves the
        // link down until registration succeeds.
        initMars(app)


        registerNetListener(app)

        // The first tick comes after 60 seconds and then one every 300 seconds. With init at t=0,
        // reports go out at 60 s, 360 s, 660 s and so on.
        Observable.interval(60,300,TimeUnit.SECONDS).subscribe(object : Observer<Long>{
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: Long) {
                val isLongLinkConnected = MarsServiceProxy.getInstance().isLongLinkConnected
                val json = JSONObject()
                // The link state is sent as 1 for connected and 0 otherwise.
                json.put("is_long_link_connected", if(isLongLinkConnected) 1 else 0)
                JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", json.toString(), "im_long_link")

                Log.i(TAG, "长链接：$isLongLinkConnected")
            }

            override fun onError(e: Throwable) {

            }

        })
    }

    @JvmStatic
    fun initMars(app: Context, callback: IMRegisterCallback? = null) {
        // 未登录时不初始化
        LoginController.getUserInfo() ?: return
        // The SDK's Mars part is initialised and then started, and only after that does startAuth
        // run.
        ImSdkManager.getInstance().initMars()
        ImSdkManager.getInstance().onStartMars()
        startAuth(callback)
    }

    @JvmStatic
    fun destroyMars() {
        // Counterpart of initMars: it stops the SDK's Mars part and logs im_destroy.
        ImSdkManager.getInstance().onDestroyMars()
        JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "im_destroy")
    }


    /**
     * 注册im
     */
    @JvmStatic
    fun register(userId: String?, userName: String?,
                 userIcon: String, userMobile: String,
                 jwtToken: String,
                 callback: IMRegisterCallback? = null) {

        // Hands straight to registerInFact with the same arguments.
        registerInFact(userId, userName, userIcon, userMobile, jwtToken, callback)
    }

    /**
     * 注册
     *
     * @param userId 用户id，为空时不注册
     * @param userName 用户名，可空
     * @param userIcon 用户头像
     * @param userMobile 用户手机号
     * @param jwtToken token
     */
    @JvmStatic
    fun registerInFact(userId: String?, userName: String?,
                       userIcon: String, userMobile: String,
                       jwtToken: String,
                       callback: IMRegisterCallback?) {
        // A null userId returns at once, and callback is never invoked.
        userId ?: return
        // Set before registerWithUserId so the SDK is told to pull old conversations for this
        // registration.
        ImSdkManager.getInstance().setPullOldConvs(true)

        ImSdkManager.getInstance().registerWithUserId(userId, userName, userIcon, userMobile, 2,
                13, jwtToken, object : GZApiCallBack<LoginBean> {
            override fun onSuccess(loginBean: LoginBean) {
                // Only onRegisterSuccess reaches this callback. initMars below is called without
                // it, so the caller gets no onAuthSuccess or onAuthFail from this path.
                callback?.onRegisterSuccess()
                Log.i(TAG, "${loginBean}注册成功")
                // Throws NullPointerException when ContextUtil has no application context.
                // initMars still does nothing unless LoginController has a user.
                initMars(ContextUtil.getApplicationContext() ?: throw NullPointerException())
                JGZMonitorRequest.getInstance().postInfoLog("chm_im_register", "", "im_register_success")

            }

            override fun onFailure(errorCode: Int, errorMsg: String) {
                callback?.onRegisterFail()
                Log.i(TAG, "onFailure: $errorMsg" + "注册失败")
                JGZMonitorRequest.getInstance().postInfoLog("chm_im_register", "", "im_register_failed: $errorMsg")

            }

        })

    }

    /**
     * Its only caller is initMars, after the user check, so getUserInfo is non-null here.
     * Conversations are pulled and prepared before startAuth is called.
     */
    private fun startAuth(callback: IMRegisterCallback?= null) {
        ImSdkManager.getInstance().pullOldKFConversation("106",
                LoginController.getUserInfo().dealerId, null)

        PullConversationUtils.getInstance().preparePullAllConvs()
        JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "im_auth")
        ImSdkManager.getInstance().startAuth(object : GZAuthCallBack {
            override fun onSuccess(timeStamp: Long) {
                callback?.onAuthSuccess()
                Log.i(TAG, "auth success")
                JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "im_auth_success")

            }

            override fun onFail(errorCode: Int, msg: String) {
                // Passes the SDK's failure message on, and errorCode is only logged.
                callback?.onAuthFail(msg)
                Log.i(TAG, "auth onFailed $msg errorCode == $errorCode")
                JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "im_auth_failed")
            }
        })
    }

    fun registerKickOutListener(gzKickoutCallBack: GZKickoutCallBack?) {
        ImSdkManager.getInstance().registerKickout(gzKickoutCallBack)
    }

    /**
     * Called from init. unregisterNetListener removes the same receiver for the given context.
     */
    fun registerNetListener(context: Context) {
        ImSdkManager.getInstance().rigisterNetReceiver(context)
    }

    fun unregisterNetListener(context: Context) {
        ImSdkManager.getInstance().unRigisterNetReceiver(context)
    }


    /**
     * JvmOverloads gives Java callers overloads that fill in content "" and businessLine 8.
     */
    @JvmStatic
    @JvmOverloads
    fun sendMessage(optType: Int, roomId: Int, callId: String?, content: String = "", businessLine: Int = 8) {
        // Success and failure are only logged, so the caller gets no result.
        RtcChatMsgHelper.getInstance().sendVideoCallMsg(optType, content, roomId, callId, businessLine, object : GZSendMsgCallBack {
            override fun sendMsgSuccess(entity: ChatMsgEntity) {
                Log.i(TAG, "sendMsgSuccess roomId==${entity.roomId}")
            }

            override fun sendMsgFail(errCode: Int, reason: String) {
                Log.i(TAG, "sendMsgFail reason==$reason")
            }
        })
    }

    /**
     * Receives the outcomes of registration and authentication. The auth methods fire only when
     * the callback was passed to initMars.
     */
    interface IMRegisterCallback {
        fun onRegisterSuccess()

        fun onRegisterFail()

        fun onAuthSuccess()

        fun onAuthFail(msg: String)
    }
}
