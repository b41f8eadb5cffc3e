/*
 * Shows account pages opened from the login screen in a full-screen in-app browser. gotoWebview
 * starts it with the address in the url extra, onCreate reads that extra, and initView loads it
 * with JavaScript and DOM storage enabled. Back, from the header arrow or the hardware key, steps
 * through WebView history before closing the activity, and the page title is copied into the
 * header as it arrives. TLS errors are accepted only for a certificate whose SHA-256 fingerprint
 * equals a fixed value; any other error gets the default handling.
 */
package com.cylavik.im.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavik.im.login.util.ScreenUtil2;
import com.cylavik.im.login.view.StatusBarTint;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class LoginWeb extends Activity {
    private ImageView web_back;
    private String mUrl;
    private WebView mWebview;

    protected StatusBarTint tintManager;
    private TextView webTitle;

    /**
     * The handlers other than the SSL one either do nothing or defer to the base class.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // saveState exposes the encoded certificate under the x509-certificate key; without
            // those bytes the fingerprint check is skipped.
            SslCertificate certificate = error.getCertificate();
            Bundle x509CertificateInfo = SslCertificate.saveState(certificate);
            byte[] bytes = x509CertificateInfo.getByteArray("x509-certificate");
            if (bytes != null) {
                try {
                    CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                    Certificate cert = certFactory.generateCertificate(new ByteArrayInputStream(bytes));
                    if (cert instanceof X509Certificate) {
                        X509Certificate x509Certificate = (X509Certificate)cert;
                        // The fingerprint is a SHA-256 digest of the encoded certificate, Base64
                        // encoded. trim removes the line break that Base64.DEFAULT appends, which
                        // would otherwise make the string comparison fail.
                        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                        sha256.update(x509Certificate.getEncoded());
                        String sha256String = Base64.encodeToString(sha256.digest(), Base64.DEFAULT).trim();
                        // only the pinned certificate is accepted
                        if ("YMkT/6KMdRYxlnLqfHz53HQFgcfDUcdg87nkfq4x5J0=".equals(sha256String)) {
                             handler.proceed();
                             return;
                        }
                    }
                } catch (Exception e) {
                    // certificate could not be read; fall back to the default handling
                }
            }
            // The base WebViewClient cancels the load, so an unmatched or unreadable certificate
            // stops the page.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation stays inside this WebView instead of going to an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_web);
        tintManager = new StatusBarTint(this);
        tintManager.setTintEnabled(false);
        tintManager.setTintColor(R.color.black);
        ScreenUtil2.setStatusBarMode(this, true);
        mUrl = getIntent().getStringExtra("url");
        initView();
    }

    private void initView() {
        webTitle = (TextView) findViewById(R.id.web_title);
        web_back = (ImageView) findViewById(R.id.web_back);
        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header arrow behaves like the hardware back key in onKeyDown: it goes back
                // in history first and finishes only when there is none.
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    finish();
                }
            }
        });
        mWebview = (WebView) findViewById(R.id.login_sdk_web);
        mWebview.loadUrl(mUrl);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);

        mWebview.setWebViewClient(webViewClient);
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                webTitle.setText(title);
            }
        });
        mWebview.getSettings().setJavaScriptEnabled(true);//开启支持javascript

        mWebview.getSettings().setSupportZoom(true);// 支持缩放
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setDisplayZoomControls(false);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the WebView has history to return to; otherwise the
        // activity's default handling closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebview.canGoBack()) {
                mWebview.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Resumes the WebView together with the activity.
        mWebview.onResume();
        super.onResume();
    }

    /**
     * Starts this activity with the address in the url extra. LoginActivity calls it with an
     * activity context; a non-activity context would also need FLAG_ACTIVITY_NEW_TASK, which is
     * not set here.
     */
    public static void gotoWebview(Context context, String url) {
        Intent intent = new Intent(context, LoginWeb.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView to release its resources before the activity is torn down.
        mWebview.destroy();
        super.onDestroy();
    }
}
