package com.cylavik.im.login.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The login screen's waiting dialog.
 */
public class LoadingDialogs {

    private LoadingDialogs() {
    }

    /** Shows an indeterminate progress dialog ("登录中...") over the activity and returns it. */
    public static ProgressDialog showProgressDialog(Activity activity, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("登录中...");
        dialog.show();
        return dialog;
    }
}
