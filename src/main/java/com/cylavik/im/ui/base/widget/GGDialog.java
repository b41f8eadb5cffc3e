/*
 * Static helpers that build and show dialogs: a loading dialog with no dimming, indeterminate
 * progress dialogs with an optional message, and a conversation options dialog with a top action
 * and a delete action. The loading and progress methods return the shown dialog, so the caller can
 * later pass it to the matching hideDialog overload. That overload dismisses only a dialog that is
 * still showing and guards against dismissing after its activity or window is gone.
 */
package com.cylavik.im.ui.base.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylavik.im.ui.R;

public class GGDialog {
    public static final String TAG = "GGDialog";

    public static AlertDialog showLoadingDialog(Context context, String message) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog)
                .setCancelable(true)
                .setView(dialogView)
                .create();
        // Dim amount 0 leaves the screen behind the dialog undarkened; the dialog can still be
        // cancelled with the back key.
        alertDialog.getWindow().setDimAmount(0);
        alertDialog.show();
        return alertDialog;
    }

    private static ProgressDialog createProgressDialog(Context mContext, boolean isback) {
        ProgressDialog progressDia = new ProgressDialog(mContext, R.style.CustomProgressDialog);
        progressDia.setCancelable(isback);//返回键是否可取消
        progressDia.setIndeterminate(true);//确定或不确定
        progressDia.setCanceledOnTouchOutside(isback);//在外面点击，是否隐藏。
        return progressDia;
    }

    public static ProgressDialog creatProgressDialog(Context mContext, boolean isback) {
        ProgressDialog progressDia = createProgressDialog(mContext, isback);
        View v = View.inflate(mContext, R.layout.progress_bar, null);//绑定布局
        ProgressBar pb = (ProgressBar) (v.findViewById(R.id.progress_bar));
        pb.setVisibility(View.VISIBLE);
        // setContentView follows show(), so the progress layout replaces the standard
        // ProgressDialog content created on first show.
        progressDia.show();
        progressDia.setContentView(v);
        return progressDia;
    }

    public static ProgressDialog creatProgressDialog(Context mContext, boolean isback, String message) {
        ProgressDialog progressDia = createProgressDialog(mContext, isback);
        View v = View.inflate(mContext, R.layout.progress_bar_text, null);//绑定布局
        // With an empty or null message, the text view keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            TextView tv = (TextView) (v.findViewById(R.id.tv_pb_text));
            tv.setText(message);
        }
        ProgressBar pb = (ProgressBar) (v.findViewById(R.id.progress_bar));
        pb.setVisibility(View.VISIBLE);
        progressDia.show();
        progressDia.setContentView(v);
        return progressDia;
    }

    public static void showConvOptionsDialog(Context context, String convName, String topText, Runnable topConvTask, Runnable deleteConvTask) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_conv_options, null);
        TextView tvConvName = (TextView) dialogView.findViewById(R.id.tv_conv_name);
        TextView btnTopConv = (TextView) dialogView.findViewById(R.id.btn_top_conv);
        TextView btnDeleteConv = (TextView) dialogView.findViewById(R.id.btn_delete_conv);
        btnTopConv.setText(topText);
        tvConvName.setText(convName);

        // An empty top label hides that button, leaving only the delete action.
        if (TextUtils.isEmpty(topText)) {
            btnTopConv.setVisibility(View.GONE);
        } else {
            btnTopConv.setVisibility(View.VISIBLE);
        }

        CustomDialog dialog = new CustomDialog(context, dialogView);
        dialog.setCancelable(true);

        btnTopConv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (topConvTask != null) {
                    topConvTask.run();
                }
            }
        });
        btnDeleteConv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (deleteConvTask != null) {
                    deleteConvTask.run();
                }
            }
        });
        dialog.show();
    }

    public static void hideDialog(ProgressDialog pb) {
        try {
            // Any exception from dismissing, for example when the window is no longer attached, is
            // logged and swallowed.
            if (pb != null && pb.getContext() != null && pb.isShowing()) {
                pb.dismiss();
            }
        } catch (Exception e) {
            Log.e(TAG, "hideDialog error : " + e);
        }
    }

    public static void hideDialog(AlertDialog alertDialog) {
        if (alertDialog != null && alertDialog.isShowing() && alertDialog.getContext() != null) {
            // The dialog's context is a wrapper, so its base context is checked to find the
            // activity that owns the window.
            Context baseContext = ((ContextWrapper) alertDialog.getContext()).getBaseContext();
            if (baseContext instanceof Activity) {
                Activity activity = (Activity) baseContext;
                // Dismissing after the activity is destroyed is skipped, since its
                // window is being torn down.
                if (!activity.isDestroyed()) {
                    alertDialog.dismiss();
                }
            } else {
                // With no activity to check, the IllegalArgumentException Android throws for a
                // view no longer attached to the window manager is logged instead of propagated.
                try {
                    alertDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "hideDialog error : " + e);
                }
            }
        }
    }

}
