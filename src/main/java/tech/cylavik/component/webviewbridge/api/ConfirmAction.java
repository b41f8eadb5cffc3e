/*
 * Shows a two-button native confirm dialog and answers the page with {"value": n}: 1 for the
 * confirm button, 0 for the cancel button and 2 when the dialog is cancelled without a tap.
 * checkParams caches the texts in fields that the UI-thread runnable in asyncExecute reads, so
 * both must run in that order on one instance. The built dialog is kept so that
 * setTitleBackGroundColor can recolor its title panel later.
 */
package tech.cylavik.component.webviewbridge.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.ViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import tech.cylavik.component.webviewbridge.R;
import tech.cylavik.component.webviewbridge.WVJBWebViewClient;

/**
 * confirm
 */
public class ConfirmAction extends AsyncBaseJsAction {

    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String message;
    /**
     * 确认按钮text
     */
    private String okBtnText;
    /**
     * 取消按钮text
     */
    private String noBtnText;

    /**
     * Null until the runnable has run, and each request replaces it with a new dialog.
     */
    private DialogPlus dialog;

    /**
     * These codes differ from AlertAction, where 0 means the button and 1 means close, so page
     * code must not mix the two.
     */
    private final int YES = 1;
    private final int NO = 0;
    private final int CLOSE = 2;

    @Override
    public boolean checkParams(Object params) {
        // Casts without a type check; a null params throws a NullPointerException at the first
        // optString call.
        JSONObject param = (JSONObject) params;
        title = param.optString("title");
        message = param.optString("message");
        okBtnText = param.optString("yes_btn_text");
        noBtnText = param.optString("no_btn_text");

        // Unlike alert, neither button text has a default. For example, a missing "no_btn_text"
        // becomes "", the check fails and the page gets the params error.
        return !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(message)
                && !TextUtils.isEmpty(okBtnText)
                && !TextUtils.isEmpty(noBtnText);
    }

    @Override
    public void asyncExecute(final Activity activity, final WVJBWebViewClient.WVJBResponseCallback callback) {
        if (activity == null) {
            // Returns without answering the page, so the callback is never called in this case.
            Log.d("ConfirmAction", "activity is null");
            return;
        }

        // The views are built on the UI thread; runOnUiThread runs the task at once when already
        // there and posts it otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup childeView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.wb_dialog_simple,null);
                dialog = DialogPlus.newDialog(activity)
                        .setContentHolder(new ViewHolder(childeView))
                        .setGravity(Gravity.CENTER)
                        .setExpanded(false)
                        .setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel(DialogPlus cancelledDialog) {
                                // Answers {"value":2} whenever DialogPlus reports a cancel.
                                callback.callback(getClickObject(CLOSE));
                            }
                        })
                        .create();
                ((TextView)( dialog.getHolderView().findViewById(R.id.title))).setText(title);
                ((TextView)(dialog.getHolderView().findViewById(R.id.message))).setText(message);

                // The shared layout holds both panels; here only the two-button one is shown, with
                // the cancel text on the left and the confirm text on the right.
                dialog.getHolderView().findViewById(R.id.two_btn_panel).setVisibility(View.VISIBLE);
                dialog.getHolderView().findViewById(R.id.one_btn_panel).setVisibility(View.GONE);

                ((Button)(dialog.getHolderView().findViewById(R.id.left_btn))).setText(noBtnText);
                // A tap on the left button answers {"value":0} and then dismisses the dialog.
                dialog.getHolderView().findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.callback(getClickObject(NO));
                        dialog.dismiss();
                    }
                });

                ((Button)(dialog.getHolderView().findViewById(R.id.right_btn))).setText(okBtnText);
                // A tap on the right button answers {"value":1}.
                dialog.getHolderView().findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page is answered before the dialog closes; dismissing without
                        // tapping answers through the cancel listener.
                        callback.callback(getClickObject(YES));
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

    }

    /**
     * Builds {"value": remark}. put only throws for a null name, so the constant key never reaches
     * the catch.
     */
    private JSONObject getClickObject(int remark) {
        JSONObject clickResultObject = new JSONObject();
        try {
            clickResultObject.put("value", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clickResultObject;
    }

    /**
     * Has an effect only after the dialog exists, and earlier calls are ignored. Because it
     * touches a view, it belongs on the UI thread.
     */
    public void setTitleBackGroundColor(@ColorInt int color) {
        if(dialog != null) {
            dialog.getHolderView().findViewById(R.id.title_panel).setBackgroundColor(color);
        }
    }


    @Override
    public String getActionName() {
        return "confirm";
    }

}
