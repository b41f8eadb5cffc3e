package com.cylavik.chehaomai.andr.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings

import com.cylavik.chehaomai.andr.BuildConfig
import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.base.controller.LoginController
import com.cylavik.chehaomai.andr.base.fragment.BaseFragment
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import com.cylavik.chehaomai.andr.ui.WebViewActivity
import com.cylavik.chehaomai.andr.webbridge.NativeApiHelper

import tech.cylavik.component.network.EnvironmentConfig
import tech.cylavik.component.network.PhoneInfoHelper
import tech.cylavik.component.webviewbridge.ComWebView
import tech.cylavik.component.webviewbridge.WebViewBridgeHelper
import tech.cylavik.component.webviewbridge.api.GetDeviceInfoAction
import tech.cylavik.component.webviewbridge.api.GetUserInfoAction

/**
 * One H5 page (argument "url") in a ComWebView whose bridge offers the app's actions
 * (NativeApiHelper); the results of the screens those actions open come back through
 * onActivityResult. A home tab, the message tab's web page and WebViewActivity each hold one.
 */
class WebViewFragment : BaseFragment() {

    private var webView: ComWebView? = null
    private val nativeApiHelper = NativeApiHelper()
    private var firstTime: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until the helper holds the application context, every bridge action answers "not init".
        if (!WebViewBridgeHelper.getsInstance().isInit) {
            WebViewBridgeHelper.getsInstance().init(view.context.applicationContext)
        }
        val web: ComWebView = view.findViewById<ComWebView>(R.id.web_view)!!
        webView = web
        web.settings.userAgentString = web.settings.userAgentString + "Cylavik/" + BuildConfig.UA + "_" + PhoneInfoHelper.versionName + "$"
        web.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        web.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        web.settings.mediaPlaybackRequiresUserGesture = false
        // The bridge's own actions first: NativeApiHelper's createWebView then replaces the plain one.
        web.useBridge(webUser(), deviceInfo(), null)
        // register looks up the progress bar in this fragment's view, so it runs once the view is set.
        nativeApiHelper.register(web, this)
        loadUrl(arguments?.getString("url"))
    }

    /** Opens url in this page; the pages' session is the login's token, in the CHDSSO cookie of the page's host. */
    fun loadUrl(url: String?) {
        val web = webView ?: return
        if (TextUtils.isEmpty(url)) {
            return
        }
        val target = EnvironmentConfig.resolve(url)
        val token = LoginController.getUserInfo()?.token
        if (!TextUtils.isEmpty(token)) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(Uri.parse(target).host, "CHDSSO=$token")
            cookieManager.flush()
        }
        web.loadUrl(target)
    }

    /** Tells the page the app went to the background or came back (window.enterBackground / enterForeground). */
    fun notifyBackground(isBackground: Boolean) {
        webView?.evaluateJavascript(if (isBackground) "window.enterBackground()" else "window.enterForeground()", null)
    }

    /**
     * Back goes back in the page's history; at its first page WebViewActivity closes, and a home
     * tab asks for a second press within 2 s to quit.
     */
    fun onBack() {
        val web = webView
        if (web != null && web.canGoBack()) {
            web.goBack()
        } else if (activity is WebViewActivity) {
            activity?.finish()
        } else {
            val secondTime = System.currentTimeMillis()
            if (secondTime - firstTime > 2000) {
                ToastUtil.show("再按一次退出程序")
                firstTime = secondTime
            } else {
                activity?.finish()
            }
        }
    }

    fun reload() {
        webView?.reload()
    }

    /** Only a completed screen has a result for the action that opened it. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && webView != null) {
            nativeApiHelper.retrieveResult(requestCode, data)
        }
    }

    override fun onDestroyView() {
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroyView()
    }

    private fun webUser(): GetUserInfoAction.UserInfo {
        val userInfo = LoginController.getUserInfo()
        val webUserInfo = GetUserInfoAction().UserInfo()
        webUserInfo.userName = userInfo?.fullName ?: ""
        webUserInfo.phone = userInfo?.phone ?: ""
        webUserInfo.userId = userInfo?.userId ?: ""
        webUserInfo.email = ""
        webUserInfo.token = userInfo?.token ?: ""
        return webUserInfo
    }

    private fun deviceInfo(): GetDeviceInfoAction.DeviceInfo {
        return object : GetDeviceInfoAction.DeviceInfo {
            override fun getDeviceId(): String = PhoneInfoHelper.IMEI
            override fun getScreeWH(): String = "${PhoneInfoHelper.screenWidth}*${PhoneInfoHelper.screenHeight}"
            override fun getAppVersion(): String = PhoneInfoHelper.versionName
            override fun getEnv(): String = EnvironmentConfig.environment.toString()
            override fun getAppId(): String = BuildConfig.APP_ID.toString()
            override fun getAgency(): String = "cylavik"
        }
    }
}
