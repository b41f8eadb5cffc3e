/*
 * Shows a spinner dialog. The static show helpers create it, set the message (the loading string
 * when empty), turn off outside-touch cancel and show it. The overridden show and dismiss act only
 * when the context is an Activity that is neither finishing nor destroyed.
 */
package tech.cylavik.component.upgradeview2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ProgressDialog extends Dialog {
    private Context mContext;

    public static ProgressDialog show(Context context, CharSequence message) {
        return show(context, message, true);
    }

    public static ProgressDialog show(Context context, CharSequence message, boolean cancelable) {
        return show(context, message, cancelable, null);
    }

    /**
     * cancelListener may be null. findViewById works right after construction because the
     * constructor already set the content view.
     */
    public static ProgressDialog show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        final CharSequence str = TextUtils.isEmpty(message) ? context.getString(R.string.loading) : message;
        TextView tv = (TextView) dialog.findViewById(R.id.tv_progress_message);
        tv.setText(str);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * Null-safe wrapper around dismiss.
     */
    public static void dismiss(ProgressDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public ProgressDialog(Context context) {
        super(context, R.style.progress_spinner);
        mContext = context;
        setContentView(R.layout.com_upgradeview2_progress_view);
    }

    /**
     * With a non-Activity context nothing is shown at all. The isShowing check stops a second call
     * from showing the window again.
     */
    @Override
    public void show() {
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            if (!isShowing()) {
                super.show();
            }
        }
    }

    /**
     * Does nothing when the Activity is finishing or destroyed, or when the dialog is not showing.
     */
    @Override
    public void dismiss() {
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    /**
     * Starts the spinner's frame animation on each focus change; the cast requires that view's
     * background to be an AnimationDrawable.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ImageView imageView = (ImageView) findViewById(R.id.iv_progress_spinner);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }

    /**
     * Makes the message view visible in case the layout hid it, and uses the loading string for an
     * empty message.
     */
    public void setMessage(CharSequence message) {
        final CharSequence str = TextUtils.isEmpty(message) ? mContext.getString(R.string.loading) : message;
        findViewById(R.id.tv_progress_message).setVisibility(View.VISIBLE);
        TextView view = (TextView) findViewById(R.id.tv_progress_message);
        view.setText(str);
        view.invalidate();
    }
}
