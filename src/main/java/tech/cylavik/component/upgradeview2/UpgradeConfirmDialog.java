/*
 * Builds a confirm dialog for upgrades. It inflates its own layout with no title bar and a
 * transparent background, then fills in a title, a message or a caller's change-log view, an
 * optional URL line and a tip checkbox. OK and cancel clicks go to an OnButtonClickListener, and
 * the dialog then dismisses itself unless setIsDismissAfterClick(false) was called. Checkbox
 * changes go to an optional OnCheckChangedListener. Each constructor calls createConfirmDialog
 * before any setter, because the setters use the view fields it assigns.
 */
package tech.cylavik.component.upgradeview2;

import android.app.Dialog;
import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 升级对话
 */
final class UpgradeConfirmDialog extends Dialog {

    private LayoutInflater mInflater;

    private View mThisView;

    private TextView title;
    private TextView msg;
    private LinearLayout mContainer;
    private TextView mTvUrl;
    private CheckBox mTipCheckBox;

    private LinearLayout mCancelButton;
    private LinearLayout mOKButton;

    private OnButtonClickListener mClickListener;
    private OnCheckChangedListener mCheckChangeListener;
    /**
     * Read at click time, so a change after construction affects later clicks.
     */
    private boolean mIsDismissAfterClick = true;

    /**
     * Both buttons and the tip checkbox are shown.
     */
    public UpgradeConfirmDialog(Context context, String titleText, String msgText, OnButtonClickListener clickListener) {
        super(context);
        createConfirmDialog(context);
        setTitleText(titleText);
        setMessage(msgText);
        setOnClickListener(clickListener);
        mTipCheckBox.setVisibility(View.VISIBLE);
    }

    /**
     * showCancel false hides the cancel button; showTip sets whether the checkbox appears.
     */
    public UpgradeConfirmDialog(Context context, String titleText, String msgText,
            OnButtonClickListener clickListener, boolean showCancel,boolean showTip) {
        super(context);
        createConfirmDialog(context);
        setTitleText(titleText);
        setMessage(msgText);
        if (!showCancel) {
            mCancelButton.setVisibility(View.GONE);
        }
        mTipCheckBox.setVisibility(showTip ? View.VISIBLE : View.GONE);
        setOnClickListener(clickListener);
    }

    /**
     * Adds the change-log view to the container and makes the container visible, and hides the
     * text message in its place.
     */
    public UpgradeConfirmDialog(Context context, String titleText, OnButtonClickListener 
            clickListener, View changeLogView) {
        super(context);
        createConfirmDialog(context);
        setTitleText(titleText);
        setOnClickListener(clickListener);
        mContainer.setVisibility(LinearLayout.VISIBLE);
        mContainer.addView(changeLogView);
        msg.setVisibility(View.GONE);
        mTipCheckBox.setVisibility(View.VISIBLE);
    }

    /**
     * Has no effect if the OK button's layout lacks the text view.
     */
    public void setOKButtonText(String text) {
        TextView tv = (TextView) mOKButton.findViewById(R.id.tv_upgradeview2_ok);
        if (tv != null)
            tv.setText(text);
    }

    // 调用该方法后，要想使点击按钮后消失，可以调用dismiss()
    public void setIsDismissAfterClick(boolean isDismiss) {
        mIsDismissAfterClick = isDismiss;
    }

    public void setCancelButtonText(String text) {
        TextView tv = (TextView) mCancelButton.findViewById(R.id.tv_upgradeview2_cancel);
        if (tv != null)
            tv.setText(text);
    }
    
    public void setOnCheckChangeListener(OnCheckChangedListener onCheckChangedListener) {
        mCheckChangeListener = onCheckChangedListener;
    }

    /**
     * requestFeature must run before setContentView, or Android throws. init() looks up the views
     * on the inflated layout before it becomes the content.
     */
    private void createConfirmDialog(Context context) {
        mInflater = LayoutInflater.from(context);
        Window win = getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        mThisView = mInflater.inflate(R.layout.com_upgradeview2_dialog_confirm_view, null);

        init();
        setContentView(mThisView);
    }

