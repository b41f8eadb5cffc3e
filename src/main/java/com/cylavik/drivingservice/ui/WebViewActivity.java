/*
 * Hosts a web app in a bridged WebView and connects it to native features. onCreate requests
 * permissions and takes the page address from the "url" extra, falling back to a built-in main
 * address. It then calls initViews, which configures the WebView, registers the JavaScript bridge
 * handlers, writes login cookies and loads the page. Results of screens opened by bridge actions
 * come back through onActivityResult to the stored action instances, while "key_new_message"
 * broadcasts and EventBus background events are forwarded to page JavaScript. The back key walks
 * WebView history, and onDestroy unregisters listeners and destroys the WebView.
 */
package com.cylavik.drivingservice.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylavik.drivingservice.BackgroundEvent;
import com.cylavik.drivingservice.R;
import com.cylavik.drivingservice.base.activity.BaseActivity;
import com.cylavik.drivingservice.base.controller.LoginController;
import com.cylavik.drivingservice.base.model.UserInfo;
import com.cylavik.drivingservice.base.net.RXLifeCycleUtil;
import com.cylavik.drivingservice.base.util.ToastUtil;
import com.cylavik.drivingservice.controller.RouteController;
import com.cylavik.drivingservice.push.PushController;
import com.cylavik.drivingservice.util.BuildUtils;
import com.cylavik.drivingservice.webbridge.ChangeDealerAction;
import com.cylavik.drivingservice.webbridge.JianUploadImageAction;
import com.cylavik.drivingservice.webbridge.LocationUploadSwitchAction;
import com.cylavik.drivingservice.webbridge.OpenCameraAction;
import com.cylavik.drivingservice.webbridge.OpenLiveAction;
import com.cylavik.drivingservice.webbridge.PreviewPdfAction;
import com.cylavik.drivingservice.webbridge.SelectImageAction;
import com.cylavik.drivingservice.webbridge.ToBaiduMapAction;
import com.cylavik.drivingservice.webbridge.ToPayAction;
import com.cylavik.drivingservice.webbridge.ToSettingAction;
import com.cylavik.op.ui.WBH5FaceVerifySDK;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tech.cylavik.component.network.DeviceId;
import tech.cylavik.component.network.EnvironmentConfig;
import tech.cylavik.component.network.PhoneInfoHelper;
import tech.cylavik.component.upgrade2.OnUpgradeListener;
import tech.cylavik.component.upgrade2.model.UpgradeInfoModel;
import tech.cylavik.component.upgradeview2.UpgradeViewManager;
import tech.cylavik.component.webviewbridge.ComWebView;
import tech.cylavik.component.webviewbridge.WVJBWebViewClient;
import tech.cylavik.component.webviewbridge.WebViewBridgeHelper;
import tech.cylavik.component.webviewbridge.api.AsyncBaseJsAction;
import tech.cylavik.component.webviewbridge.api.BaseLoginAction;
import tech.cylavik.component.webviewbridge.api.GetDeviceInfoAction;
import tech.cylavik.component.webviewbridge.api.GetUserInfoAction;

public class WebViewActivity extends BaseActivity {

    private ComWebView mWebView;
    private String url;
    /**
     * Set to true by the first onPageFinished and never reset; onBackgroundNotify uses it to
     * decide whether to call the page at once or after a delay.
     */
    private boolean isLoaded;
    /**
     * True only when the intent carried no url extra; it switches the back key to the double-press
     * quit behaviour used on the main page.
     */
    private boolean isMainPage;

