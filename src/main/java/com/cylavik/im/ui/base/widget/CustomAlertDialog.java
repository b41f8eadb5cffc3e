/*
 * Wraps an AlertDialog whose content is a one- or two-button layout chosen by Style. Both
 * constructors inflate that layout, wire the button clicks, and then build and show the dialog
 * right away. Callers therefore set text, colors and listeners on a dialog that is already
 * visible. A button tap runs the caller's listener, read at the moment of the tap, and then
 * dismisses the dialog. Cancellation, such as by the back key, is forwarded to the optional
 * OnCancelListener instead.
 */
package com.cylavik.im.ui.base.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylavik.im.ui.R;

public class CustomAlertDialog {

    private AlertDialog mDialog;
    private Context mContext;
    private TextView mTitleTv;
    private View mTitleLine;
    private TextView mMessageTv;
    private TextView mOkTv;
    private TextView mCancelTv;
    private View mContenView;
    /**
     * Default used by build(); while it is true, the back key cancels the dialog and triggers
     * mCancelListener.
     */
    private boolean mCancelable = true;
    private Style mStyle;
    private View.OnClickListener mNegativeListener;
    private View.OnClickListener mPositiveListener;
    private OnCancelListener mCancelListener;

    public enum Style {
        ONE_BUTTON, TWO_BUTTON
    }

    public CustomAlertDialog(Context context, Style style) {
        mStyle = style;
        mContext = context;
        initContentView(context);
        build(context);
    }

    public CustomAlertDialog(Context context, Style style, OnCancelListener cancelListener) {
        mStyle = style;
        mContext = context;
        mCancelListener = cancelListener;
        initContentView(context);
        build(context);
    }
    public void setTitleVisible() {
        if(mTitleTv != null) {
            mTitleTv.setVisibility(View.VISIBLE);
        }
        if(mTitleLine != null) {
            mTitleLine.setVisibility(View.VISIBLE);
        }
    }
    private void initContentView(Context context) {
        switch (mStyle) {
            case ONE_BUTTON:
                mContenView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_one_button, null);
                break;
            case TWO_BUTTON:
                mContenView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_two_button, null);
                break;
        }

        // findViewById returns null for an id the inflated layout lacks, which is why setListeners
        // and every setter null-check these fields.
        mTitleTv = (TextView) mContenView.findViewById(R.id.dialog_title_tv);
        mTitleLine = mContenView.findViewById(R.id.title_line);
        mMessageTv = (TextView) mContenView.findViewById(R.id.dialog_content_tv);
        mCancelTv = (TextView) mContenView.findViewById(R.id.dialog_cancel_tv);
        mOkTv = (TextView) mContenView.findViewById(R.id.dialog_ok_tv);


        switch (mStyle) {
            case ONE_BUTTON:
                break;
            case TWO_BUTTON:
                break;
        }

        setListeners();
    }

    /**
     * Runs from the constructors, so each instance is shown as soon as it is created.
     */
    private void build(Context context) {
        mDialog = new AlertDialog.Builder(context, R.style.MyDialog).create();
        mDialog.setCancelable(mCancelable);
        // setContentView is called after show(), so the custom view replaces the content that
        // AlertDialog installs when it is first created.
        mDialog.show();
        // Pads the window 20 dp on the left and right; dip2px converts using the screen density,
        // e.g. 20 dp at density 3.0 gives 60 px.
        mDialog.getWindow().getDecorView().setPadding(dip2px(20), 0, dip2px(20), 0);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCancelListener != null) {
                    mCancelListener.onCancel();
                }
            }
        });
        mDialog.setContentView(mContenView);
    }

    private void setListeners() {
        if (mCancelTv != null) {
            // The user listener runs first, and the dialog is dismissed afterwards even when no
            // listener is set. A dismiss is not a cancel, so mCancelListener is not called for
            // button taps.
            mCancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick(v);
                    }
                    mDialog.dismiss();
                }
            });
        }
        if (mOkTv != null) {
            mOkTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPositiveListener != null) {
                        mPositiveListener.onClick(v);
                    }
                    mDialog.dismiss();
                }
            });
        }
    }

    public void show() {
        // Because both constructors build, mDialog is already set here, and the call just re-shows
        // a dismissed dialog without rebuilding it.
        if (mDialog == null) {
            build(mContext);
        } else {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Only makes the title visible for non-empty text; an empty or null title leaves the current
     * visibility unchanged. The resource-id overload below never changes visibility.
     */
    public void setTitle(CharSequence title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
            if(!TextUtils.isEmpty(title)){
                mTitleTv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTitle(int resId) {
        if (mTitleTv != null) {
            mTitleTv.setText(resId);
        }
    }

    public void setMessage(CharSequence message) {
        if (mMessageTv != null) {
            mMessageTv.setText(message);
        }
    }

    public void setMessage(int resId) {
        if (mMessageTv != null) {
            mMessageTv.setText(resId);
        }
    }

    public void setNegativeText(CharSequence text) {
        if (mCancelTv != null) {
            mCancelTv.setText(text);
        }
    }

    public void setPositiveText(CharSequence text) {
        if (mOkTv != null) {
            mOkTv.setText(text);
        }
    }

    public void setNegativeText(int resId) {
        if (mCancelTv != null) {
            mCancelTv.setText(resId);
        }
    }

    public void setPositiveText(int resId) {
        if (mOkTv != null) {
            mOkTv.setText(resId);
        }
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for a
     * string it cannot parse.
     */
    public void setPositiveTextColor(String color) {
        if (mOkTv != null) {
            mOkTv.setTextColor(Color.parseColor(color));
        }
    }

    public void setNegativeTextColor(String color) {
        if (mCancelTv != null) {
            mCancelTv.setTextColor(Color.parseColor(color));
        }
    }

    public void setNegativeListener(View.OnClickListener onClickListener) {
        mNegativeListener = onClickListener;
    }

    public void setPositiveListener(View.OnClickListener onClickListener) {
        mPositiveListener = onClickListener;
    }

    /**
     * Applies to the live dialog and also stores the flag, which build() would use if the dialog
     * were built again.
     */
    public void setCancelable(boolean cancelable) {
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
        mCancelable = cancelable;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 20 dp at density 2.75 is
     * 55.0 + 0.5 = 55.5, giving 55.
     */
    public int dip2px(int dp) {
        return (int) (dp * getDensity() + 0.5);
    }

    private float getDensity() {
        return mContext.getResources().getDisplayMetrics().density;
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
