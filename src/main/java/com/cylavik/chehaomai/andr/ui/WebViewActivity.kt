/*
 * Hosts a WebViewFragment that receives the url and web_title extras as its arguments. Back
 * presses and repeated launches are forwarded to that fragment.
 */
package com.cylavik.chehaomai.andr.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.base.activity.BaseActivity
import com.cylavik.chehaomai.andr.fragment.WebViewFragment

class WebViewActivity : BaseActivity() {

    var url: String? = ""
    /**
     * Set in onCreate; onKeyDown and onNewIntent assume it is already initialised.
     */
    lateinit var webViewFragment: WebViewFragment
    var title: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        url = intent.getStringExtra("url")
        title = intent.getStringExtra("web_title")
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("web_title", title)
        webViewFragment = WebViewFragment()
        webViewFragment.arguments = bundle
        // commitAllowingStateLoss lets the add proceed even after state has been saved, though
        // that transaction may then be lost on restore.
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_webview_container, webViewFragment)
                .commitAllowingStateLoss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var consumed =  false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here, so going back or closing is left to the fragment's
            // onBack.
            webViewFragment.onBack()
            consumed = true
        }else{
            consumed = super.onKeyDown(keyCode, event)
        }
        return consumed
    }

    /**
     * A repeated launch reuses the existing fragment: a new url opens in it, the same one reloads.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val newUrl = intent?.getStringExtra("url")
        // A null or empty url also falls through to reload, and url is updated so that later
        // launches compare against the latest page.
        if (!newUrl.isNullOrEmpty() && newUrl != url) {
            url = newUrl
            webViewFragment.loadUrl(newUrl)
        } else {
            webViewFragment.reload()
        }
    }

}