    /**
     * Runs delayed background notifications on the main thread; onDestroy clears its queue so no
     * pending runnable reaches the destroyed WebView.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 拍摄、上传图片
    private OpenCameraAction openCameraAction;
    /**
     * These action instances are kept so that onActivityResult can hand results back to the same
     * objects that launched the screens.
     */
    private JianUploadImageAction uploadImageAction;
    private OpenLiveAction openLiveAction;
    private SelectImageAction selectImageAction;
    /**
     * Turns the broadcast's message type into JSON and passes it to the page's notification
     * function; registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            evaluateJavascript(getMessageTypeParams(intent));
        }
    };

    /**
     * The url must be settled before initViews, because initViews registers that url and loads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebViewBridgeHelper.getsInstance().init(getApplication());
        requestPermissions();

        // 1.优先查找extra
        url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(url)) {
            isMainPage = true;
            // 2.使用默认地址
            url = "https://dealer-fe.portal.example/";
        }
        url = new StringBuilder(url).toString();
        initViews();
        PushController.getInstance().registerPush();
        IntentFilter filter = new IntentFilter();
        filter.addAction("key_new_message");
        registerReceiver(receiver, filter);
        EventBus.getDefault().register(this);
    }

    /**
     * All permissions are asked for in one request, and RxPermissions emits a single true only
     * when every one of them is granted.
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .compose(RXLifeCycleUtil.bindUntilTransformer(this))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Clears the cached device id and computes it again after all the
                            // permissions have been granted.
                            DeviceId.clear();
                            DeviceId.get(mContext);
                        } else {
                            ToastUtil.show("请授予必要的权限以保证正常使用");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Runs on every start, including when the user returns from another screen, so the upgrade
     * check repeats.
     */
    @Override
    protected void onStart() {
        super.onStart();
        checkUpGrade();
    }

