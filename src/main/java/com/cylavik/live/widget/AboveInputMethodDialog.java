package com.cylavik.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.cylavik.chehaomai.andr.base.util.DisplayUtil;
import com.cylavik.live.R;

/**
 * A full-width dialog at the bottom of the screen that sits above the soft keyboard: it opens with its edit text
 * focused and the keyboard shown, and hides the keyboard when it closes. Subclasses give its content view and its
 * edit text.
 */
public abstract class AboveInputMethodDialog extends Dialog {

    public AboveInputMethodDialog(FragmentActivity activity) {
        super(activity, R.style.FullWidthDialog);
    }

    /** The dialog's content, made once when the dialog is first shown. */
    protected abstract View getContentView();

    /** The edit text the keyboard types into; valid once getContentView has run. */
    protected abstract EditText getEditText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getEditText().requestFocus();
    }

    @Override
    public void dismiss() {
        EditText editText = getEditText();
        if (editText != null) {
            DisplayUtil.INSTANCE.hideSoftInput(editText);
        }
        super.dismiss();
    }
}
