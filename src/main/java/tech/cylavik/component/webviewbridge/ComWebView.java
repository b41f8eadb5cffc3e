package tech.cylavik.component.webviewbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import tech.cylavik.component.webviewbridge.api.AlertAction;
import tech.cylavik.component.webviewbridge.api.BaseShowShareDialogAction;
import tech.cylavik.component.webviewbridge.api.ConfirmAction;
import tech.cylavik.component.webviewbridge.api.CreateWebViewAction;
import tech.cylavik.component.webviewbridge.api.GetDeviceInfoAction;
import tech.cylavik.component.webviewbridge.api.GetUserInfoAction;
import tech.cylavik.component.webviewbridge.api.MakePhoneCallAction;

/**
 * A WebView whose pages can call native actions through the bridge ({@link WVJBWebViewClient}).
 */
public class ComWebView extends WebView {

    private WVJBWebViewClient mWVJBWebViewClient;

    public ComWebView(Context context) {
        super(context);
        setUp();
    }

    public ComWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public ComWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUp() {
        getSettings().setJavaScriptEnabled(true);
        mWVJBWebViewClient = new WVJBWebViewClient(this);
        setWebViewClient(mWVJBWebViewClient);
    }

    /**
     * Registers an action under its name; a later action with the same name replaces it.
     */
    public void registerHandler(IJsToNativeAction action) {
        mWVJBWebViewClient.registerHandler(action);
    }

    /**
     * Adds the address's host to the hosts whose pages may use the bridge.
     */
    public void registerUrl(String url) {
        mWVJBWebViewClient.registerUrl(url);
    }

    /**
     * Registers the bridge's own actions: alert, confirm, makePhoneCall, createWebView, and
     * getUserInfo, getDeviceInfo and showShareDialog for those given (a null one is left out).
     */
    public void useBridge(GetUserInfoAction.UserInfo userInfo, GetDeviceInfoAction.DeviceInfo deviceInfo,
                          BaseShowShareDialogAction shareAction) {
        registerHandler(new AlertAction());
        registerHandler(new ConfirmAction());
        registerHandler(new MakePhoneCallAction());
        registerHandler(new CreateWebViewAction(this));
        if (userInfo != null) {
            registerHandler(new GetUserInfoAction(userInfo));
        }
        if (deviceInfo != null) {
            registerHandler(new GetDeviceInfoAction(deviceInfo));
        }
        if (shareAction != null) {
            registerHandler(shareAction);
        }
    }

    public WVJBWebViewClient getWVJBWebViewClient() {
        return mWVJBWebViewClient;
    }
}
