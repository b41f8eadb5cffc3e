/*
 * A confirmation dialog built from a data-binding layout, with an ok button and an optional cancel
 * button. Each button runs its optional listener, then dismisses the dialog unless mDismissOnClick
 * is false. The constructor creates mBinding, so every setter can be called right after
 * construction. Builder holds the settings until build(), which makes a new dialog. It applies the
 * title, message and button texts only when they are non-empty, and the text size only when
 * positive; otherwise the layout's own values stay.
 */
package com.cylavik.op.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cylavik.chehaomai.andr.R;
import com.cylavik.drivingservice.databinding.DialogConfirmLayoutBinding;

/**
 * 确认弹窗
 */
public class ConfirmDialog extends Dialog {
    private DialogConfirmLayoutBinding mBinding;
    private View.OnClickListener mOnOkClickListener;
    private View.OnClickListener mOnCancelClickListener;
    /**
     * Defaults to true, so a button click closes the dialog unless a caller turns this off.
     */
    private boolean mDismissOnClick = true;

    public ConfirmDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with no parent and without attaching, then hands the root to setContentView.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_confirm_layout, null, false);
        // Lets a long message scroll inside its TextView instead of being cut off.
        mBinding.dialogContentMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        setContentView(mBinding.getRoot());
        // The listener runs before dismiss and gets the clicked button as its view. If no listener
        // is set, a click only dismisses.
        mBinding.cancelButton.setOnClickListener(view -> {
            if (mOnCancelClickListener != null) {
                mOnCancelClickListener.onClick(view);
            }
            if (mDismissOnClick) {
                this.dismiss();
            }
        });
        mBinding.okButton.setOnClickListener(view -> {
            if (mOnOkClickListener != null) {
                mOnOkClickListener.onClick(view);
            }
            if (mDismissOnClick) {
                this.dismiss();
            }
        });
    }

    /**
     * GONE takes the cancel button and divider out of the layout instead of leaving empty space.
     * Passing false shows both again.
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

    public void setOnOkClickListener(View.OnClickListener listener) {
        mOnOkClickListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        mOnCancelClickListener = listener;
    }

    public void setOkButtonText(CharSequence text) {
        mBinding.okButton.setText(text);
    }

    public void setCancelButtonText(CharSequence text) {
        mBinding.cancelButton.setText(text);
    }

    /**
     * TextView.setTextSize with one argument takes the value in sp, so 14 means 14sp.
     */
    public void setContentTextSize(int textSize){
        mBinding.dialogContentMsg.setTextSize(textSize);
    }

    /**
     * When false, the buttons only call their listeners, and the caller must dismiss the dialog.
     */
    public void setDismissOnClick(boolean mDismissOnClick) {
        this.mDismissOnClick = mDismissOnClick;
    }

    /**
     * Each build() creates a new ConfirmDialog from the stored values, so one Builder can produce
     * several dialogs.
     */
    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence msg;
        private String okBtnText;
        private String cancelBtnText;
        private boolean isSingleBtn;
        private View.OnClickListener onOkClickListener;
        private View.OnClickListener onCancelClickListener;
        /**
         * Stays 0 unless set, and 0 keeps the layout's text size.
         */
        private int contentTextSize;
        private boolean dismissOnClick = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence s) {
            title = s;
            return this;
        }

        public Builder setMsg(CharSequence s) {
            msg = s;
            return this;
        }

        public Builder setOkBtnText(String s) {
            okBtnText = s;
            return this;
        }

        public Builder setCancelBtnText(String s) {
            cancelBtnText = s;
            return this;
        }

        public Builder setOnOkClickListener(View.OnClickListener listener) {
            onOkClickListener = listener;
            return this;
        }

        public Builder setOnCancelClickListener(View.OnClickListener listener) {
            onCancelClickListener = listener;
            return this;
        }

        public Builder setSingleBtn(boolean isSingleBtn) {
            this.isSingleBtn = isSingleBtn;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize){
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog(context);

            // Always applied, so a Builder that never called setSingleBtn shows both buttons.
            dialog.setIsSingleButton(isSingleBtn);

            // TextUtils.isEmpty is true for both null and "", and in either case the layout's
            // title stays.
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitleText(title);
            }

            if (!TextUtils.isEmpty(msg)) {
                dialog.setMessage(msg);
            }

            // Listeners are set even when null, in which case a click only dismisses.
            dialog.setOnOkClickListener(onOkClickListener);
            dialog.setOnCancelClickListener(onCancelClickListener);

            if (!TextUtils.isEmpty(okBtnText)) {
                dialog.setOkButtonText(okBtnText);
            }

            if (!TextUtils.isEmpty(cancelBtnText)) {
                dialog.setCancelButtonText(cancelBtnText);
            }

            // A size of 0 or less is skipped; for example 16 becomes 16sp, while 0 keeps the
            // layout default.
            if(contentTextSize > 0){
                dialog.setContentTextSize(contentTextSize);
            }

            dialog.setDismissOnClick(dismissOnClick);

            return dialog;
        }
    }
}