    private void init() {
        title = (TextView) mThisView.findViewById(R.id.tv_upgradeview2_title);
        msg = (TextView) mThisView.findViewById(R.id.tv_upgradeview2_content);
        // The listener stays attached and runs on every layout pass. When the message lays out as
        // exactly two lines, it fixes the maximum height to the current pixel height and removes
        // the line limit. Any other line count leaves the view unchanged.
        msg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = msg.getLayout();
                if (msg != null && layout != null) {
                    int lines = layout.getLineCount();
                    if (lines != 2) {
                        return;
                    }
                    int height = msg.getHeight();
                    msg.setMaxHeight(height);
                    msg.setMaxLines(Integer.MAX_VALUE);
                }
            }
        });
        mTvUrl = (TextView) mThisView.findViewById(R.id.tv_upgradeview2_url);
        mCancelButton = (LinearLayout) mThisView.findViewById(R.id.ll_upgradeview2_cancel);
        mOKButton = (LinearLayout) mThisView.findViewById(R.id.ll_upgradeview2_ok);
        mContainer = (LinearLayout) mThisView.findViewById(R.id.ll_upgradeview2_container);
        mTipCheckBox = (CheckBox) mThisView.findViewById(R.id.cb_upgradeview2_tip);
        // Every check change, including one made from code, reaches the listener if one is set.
        mTipCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mCheckChangeListener != null) {
                    mCheckChangeListener.onCheckedChanged(isChecked);
                }
            }
        });
    }

    /**
     * Despite its name, the value is passed to setTextColor, so it is a color value; 0 is ignored.
     */
    public void setTitleTextColor(int resId) {
        if (title != null && resId != 0) {
            title.setTextColor(resId);
        }
    }

    /**
     * 0 is ignored; any other value must be a drawable resource id.
     */
    public void setTitleBackground(int resId) {
        if (title != null && resId != 0) {
            title.setBackgroundResource(resId);
        }
    }

    /**
     * Null or empty text hides the title completely.
     */
    private void setTitleText(String text) {
        if (title != null) {
            if (TextUtils.isEmpty(text)) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(text);
            }
        }
    }

    /**
     * When b is false the URL is not used and the line is hidden.
     */
    public void setEnableUrl(boolean b, String url) {
        if (b) {
            mTvUrl.setText(url);
            mTvUrl.setVisibility(View.VISIBLE);
        } else {
            mTvUrl.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the same color value on both button labels. A value of 0 is ignored, and so is a button
     * without its text view.
     */
    public void setButtonTextColor(int resId) {
        TextView tv = (TextView) mOKButton.findViewById(R.id.tv_upgradeview2_ok);
        if (tv != null && resId != 0) {
            tv.setTextColor(resId);
        }

        tv = (TextView) mCancelButton.findViewById(R.id.tv_upgradeview2_cancel);
        if (tv != null && resId != 0) {
            tv.setTextColor(resId);
        }
    }

    /**
     * Sets the background on the button labels, not on the layouts around them.
     */
    public void setButtonBackground(int resId) {
        TextView tv = (TextView) mOKButton.findViewById(R.id.tv_upgradeview2_ok);
        if (tv != null && resId != 0) {
            tv.setBackgroundResource(resId);
        }

        tv = (TextView) mCancelButton.findViewById(R.id.tv_upgradeview2_cancel);
        if (tv != null && resId != 0) {
            tv.setBackgroundResource(resId);
        }
    }

    /**
     * Empty text leaves whatever text the layout defines.
     */
    private void setMessage(String text) {
        if (msg != null) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            msg.setText(text);
        }
    }

    /**
     * Both handlers call the listener first and then dismiss, so the listener sees the dialog
     * still showing. With dismiss-after-click off, the caller must dismiss the dialog.
     */
    private void setOnClickListener(OnButtonClickListener clickListener) {
        mClickListener = clickListener;
        if (mCancelButton != null) {
            mCancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mClickListener != null)
                        mClickListener.onCancelButtonClick(UpgradeConfirmDialog.this, v);
                    if (mIsDismissAfterClick) {
                        if (UpgradeConfirmDialog.this != null && UpgradeConfirmDialog.this.isShowing()) {
                            UpgradeConfirmDialog.this.dismiss();
                        }
                    }
                }
            });
        }

        if (mOKButton != null) {
            mOKButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mClickListener != null)
                        mClickListener.onOkButtonClick(UpgradeConfirmDialog.this, v);
                    if (mIsDismissAfterClick) {
                        if (UpgradeConfirmDialog.this != null && UpgradeConfirmDialog.this.isShowing()) {
                            UpgradeConfirmDialog.this.dismiss();
                        }
                    }
                }
            });
        }
    }
}
