/*
 * Shows messages through one reused Toast, so a new message replaces the text of the current toast
 * instead of queuing another.
 */
package com.cylavik.drivingservice.base.util

import android.widget.Toast

object ToastUtil {
    private var toast: Toast? = null

    @JvmStatic
    fun show(text: String?) {
        show(text, Toast.LENGTH_SHORT)
    }

    fun show(text: String?, duration: Int) {
        if (toast == null) {
            toast = Toast.makeText(ContextUtil.getApplicationContext(), text, duration)
        } else {
            toast!!.setText(text)
            toast!!.duration = duration
        }
        toast!!.show()
    }
}
