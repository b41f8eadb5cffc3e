/*
 * Shows a kick-out screen that cannot be dismissed; its only exit is the OK button, which routes
 * to login.
 */
package com.cylavik.chehaomai.andr.ui

import android.os.Bundle
import android.widget.TextView

import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.base.activity.BaseActivity
import com.cylavik.chehaomai.andr.controller.RouteController

class KickOutActivity:BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_kic_out)
    initView()
  }

  private fun initView() {
    // Neither outside taps nor Back, which is overridden empty below, can close it.
    setFinishOnTouchOutside(false)
    findViewById<TextView>(R.id.btn_ok)?.setOnClickListener {
      RouteController.startLoginActivity()
    }
  }
  override fun onBackPressed() {
  }
}
