/*
 * Gives a confirmation dialog type. build returns a plain AlertDialog builder that is not
 * cancelable, and the protected constructors leave direct creation to subclasses.
 */
package com.cylavik.live.widget

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * Description: 确认对话框
 */
class ConfirmDialog : AlertDialog {

    companion object {
        @JvmStatic
        fun build(context: Context): AlertDialog.Builder {
            // Because setCancelable(false) is set, the back key does not dismiss the dialog, so
            // one of its buttons must close it.
            return AlertDialog.Builder(context).setCancelable(false)
        }
    }

    protected constructor(context: Context) : super(context)

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener)

    protected constructor(context: Context, themeResId: Int) : super(context, themeResId)
}
