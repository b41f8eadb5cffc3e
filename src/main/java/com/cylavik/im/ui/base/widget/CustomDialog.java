package com.cylavik.im.ui.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.cylavik.im.ui.R;

/**
 * A dialog that shows the given view alone, without title or frame (GGDialog's conversation options).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View contentView) {
        super(context, R.style.MyDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
    }
}
