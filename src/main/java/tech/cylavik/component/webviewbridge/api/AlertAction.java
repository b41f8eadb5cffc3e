/*
 * Shows a one-button native alert dialog and answers the page with a JSON object whose "value" is
 * 0 when the button is tapped or 1 when the dialog is cancelled. checkParams stores the title,
 * message and button text in fields, and the UI-thread runnable in asyncExecute reads them later,
 * so both must run in that order on the same instance, as the async base class does. The built
 * dialog is kept in a field so that setTitleBackGroundColor can recolor its title panel once it
 * exists.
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
 * alert
 */
public class AlertAction extends AsyncBaseJsAction {

    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String message;
    /**
     * 按钮text
     */
    private String btnText;

    /**
     * Null until the runnable in asyncExecute has run on the UI thread, and each call replaces it
     * with a new dialog.
     */
    private DialogPlus dialog;

    /**
     * Reply codes for the "value" key: YES (0) for a tap on the single button and CLOSE (1) for a
     * cancel.
     */
    private final int YES = 0;
    private final int CLOSE = 1;

    @Override
    public boolean checkParams(Object params) {
        // Casts without a type check, so params must be a JSONObject; a null params throws a
        // NullPointerException at the first optString call.
        JSONObject param = (JSONObject) params;
        title = param.optString("title");
        message = param.optString("message");
        // Only the button text has a default; a missing title or message comes back as "" and
        // fails the check below.
        btnText = param.optString("btn_text", "确定");

        // All three must be non-empty. For example, {"title":"T"} alone fails because message is
        // "", and the base class then answers with its params error.
        return !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(message)
                && !TextUtils.isEmpty(btnText);
    }

    @Override
    public void asyncExecute(final Activity activity, final WVJBWebViewClient.WVJBResponseCallback callback) {
        // Returns without answering the page, so the callback is never called in this case.
        if (activity == null) {
            Log.d("AlertAction", "activity is null");
            return;
        }

        // The dialog views are built on the UI thread; runOnUiThread runs the task at once when
        // already on that thread and posts it otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ViewGroup childeView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.wb_dialog_simple, null);
                dialog = DialogPlus.newDialog(activity)
                        .setContentHolder(new ViewHolder(childeView))
                        .setGravity(Gravity.CENTER)
                        .setExpanded(false)
                        .setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel(DialogPlus cancelledDialog) {
                                // Answers {"value":1} whenever DialogPlus reports a cancel.
                                callback.callback(getClickObject(CLOSE));
                            }
                        })
                        .create();

                ((TextView) (dialog.getHolderView().findViewById(R.id.title)))
                        .setText(title);

                ((TextView) (dialog.getHolderView().findViewById(R.id.message)))
                        .setText(message);

                // The shared layout holds both a one-button and a two-button panel, and only the
                // single-button panel is shown here.
                dialog.getHolderView()
                        .findViewById(R.id.two_btn_panel)
                        .setVisibility(View.GONE);
                dialog.getHolderView()
                        .findViewById(R.id.one_btn_panel)
                        .setVisibility(View.VISIBLE);

                ((Button) (dialog.getHolderView().findViewById(R.id.one_btn)))
                        .setText(btnText);
                // A tap answers {"value":0}.
                dialog.getHolderView()
                        .findViewById(R.id.one_btn)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The page is answered before the dialog closes; dismissing
                                // without tapping answers through the cancel listener.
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
     * Has an effect only after the dialog exists. A call made before the asyncExecute runnable has
     * run is ignored. Because it touches a view, it belongs on the UI thread.
     */
    public void setTitleBackGroundColor(@ColorInt int color) {
        if (dialog != null) {
            dialog.getHolderView()
                    .findViewById(R.id.title_panel)
                    .setBackgroundColor(color);
        }
    }


    @Override
    public String getActionName() {
        // The base class passes this name to the monitor log.
        return "alert";
    }

}
