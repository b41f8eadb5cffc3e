/*
 * Wraps an AlertDialog whose body is a custom layout with a title, a message and one or two text
 * buttons chosen by Style. Each constructor inflates the layout, finds the views, wires the
 * buttons, then builds and shows the dialog at once, so the dialog is already on screen when the
 * setters run and they change the visible views in place. Button clicks call the listener stored
 * at click time and then dismiss the dialog. The caller's OnCancelListener runs only when the
 * dialog is cancelled, not when a button dismisses it.
 */
package com.cylavik.im.recorder.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylavik.im.ijkplayer.R;

/**
 * <p>类CustomAlertDialog.java描述：带标题和按钮的dialog。</p>
 */
public class CustomAlertDialog {
    private AlertDialog mDialog;
    private TextView mTitleTv;
    private View mTitleLine;
    private TextView mMessageTv;
    private TextView mCancelTv;
    private TextView mOkTv;
    private View.OnClickListener mNegativeListener;
    private View.OnClickListener mPositiveListener;
    private View mContenView;
    private Style mStyle;
    /**
     * Read only by build(), which the constructors call before setCancelable can run, so a new
     * dialog always starts cancelable.
     */
    private boolean mCancelable = true;
    private OnCancelListener mCancelListener;
    private Context mContext;

    /**
     * dialog类型：
     * ONE_BUTTON：标题、提示性文本和一个按钮
     * TWO_BUTTON：标题、提示性文本和两个按钮
     */
    public enum Style {
        ONE_BUTTON,
        TWO_BUTTON
    }

    /**
     * The dialog is shown before the constructor returns.
     */
    public CustomAlertDialog(Context context, Style style) {
        this.mStyle = style;
        this.mContext = context;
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
        if (mTitleTv != null) {
            mTitleTv.setVisibility(View.VISIBLE);
        }
        if (mTitleLine != null) {
            mTitleLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A view lookup returns null when the inflated layout has no view with that id, so every
     * setter checks its view for null before using it.
     */
    private void initContentView(Context context) {
        switch (mStyle) {
            case ONE_BUTTON:
                mContenView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_one_button, null);
                break;
            case TWO_BUTTON:
                mContenView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_two_button, null);
                break;
            default:
                break;
        }
        mTitleTv = mContenView.findViewById(R.id.dialog_title_tv);
        mTitleLine = mContenView.findViewById(R.id.title_line);
        mMessageTv = mContenView.findViewById(R.id.dialog_content_tv);
        mCancelTv = mContenView.findViewById(R.id.dialog_cancel_tv);
        mOkTv = mContenView.findViewById(R.id.dialog_ok_tv);
        switch (mStyle) {
            case ONE_BUTTON:
                break;
            case TWO_BUTTON:
            default:
                break;
        }
        setListeners();
    }

    /**
     * Applies the stored cancelable flag, shows the dialog, adds 20dp of side padding to the
     * window's decor view and then sets the content view. The content view is set after show()
     * because AlertDialog installs its own layout when it is first shown, which would replace a
     * content view set earlier.
     */
    private void build(Context context) {
        mDialog = new AlertDialog.Builder(context, R.style.MyDialog).create();
        mDialog.setCancelable(mCancelable);
        mDialog.show();
        mDialog.getWindow().getDecorView().setPadding(dip2px(20), 0, dip2px(20), 0);
        // Cancelling means the back key or a touch outside the dialog. dismiss() from a button
        // does not trigger this callback.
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

    /**
     * The wrappers read mNegativeListener and mPositiveListener at click time, so listeners set
     * after construction still take effect. The caller's listener runs first and the dialog is
     * dismissed after it.
     */
    private void setListeners() {
        if (mCancelTv != null) {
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

    /**
     * mDialog is set by the constructors, so this normally just shows the dialog again if it is
     * hidden.
     */
    public void show() {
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
     * Shows the title only for non-empty text and never hides it. The divider line stays as it is,
     * so setTitleVisible is needed to show both.
     */
    public void setTitle(CharSequence msg) {
        if (mTitleTv != null) {
            mTitleTv.setText(msg);
            if (!TextUtils.isEmpty(msg)) {
                mTitleTv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTitle(int resId) {
        if (mTitleTv != null) {
            mTitleTv.setText(resId);
        }
    }


    public void setMessage(CharSequence msg) {
        if (mMessageTv != null) {
            mMessageTv.setText(msg);
        }
    }


    public void setMessage(int resId) {
        if (mMessageTv != null) {
            mMessageTv.setText(resId);
        }
    }

    public void setNegativeText(CharSequence msg) {
        if (mCancelTv != null) {
            mCancelTv.setText(msg);
        }
    }

    public void setPositiveText(CharSequence msg) {
        if (mOkTv != null) {
            mOkTv.setText(msg);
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
     * Expects a colour string such as "#FF0000". Color.parseColor throws IllegalArgumentException
     * for text it cannot parse.
     */
    public void setPositiveTextColor(String msg) {
        if (mOkTv != null) {
            mOkTv.setTextColor(Color.parseColor(msg));
        }
    }


    public void setNegativeListener(View.OnClickListener listener) {
        mNegativeListener = listener;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        mPositiveListener = listener;
    }

    /**
     * Updates the live dialog and also stores the flag for any later build().
     */
    public void setCancelable(boolean cancelable) {
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
        mCancelable = cancelable;
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.75, 20dp gives 55.0
     * + 0.5 = 55.5, which becomes 55 px.
     */
    public int dip2px(int dip) {
        return (int) (dip * getDensity() + 0.5);
    }

    private float getDensity() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.density;
    }
}
