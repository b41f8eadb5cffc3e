/*
 * Shows a bridge-enabled web page for the pay flow with a progress bar tinted from the theme. The
 * URL comes from the fragment arguments. The host activity routes back presses to onBack, which
 * steps back through web history and, once there is none left, sets RESULT_OK on the activity and
 * finishes it. The registered OrderDoneAction handler finishes the same way when the page signals
 * it. The web view is detached and destroyed when the fragment's view goes away.
 */
package com.cylavik.im.paysdk.ui;

import android.app.Activity;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.cylavik.im.paysdk.PayManagerInner;
import com.cylavik.im.paysdk.R;
import com.cylavik.im.paysdk.util.OrderDoneAction;

import tech.cylavik.component.network.PhoneInfoHelper;
import tech.cylavik.component.webviewbridge.ComWebView;
import tech.cylavik.component.webviewbridge.WebViewBridgeHelper;

public class WebViewFragment extends Fragment {
    // UA 简称
    public static final String KEY_USER_AGENT = "User-Agent";
    // webview title
    public static final String KEY_WEBVIEW_PAGE_TITLE = "web_title";
    // webview page url
    public static final String KEY_WEBVIEW_PAGE_URL = "url";
    public static final String KEY_WEBVIEW_PAGE_ACTION = "web_action";
    private ComWebView mWebView;

    /**
     * Public and static, so a change affects every fragment created afterwards. An empty value
     * leaves out both the space and the token.
     */
    public static String UserAgent = "paysdk";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bridge helper is initialised with the application context every time a view is
        // created, before the layout holding the ComWebView is inflated.
        WebViewBridgeHelper.getsInstance().init(getActivity().getApplicationContext());
        return inflater.inflate(R.layout.fragment_paysdk_webview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        mWebView = rootView.findViewById(R.id.webview);
        mWebView.useBridge(null, null, null);
        mWebView.getSettings().setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        mWebView.getSettings().setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebView.getSettings().setDisplayZoomControls(false);//隐藏原生的缩放控件
        // The result is the default UA, then a space and UserAgent, then
        // PhoneInfoHelper.versionName with no space before it, then "$". The default gives
        // "<default UA> paysdk<versionName>$".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mWebView.getSettings().getUserAgentString());
        if (!TextUtils.isEmpty(UserAgent)) {
            stringBuilder.append(" ");
            stringBuilder.append(UserAgent);
        }
        stringBuilder.append(PhoneInfoHelper.versionName).append("$");
        mWebView.getSettings().setUserAgentString(stringBuilder.toString());
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        final ProgressBar bar = rootView.findViewById(R.id.progress);
        bar.setProgress(0);
        // The cast expects a layered progress drawable with a clip layer under
        // android.R.id.progress. That layer is wrapped with DrawableCompat and put back so the
        // tint below applies to it.
        LayerDrawable drawable = (LayerDrawable) bar.getProgressDrawable();

        ClipDrawable clipDrawable = (ClipDrawable) drawable.findDrawableByLayerId(android.R.id.progress);
        Drawable tintDrawable = DrawableCompat.wrap(clipDrawable);
        drawable.setDrawableByLayerId(android.R.id.progress, tintDrawable);

        TypedValue typedValue = new TypedValue();
        // The theme attribute is expected to reference a colour resource, because
        // typedValue.resourceId is what gets passed to getColor.
        getContext().getTheme().resolveAttribute(R.attr.paySdkThemeColor, typedValue, true);

        DrawableCompat.setTint(tintDrawable, getResources().getColor(typedValue.resourceId));

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                bar.setProgress(newProgress);
                // At 100 the bar hides after 100 ms. Any lower value shows a hidden bar again, so
                // a later page load brings it back.
                if (newProgress == 100) {
                    bar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bar.setVisibility(View.GONE);
                        }
                    }, 100);

                } else if (bar.getVisibility() == View.GONE) {
                    bar.setVisibility(View.VISIBLE);
                }
            }
        });

        Bundle bundle = getArguments();
        // Without arguments nothing is loaded and the web view stays blank.
        if (bundle == null) {
            return;
        }

        bundle.getString(KEY_WEBVIEW_PAGE_TITLE);
        String url = bundle.getString(KEY_WEBVIEW_PAGE_URL);
        // An absent or empty URL argument falls back to a fixed default page.
        if (TextUtils.isEmpty(url)) {
            url = "https://www.carmarket.example/bj";
        }

        int currentTheme = PayManagerInner.getInstance().getTheme();
        // Only theme value 1 adds the theme parameter, joined with "&" if the URL already has a
        // "?" and with "?" if it does not. For example, "page" becomes "page?theme=maodou" and
        // "page?x=1" becomes "page?x=1&theme=maodou".
        if (currentTheme == 1) {
            String urlSpm = "";
            if (url.contains("?")) {
                urlSpm = "&";
            } else {
                urlSpm = "?";
            }
            url += urlSpm;
            url += "theme=maodou";
        }

        // The final URL, including any theme parameter, is registered, and the order-done handler
        // is attached before loadUrl starts the page.
        mWebView.registerUrl(url);
        registerComWebViewAction();
        mWebView.loadUrl(url);
    }

    private void registerComWebViewAction() {
        mWebView.registerHandler(new OrderDoneAction() {
            @Override
            public void orderDoneAction() {
                // getActivity is null once the fragment is detached, and then the callback does
                // nothing.
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyWebView();
    }

    /**
     * The view is removed from its parent before removeAllViews and destroy. Any exception is
     * printed and swallowed so the fragment's teardown is not interrupted.
     */
    private void destroyWebView() {
        try {
            if (mWebView != null) {
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBack() {
        // Web history is used up first. Only when there is no page to go back to does the activity
        // finish with RESULT_OK.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }

}