    /**
     * app交互升级检测
     */
    public void checkUpGrade() {
        new UpgradeViewManager.Builder()
                // app个性化服务网关 appId
                .setAppId(110)
                // 是否支持静默下载
                .setIsAuto(true)
                // 是否启用动态更新地址
                .setEnableUrl(true)
                // FileProvider 的 authorities
                .setProviderAuthorities("com.cylavik.chehaomai.andr.fileprovider")
                .build()
                .checkVersionWithLogic(this, new OnUpgradeListener() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // Failures are shown to the user as "code, msg", for example "500,
                        // timeout".
                        ToastUtil.show(code + ", " + msg);
                    }

                    @Override
                    public void onSuccess(boolean success, UpgradeInfoModel upgradeInfoModel) {
                    }
                });
    }

    /**
     * Reloads whichever page is showing; the url extra of the new intent is not read here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Order matters: the bridge, handlers and cookies are all set up before loadUrl, so the first
     * request carries the token and the page can call native handlers as soon as it runs.
     */
    private void initViews() {
        mWebView = findViewById(R.id.webview);
        mWebView.setKeepScreenOn(true);
        showProgressDialog();
        // 注册策略白名单
        mWebView.registerUrl(url);
        mWebView.useBridge(getWebUser(), getDeviceInfo(), null);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        // Appends an app marker and version to the default user agent, so version 2.3.0 adds
        // "…op_android_110_2.3.0$" directly after the existing string.
        mWebView.getSettings().setUserAgentString(
                mWebView.getSettings().getUserAgentString() + "Cylavik/op_android_110_"
                        + PhoneInfoHelper.versionName + "$"
        );
        // Every load goes to the network, with no WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Remote WebView debugging is enabled only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildUtils.isDebug());
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.registerHandler(new LoginAction());
        mWebView.registerHandler(new LogoutAction());
        mWebView.registerHandler(new ToSettingAction());
        mWebView.registerHandler(new LocationUploadSwitchAction());
        mWebView.registerHandler(new ToBaiduMapAction());
        mWebView.registerHandler(new PreviewPdfAction());
        mWebView.registerHandler(new OpenPermissionsAction());
        mWebView.registerHandler(new ToPayAction());
        mWebView.registerHandler(new ChangeDealerAction());
        // The assignment inside the argument stores the instance that onActivityResult later calls
        // back.
        mWebView.registerHandler(openLiveAction = new OpenLiveAction());
        mWebView.registerHandler(openCameraAction = new OpenCameraAction());
        mWebView.registerHandler(uploadImageAction = new JianUploadImageAction(this));
        mWebView.registerHandler(selectImageAction = new SelectImageAction(this));
        // Of these callbacks, only onPageFinished does anything: it marks the page as loaded.
        mWebView.getWVJBWebViewClient().setWVonPageFinishedListener(
                new WVJBWebViewClient.WVonPageFinishedListener() {
                    @Override
                    public void onPageFinished(WebView webView, String s) {
                        isLoaded = true;
                    }

                    @Override
                    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

                    }

                    @Override
                    public void onPageCompleted(WebView webView, String s) {

                    }

                    @Override
                    public void onReceivedError(WebView webView, int i, String s, String s1) {

                    }

                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

                    }
                }
        );
        // The chrome client handles file choosers for face verification and hides the progress
        // dialog when loading completes.
        mWebView.setWebChromeClient(new H5FaceWebChromeClient(this));
        setCookie();
        // The JavaScript monitor starts disabled and is enabled by the chrome client once progress
        // reaches 100.
        CrashReport.setJavascriptMonitor(mWebView, false);
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, getApplicationContext());
        mWebView.loadUrl(url);
    }

    /**
     * With a logged-in user, writes the token under two cookie names for each of three domains;
     * with no user, nothing is written. The cookies are then persisted with flush on API 21+ or
     * CookieSyncManager on older versions.
     */
    private void setCookie() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        UserInfo userInfo = LoginController.getUserInfo();
        if(userInfo != null) {
            cookieManager.setCookie(".portal.example", String.format("GUAZISSO=%1$s;", userInfo.getToken()));
            cookieManager.setCookie(".portal-cloud.example", String.format("GUAZISSO=%1$s;", userInfo.getToken()));
            cookieManager.setCookie(".portal-apps.example", String.format("GUAZISSO=%1$s;", userInfo.getToken()));

            cookieManager.setCookie(".portal.example", String.format("CHDSSO=%1$s;", userInfo.getToken()));
            cookieManager.setCookie(".portal-cloud.example", String.format("CHDSSO=%1$s;", userInfo.getToken()));
            cookieManager.setCookie(".portal-apps.example", String.format("CHDSSO=%1$s;", userInfo.getToken()));
        }
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Opens the login screen and finishes the calling activity when the page asks for login.
     */
    static class LoginAction extends BaseLoginAction {

        @Override
        public void openLoginActivity(Activity activity) {
            RouteController.startLoginActivity();
            activity.finish();
        }
    }

    /**
     * Bridge action "logout": accepts any parameters, opens the login screen and finishes the
     * activity without calling the response callback.
     */
    static class LogoutAction extends AsyncBaseJsAction {

        @Override
        public boolean checkParams(Object data) {
            return true;
        }

        @Override
        public void asyncExecute(Activity activity, WVJBWebViewClient.WVJBResponseCallback callback) {
            RouteController.startLoginActivity();
            activity.finish();
        }

        @Override
        public String getActionName() {
            return "logout";
        }
    }

    /**
     * Bridge action "authorization": accepts any parameters and opens the ARouter route
     * "/app/permission" without calling the response callback.
     */
    static class OpenPermissionsAction extends AsyncBaseJsAction {

        @Override
        public boolean checkParams(Object data) {
            return true;
        }

        @Override
        public void asyncExecute(Activity activity, WVJBWebViewClient.WVJBResponseCallback callback) {
            ARouter.getInstance().build("/app/permission").navigation(activity);
        }

        @Override
        public String getActionName() {
            return "authorization";
        }
    }

    /**
     * Only RESULT_OK results are routed, so cancelled screens reach no action. Codes 1100, 1000
     * and 1300 pass the intent on, 1200 passes the WebView instead, and any other code is offered
     * to the face verification SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1100) {
                openCameraAction.doCallback(data);
            } else if (requestCode == 1000) {
                uploadImageAction.doCallback(data);
            } else if (requestCode == 1300) {
                selectImageAction.doCallback(data);
            } else if (requestCode == 1200){
                openLiveAction.doCallback(mWebView);
            } else if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
            }
        }

    }

    /**
     * Time of the last back press that showed the quit hint; starting at 0 makes the first press
     * show the hint.
     */
    private long firstTime = 0;

    /**
     * Back is always consumed. On the main page, it starts the quit flow when the url is empty, is
     * the index route, or there is no history; otherwise it goes back. On other pages, it goes
     * back or, with no history, finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (isMainPage) {
                String currentUrl = mWebView.getUrl();
                if (TextUtils.isEmpty(currentUrl) || currentUrl.startsWith("https://dealer-fe.portal.example/#/index") || !mWebView.canGoBack()) {
                    confirmQuit();
                } else {
                    mWebView.goBack();
                }
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * For example, a press at 10000 ms shows the hint and stores 10000. A press at 11500 ms (gap
     * 1500) finishes, while a press at 12500 ms instead (gap 2500) shows the hint again and stores
     * 12500.
     */
    private void confirmQuit() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) { //如果两次按键时间间隔大于2秒，则提示再按一次退出
            ToastUtil.show("再按一次退出程序");
            firstTime = secondTime;//更新firstTime
        } else { // 两次按键小于2秒时，退出应用
            finish();
        }
    }

    /**
     * All steps share one try block, so an exception in an earlier step skips the later ones and
     * is only printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            mainHandler.removeCallbacksAndMessages(null);
            if (mWebView != null) {
                // The WebView is removed from its parent before destroy so it is no longer
                // attached to the view tree when it is destroyed.
                ViewGroup parent = (ViewGroup) mWebView.getParent();
                if (parent != null) {
                    parent.removeView(mWebView);
                }
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }

            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the user object given to the bridge; with no logged-in user, every field is an empty
     * string rather than null.
     */
    private GetUserInfoAction.UserInfo getWebUser() {
        UserInfo userInfo = LoginController.getUserInfo();
        GetUserInfoAction action = new GetUserInfoAction();
        // The user object is an inner class of GetUserInfoAction, so an action instance is needed
        // to create it.
        GetUserInfoAction.UserInfo webUserInfo = action.new UserInfo();
        webUserInfo.userName = userInfo == null ? "" : userInfo.getFullName();
        webUserInfo.phone = userInfo == null ? "" : userInfo.getPhone();
        webUserInfo.userId = userInfo == null ? "" : userInfo.getUserId();
        webUserInfo.email = userInfo == null ? "" : userInfo.getEmail();
        webUserInfo.token = userInfo == null ? "" : userInfo.getToken();
        return webUserInfo;
    }

    private GetDeviceInfoAction.DeviceInfo getDeviceInfo() {
        // Each getter reads PhoneInfoHelper and EnvironmentConfig when it is called, so values
        // reflect state at call time, not at creation.
        return new GetDeviceInfoAction.DeviceInfo() {
            @Override
            public String getDeviceId() {
                return PhoneInfoHelper.IMEI;
            }

            @Override
            public String getScreeWH() {
                return PhoneInfoHelper.screenWidth + "*" + PhoneInfoHelper.screenHeight;
            }

            @Override
            public String getAppVersion() {
                return PhoneInfoHelper.versionName;
            }

            @Override
            public String getEnv() {
                return EnvironmentConfig.environment.toString();
            }

            @Override
            public String getAppId() {
                return String.valueOf(110);
            }

            @Override
            public String getAgency() {
                return "cylavik";
            }
        };
    }

    /**
     * 通知h5方
     */
    private void evaluateJavascript(String params) {
        // Wraps the JSON in a call, for example notification({"type":3}); it dereferences
        // mWebView, which onDestroy sets to null.
        mWebView.evaluateJavascript("javascript:notification(" + params + ")", null);
    }

    /**
     * 获取消息类型参数
     */
    private String getMessageTypeParams(Intent intent) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A missing extra gives the default -1, producing {"type":-1}.
            jsonObject.put("type", intent.getIntExtra("key_message_type", -1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Delivered on the main thread. If the page has not finished loading, a single retry runs
     * after 2000 ms without checking isLoaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgroundNotify(final BackgroundEvent event) {
        if (isLoaded) {
            notifyBackgroundEvent(event);
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyBackgroundEvent(event);
                }
            }, 2000);
        }

    }

    private void notifyBackgroundEvent(BackgroundEvent event) {
        // Calls the page's window.enterBackground or window.enterForeground function depending on
        // the event.
        String action = event.isBackground() ? "window.enterBackground()" : "window.enterForeground()";
        mWebView.evaluateJavascript(action, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // Shows a test toast in debug builds once the script has returned.
                if (BuildUtils.isDebug()) {
                    ToastUtil.show("测试环境:已通知前后台状态");
                }
            }
        });
    }

    /**
     * 原生Android 人脸识别H5跳转支持类
     *
     */
    public class H5FaceWebChromeClient extends WebChromeClient {

        /**
         * Non-static inner class, so it can call the activity's hideProgressDialog and read
         * mWebView.
         */
        private Activity activity;

        public H5FaceWebChromeClient(Activity activity) {
            this.activity = activity;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String p) {
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, p, activity)) {
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, activity)) {
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // The SDK's return value tells the WebView whether it has taken over filePathCallback.
            return WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, activity, fileChooserParams);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress can reach 100 on each later page load, so the dialog is hidden and the
            // monitor enabled again each time.
            if (newProgress >= 100) {
                hideProgressDialog();
                CrashReport.setJavascriptMonitor(mWebView, true);
            }
        }
    }
}
