/*
 * Hosts a WebViewFragment under a cashier title bar and passes along the title, URL and action
 * extras from its intent. The theme is chosen before super.onCreate so that it takes effect: theme
 * value 1 gives OrangeTheme and any other value gives GreenTheme. The title-bar back button and
 * the hardware back key both go to the fragment's onBack instead of finishing this activity
 * directly.
 */
package com.cylavik.im.paysdk.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.cylavik.im.paysdk.PayManagerInner;
import com.cylavik.im.paysdk.R;
import com.cylavik.im.paysdk.paybase.baseui.BaseUIActivity;
import com.cylavik.im.paysdk.paybase.baseui.widget.NavigationBar;

public class WebViewActivity extends BaseUIActivity {
    NavigationBar mNavBar;
    private WebViewFragment webViewFragment;
    // 当前Activity页面中出现WebviewActivity页面的个数
    public static int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PayManagerInner.getInstance().getTheme() != 1) {
            setTheme(R.style.GreenTheme);
        } else {
            setTheme(R.style.OrangeTheme);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_paysdk_webview;
    }

    @Override
    protected void init() {
        mNavBar = findViewById(R.id.nav_bar);

        // With five instances already open, ++count gives 6, which is more than 5, so the new one
        // finishes before adding its fragment. Its onDestroy still decrements, so the count stays
        // balanced.
        if (++count > 5) {
            finish();
            return;
        }

        mNavBar.showTitleBar(getString(R.string.cashier_desk), "", "", R.drawable.common_back, 0);
        mNavBar.showDivider(true);
        mNavBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        Bundle bundle = new Bundle();
        bundle.putString(WebViewFragment.KEY_WEBVIEW_PAGE_TITLE, getIntent().getStringExtra(WebViewFragment.KEY_WEBVIEW_PAGE_TITLE));
        bundle.putString(WebViewFragment.KEY_WEBVIEW_PAGE_URL, getIntent().getStringExtra(WebViewFragment.KEY_WEBVIEW_PAGE_URL));
        // The action flag defaults to true when the extra is absent.
        bundle.putBoolean(WebViewFragment.KEY_WEBVIEW_PAGE_ACTION, getIntent().getBooleanExtra(WebViewFragment.KEY_WEBVIEW_PAGE_ACTION, true));

        webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_webview_container, webViewFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        count--;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            // Returning true consumes the back key so the default finish does not run. Whether the
            // activity closes is left to the fragment.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        if (webViewFragment != null) {
            webViewFragment.onBack();
        }
    }

}
