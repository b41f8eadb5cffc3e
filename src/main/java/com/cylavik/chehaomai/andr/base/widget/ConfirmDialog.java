/*
 * Shows a confirmation dialog whose title, message, button labels and click handlers are set
 * either directly or through the nested Builder, which collects the values and applies them in
 * build(). The constructor inflates the layout and wires both buttons once. The setters only
 * change the listener fields and the flag that those handlers read at click time, so they can be
 * called before or after the dialog is shown. Each button runs its optional listener and then
 * dismisses the dialog, unless dismiss-on-click has been turned off.
 */
package com.cylavik.chehaomai.andr.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cylavik.chehaomai.andr.base.R;
import com.cylavik.chehaomai.andr.base.databinding.DialogConfirmLayoutBinding;

/**
 * Plain Dialog subclass whose whole look comes from dialog_confirm_layout, so every view reached
 * through mBinding must exist in that layout.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Assigned in initView during construction, so every setter below can use it without a null
     * check.
     */
    private DialogConfirmLayoutBinding mBinding;
    /**
     * Both listeners are optional; null means the button only dismisses the dialog, and only when
     * dismissing is enabled.
     */
    private View.OnClickListener mOnOkClickListener;
    private View.OnClickListener mOnCancelClickListener;
    /**
     * Read on every button click; it defaults to true, so a tap closes the dialog after the
     * listener runs.
     */
    private boolean mDismissOnClick = true;

    public ConfirmDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because setContentView attaches the root to the dialog window on
        // the next step.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_confirm_layout, null, false);
        // Lets a message taller than its text view scroll inside the dialog instead of being cut
        // off.
        mBinding.dialogContentMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        setContentView(mBinding.getRoot());
        // A transparent window background means only the inflated layout's own background is
        // drawn, not the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The caller's listener runs first, then dismiss; with dismissOnClick false the caller has
        // to dismiss the dialog itself.
        mBinding.cancelButton.setOnClickListener(view -> {
            if (mOnCancelClickListener != null) {
                mOnCancelClickListener.onClick(view);
            }
            if (mDismissOnClick) {
                dismiss();
            }
        });
        // Same order as the cancel button: the listener first, then the optional dismiss.
        mBinding.okButton.setOnClickListener(view -> {
            if (mOnOkClickListener != null) {
                mOnOkClickListener.onClick(view);
            }
            if (mDismissOnClick) {
                dismiss();
            }
        });
    }

    /**
     * Single-button mode hides both the cancel button and the divider, leaving only OK; passing
     * false shows both again.
     */
    public void setIsSingleButton(boolean isSingle) {
        if (isSingle) {
            mBinding.cancelButton.setVisibility(View.GONE);
            mBinding.ivDivider.setVisibility(View.GONE);
        } else {
            mBinding.cancelButton.setVisibility(View.VISIBLE);
            mBinding.ivDivider.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(CharSequence text) {
        mBinding.confirmTitle.setText(text);
    }

    public void setMessage(CharSequence message) {
        mBinding.dialogContentMsg.setText(message);
    }

    public void setOnOkClickListener(View.OnClickListener onOkClickListener) {
        mOnOkClickListener = onOkClickListener;
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        mOnCancelClickListener = onCancelClickListener;
    }

    public void setOkButtonText(CharSequence text) {
        mBinding.okButton.setText(text);
    }

    public void setCancelButtonText(CharSequence text) {
        mBinding.cancelButton.setText(text);
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels, so 16 means 16sp.
     */
    public void setContentTextSize(int size) {
        mBinding.dialogContentMsg.setTextSize(size);
    }

    /**
     * Takes effect on the next click, because the button handlers read the flag each time.
     */
    public void setDismissOnClick(boolean dismissOnClick) {
        mDismissOnClick = dismissOnClick;
    }

    /**
     * Only stores values and touches no views until build(), which creates a new dialog on each
     * call, so one Builder can produce several dialogs.
     */
    public static class Builder {

        private Context context;
        private CharSequence title;
        private CharSequence msg;
        private String okBtnText;
        private String cancelBtnText;
        private View.OnClickListener onOkClickListener;
        private View.OnClickListener onCancelClickListener;
        private boolean isSingleBtn;
        /**
         * Zero, the default, keeps the layout's text size; build() applies only positive values.
         */
        private int contentTextSize;
        private boolean dismissOnClick = true;
        /**
         * Both cancel flags default to false, so a built dialog ignores the back key and touches
         * outside it unless the caller enables them.
         */
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(CharSequence msg) {
            this.msg = msg;
            return this;
        }

        public Builder setOkBtnText(String okBtnText) {
            this.okBtnText = okBtnText;
            return this;
        }

        public Builder setCancelBtnText(String cancelBtnText) {
            this.cancelBtnText = cancelBtnText;
            return this;
        }

        public Builder setOnOkClickListener(View.OnClickListener onOkClickListener) {
            this.onOkClickListener = onOkClickListener;
            return this;
        }

        public Builder setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
            this.onCancelClickListener = onCancelClickListener;
            return this;
        }

        public Builder setSingleBtn(boolean isSingleBtn) {
            this.isSingleBtn = isSingleBtn;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Applies the stored values to a fresh dialog. Null or empty texts are skipped, so the
         * layout's default title, message and button labels stay.
         */
        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setIsSingleButton(isSingleBtn);
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitleText(title);
            }
            if (!TextUtils.isEmpty(msg)) {
                dialog.setMessage(msg);
            }
            // The listeners are passed even when null, which leaves a button with only its dismiss
            // behaviour.
            dialog.setOnOkClickListener(onOkClickListener);
            dialog.setOnCancelClickListener(onCancelClickListener);
            if (!TextUtils.isEmpty(okBtnText)) {
                dialog.setOkButtonText(okBtnText);
            }
            if (!TextUtils.isEmpty(cancelBtnText)) {
                dialog.setCancelButtonText(cancelBtnText);
            }
            // Only positive sizes are applied: 0 or -5 keeps the layout size, while 15 becomes
            // 15sp.
            if (contentTextSize > 0) {
                dialog.setContentTextSize(contentTextSize);
            }
            dialog.setDismissOnClick(dismissOnClick);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

    }

}
