/*
 * Connects a ComWebView hosted in a WebViewFragment to native features. register installs every
 * bridge handler, a chrome client for face verification, progress display and tab-bar visibility,
 * and the face SDK's WebView settings. It also keeps the five actions that wait on activity
 * results. retrieveResult routes each result back by request code and hands unknown codes to the
 * face SDK. register must run first, or the lateinit fields throw.
 */
package com.cylavik.chehaomai.andr.webbridge

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.base.util.ContextUtil
import com.cylavik.chehaomai.andr.event.ShowHideTabLayoutEvent
import com.cylavik.chehaomai.andr.fragment.WebViewFragment
import com.cylavik.chehaomai.andr.ui.WebViewActivity
import com.cylavik.chehaomai.andr.util.MainScreenConfig
import com.tencent.bugly.crashreport.CrashReport

import org.greenrobot.eventbus.EventBus

import tech.cylavik.component.webviewbridge.ComWebView

class NativeApiHelper {
    /**
     * These are set only in register. retrieveResult calls doCallback on them when the screens
     * they started return.
     */
    private lateinit var openCameraAction: OpenCameraAction
    private lateinit var uploadImageAction: JianUploadImageAction
    private lateinit var openLiveAction: OpenLiveAction
    private lateinit var mWebView: ComWebView
    private lateinit var selectImageAction: SelectImageAction
    private lateinit var recordVideoAction: RecordVideoAction

    fun register(webView: ComWebView, fragment: WebViewFragment) {
        webView.registerHandler(CHMCreateWebViewAction())
        webView.registerHandler(LoginAction())
        webView.registerHandler(LogoutAction())
        webView.registerHandler(ToSettingAction())
        webView.registerHandler(ToBaiduMapAction())
        webView.registerHandler(PreviewPdfAction())
        webView.registerHandler(PreAndSendPdfAction())
        webView.registerHandler(ToPayAction())
        webView.registerHandler(OpenChatAction(fragment))
        webView.registerHandler(SendIntendedPaymentAction(fragment))
        webView.registerHandler(SwitchMainTabAction())
        webView.registerHandler(UpdateUnreadMessageCountAction())
        webView.registerHandler(SetTabBarShowHideAction())
        webView.registerHandler(OpenPermissionsAction()) //打开权限设置
        webView.registerHandler(ChangeDealerAction())
        webView.registerHandler(SetH5ChatReadAction())
        openCameraAction = OpenCameraAction(fragment)
        webView.registerHandler(openCameraAction)
        uploadImageAction = JianUploadImageAction(fragment)
        webView.registerHandler(uploadImageAction)
        openLiveAction = OpenLiveAction(fragment)
        webView.registerHandler(openLiveAction)
        selectImageAction = SelectImageAction(fragment)
        webView.registerHandler(selectImageAction)
        recordVideoAction = RecordVideoAction(fragment)
        webView.registerHandler(recordVideoAction)

        //人脸识别相关处理
        webView.webChromeClient = H5FaceWebChromeClient(fragment, webView)
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView, ContextUtil.getApplicationContext())
        mWebView = webView
    }

    /**
     * Sends file-chooser requests to the face SDK with the fragment as host. It also shows load
     * progress and tells the main screen whether to show its tab bar for the current page.
     */
    class H5FaceWebChromeClient (private val fragment: WebViewFragment, private val webView: ComWebView): WebChromeClient() {
        /**
         * Holds the last URL for which a tab-bar event was posted. It changes only when an event
         * is actually posted, so a fragment that was hidden still posts once it is visible.
         */
        private var curUrl = ""
        /**
         * Looked up once, at construction. If the fragment has no view yet, this stays null and
         * progress display is skipped.
         */
        private var progressBar: ProgressBar? = fragment.view?.findViewById(R.id.progress)

        /**
         * Delegates in the same way as the three-argument version, without the capture hint.
         */
        fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?) {
            WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, fragment)
        }

        override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
            WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, fragment)
        }

        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
            return WBH5FaceVerifySDK.getInstance()
                    .recordVideoForApi21(webView, filePathCallback, fragment, fileChooserParams)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Reads the URL from the bridged web view rather than from the callback's view. A null
            // URL counts as the empty string.
            val url = webView.url ?: ""
            if (curUrl != url) { //相同Url的多次触发只处理一次
                // Only a visible fragment outside WebViewActivity posts. The event carries whether
                // MainScreenConfig contains the URL.
                if (!fragment.isHidden && (fragment.activity !is WebViewActivity)) {
                    curUrl = url
                    EventBus.getDefault().post(ShowHideTabLayoutEvent(MainScreenConfig.contains(url)))
                }
            }
            progressBar?.progress = newProgress
            if (newProgress >= 100) {
                // At 100, the bar is hidden 500 ms later and the crash reporter's JavaScript
                // monitor is switched on at that point. A lower value shows the bar again if it
                // was hidden.
                progressBar?.postDelayed({
                    progressBar?.visibility = View.GONE
                    CrashReport.setJavascriptMonitor(webView, true)
                }, 500)
            } else {
                if (progressBar?.visibility == View.GONE) {
                    progressBar?.visibility = View.VISIBLE
                }
            }
        }
    }

    //    接收webView回调结果
    fun retrieveResult(requestCode: Int, data: Intent?): Boolean {
        // Known codes return true after the matching action's doCallback runs. Codes 1400 and 1500
        // both go to the video action, and the live action receives the web view instead of the
        // Intent. Any other code returns the face SDK's answer, which is always given RESULT_OK
        // because the caller's result code is not passed in.
        var result = true
        when (requestCode) {
            REQUEST_CODE_FOR_MATISSE -> uploadImageAction.doCallback(data)
            CODE_REQUEST_CAMERA -> openCameraAction.doCallback(data)
            CODE_REQUEST_LIVE -> openLiveAction.doCallback(mWebView)
            REQUEST_CODE_FOR_MATISSE_FOR_SELECT_IMAGE -> selectImageAction.doCallback(data)
            REQUEST_CODE_FOR_RECORD, REQUEST_CODE_FOR_VIDEO_MATISSE -> recordVideoAction.doCallback(data)
            else -> result = WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, Activity.RESULT_OK, data)
        }
        return result
    }

    /**
     * These are the request codes the actions use to start screens. retrieveResult dispatches on
     * them, so each must stay distinct from the others.
     */
    companion object {
        const val REQUEST_CODE_FOR_MATISSE = 1000
        const val CODE_REQUEST_CAMERA = 1100
        const val CODE_REQUEST_LIVE = 1200
        const val REQUEST_CODE_FOR_MATISSE_FOR_SELECT_IMAGE = 1300
        const val REQUEST_CODE_FOR_RECORD = 1400
        const val REQUEST_CODE_FOR_VIDEO_MATISSE = 1500
    }
}
