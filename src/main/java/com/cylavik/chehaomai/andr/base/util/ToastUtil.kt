/*
 * Shows toasts through one shared Toast, so a new call reuses it and replaces its text and
 * duration instead of creating another.
 */
package com.cylavik.chehaomai.andr.base.util

import android.widget.Toast

object ToastUtil {

    /**
     * Created on the first show with the application context, then reused.
     */
    private var toast: Toast? = null

    @JvmStatic
    fun show(text:String?) {
        show(text,Toast.LENGTH_SHORT )
    }

    fun show(text: String?, duration: Int) {

        if (toast == null)
            toast = Toast.makeText(ContextUtil.getApplicationContext(), text, duration)
        else {
            toast!!.setText(text)
            toast!!.duration = duration
        }
        toast!!.show()

    }

}
