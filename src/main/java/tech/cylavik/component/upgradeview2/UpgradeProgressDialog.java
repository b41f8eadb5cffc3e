/*
 * Builds a borderless dialog with a transparent background from a progress layout, and lets the
 * caller write a title, a size text, a speed text and progress values into its views. Each
 * constructor inflates the layout and looks up the views before any setter can run. Each setter
 * and getter checks its view for null, so the getters return 0 when the bar is missing. show()
 * then centres the window and stretches it to full width.
 */
package tech.cylavik.component.upgradeview2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

final class UpgradeProgressDialog extends Dialog {

    private LayoutInflater mInflater;
    private View mRootView;
    private TextView mTitleView;
    private TextView mSizeView;
    private TextView mSpeedView;
    private ProgressBar mProgressView;

    public UpgradeProgressDialog(Context context) {
        super(context);
        createConfirmDialog(context);
    }

    public UpgradeProgressDialog(Context context, int theme) {
        super(context, theme);
        createConfirmDialog(context);
    }

    public UpgradeProgressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        createConfirmDialog(context);
    }

    /**
     * Shared by all three constructors; it runs after the superclass has created the window, so
     * getWindow() is usable here.
     */
    private void createConfirmDialog(Context context) {
        mInflater = LayoutInflater.from(context);
        Window window = getWindow();
        // The title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added, so this line must stay ahead of the
        // inflate-and-set steps below.
        window.requestFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        window.setBackgroundDrawableResource(android.R.color.transparent);// 设置背景透明
        // Inflated with a null parent, so any layout params on the layout's root are ignored; the
        // width and height come from setLayout in show().
        mRootView = mInflater.inflate(R.layout.com_upgradeview2_dialog_progress_view, null);
        init();
        setContentView(mRootView);
    }

    private void init() {
        mTitleView = (TextView) mRootView.findViewById(R.id.tv_upgradeview2_title);
        mSizeView = (TextView) mRootView.findViewById(R.id.tv_upgradeview2_size);
        mSpeedView = (TextView) mRootView.findViewById(R.id.tv_upgradeview2_speed);
        mProgressView = (ProgressBar) mRootView.findViewById(R.id.pb_upgradeview2_bar);
    }

    public void setMessage(CharSequence message) {
        if (mTitleView != null) {
            mTitleView.setText(message);
        }
    }

    public void setMax(int max) {
        if (mProgressView != null) {
            mProgressView.setMax(max);
        }
    }

    /**
     * Returns 0 when the bar was not found, which a caller cannot tell apart from a real max of 0.
     */
    public int getMax() {
        return null != mProgressView ? mProgressView.getMax() : 0;
    }

    public void setProgress(int progress) {
        if (mProgressView != null) {
            mProgressView.setProgress(progress);
        }
    }

    public int getProgress() {
        return null != mProgressView ? mProgressView.getProgress() : 0;
    }

    public void setSize(String size) {
        if (mSizeView != null) {
            mSizeView.setText(size);
        }
    }

    public void setSpeed(String speed) {
        if (mSpeedView != null) {
            mSpeedView.setText(speed);
        }
    }

    @Override
    public void show() {
        super.show();
        try {
            getWindow().setGravity(Gravity.CENTER);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog fills the screen width
            // and fits its height to the content; this is applied after super.show(), once the
            // window is attached.
            getWindow().setLayout(-1, -2);
            getWindow().setContentView(mRootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
