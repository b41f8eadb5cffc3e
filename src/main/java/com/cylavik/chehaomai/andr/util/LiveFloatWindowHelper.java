/*
 * Shrinks the live call screen into a small window when the user leaves it. On Android O and later
 * it puts LiveRtcActivity into picture-in-picture and tracks this through the activity's
 * isInPipMode flag. On older versions it sends the task to the back and shows the given view in an
 * EasyFloat app-level window keyed by the tag. showSuspensionView picks the path,
 * isShowSuspensionView reports the matching state, and hideFloatWindow empties and dismisses the
 * floating window.
 */
package com.cylavik.chehaomai.andr.util;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.os.Build;
import android.util.Rational;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cylavik.chehaomai.andr.R;
import com.cylavik.chehaomai.andr.base.util.PermissionUtil;
import com.cylavik.chehaomai.andr.ui.LiveRtcActivity;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class LiveFloatWindowHelper {

    private final String mTag;
    /**
     * Application context, so the floating window is not tied to the activity that opened it.
     */
    private final Context mContext;
    /**
     * Set by the EasyFloat layout callback; it stays null until the float layout has been
     * inflated.
     */
    private ViewGroup mRootView;

    public LiveFloatWindowHelper(Context context, String tag) {
        this.mContext = context.getApplicationContext();
        this.mTag = tag;
    }

    public static boolean isCanUsePip() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public boolean isShowSuspensionView(Activity activity) {
        if (isCanUsePip()) {
            // Reads the flag that enterPictureInPicture sets on the activity after PiP entry
            // succeeds.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ((LiveRtcActivity) activity).isInPipMode;
        } else {
            return EasyFloat.appFloatIsShow(mTag);
        }
    }

    public void showSuspensionView(Activity activity, View childView, View.OnClickListener listener) {
        showSuspensionView(activity, childView, listener, false);
    }

    public void showSuspensionView(Activity activity, View childView, View.OnClickListener listener, boolean bigDial) {
        // A finishing or destroyed activity can neither enter PiP nor be moved back, so nothing is
        // shown.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (isCanUsePip()) {
            enterPictureInPicture(activity, bigDial);
        } else {
            // true moves the whole task to the background even when this activity is not the task
            // root.
            activity.moveTaskToBack(true);
            showFloatWindow(childView, listener, bigDial);
        }
    }

    public void showFloatWindow(View childView, View.OnClickListener listener, boolean bigDial) {
        if (childView == null) {
            return;
        }
        // A view can have only one parent, and addView throws if childView is still attached
        // elsewhere, so it is detached first.
        if (childView.getParent() != null) {
            //noinspection ConstantConditions
            ((ViewGroup) childView.getParent()).removeView(childView);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        childView.setLayoutParams(lp);
        // ALL_TIME keeps the window showing in both foreground and background, RESULT_HORIZONTAL
        // snaps it to a side after dragging, and it starts at the end edge 200 px down with no
        // animation.
        EasyFloat.with(mContext)
                .setLayout(R.layout.layout_float_container, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        // The container layout's first child hosts the call view and receives the
                        // click listener for the whole window.
                        mRootView = (ViewGroup) ((ViewGroup) view).getChildAt(0);
                        if (null != mRootView) {
                            mRootView.addView(childView);
                            mRootView.setOnClickListener(listener);
                        }
                    }
                })
                .setAppFloatAnimator(null)
                .setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setTag(mTag)
                .setGravity(Gravity.END, 0, 200)
                .show();

        // If no window with this tag is showing after the builder's show call, it is made visible
        // explicitly.
        if (!EasyFloat.appFloatIsShow(mTag)) {
            EasyFloat.showAppFloat(mTag);
        }

    }

    public void hideFloatWindow() {
        if (mRootView != null) {
            // Detaches the call view so a later showFloatWindow or the activity can attach it
            // again.
            mRootView.removeAllViews();
        }
        EasyFloat.dismissAppFloat(mTag);
    }

    private static void enterPictureInPicture(Activity activity, boolean bigDial) {
        // Only a LiveRtcActivity whose isCanEnterPictureInPicture is set attempts PiP; otherwise
        // the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity instanceof LiveRtcActivity
                && ((LiveRtcActivity) activity).isCanEnterPictureInPicture) {
            try {
                PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
                Rational rational;
                // bigDial picks a 16:9 landscape window; otherwise a 9:16 portrait one.
                if (bigDial) {
                    rational = new Rational(16, 9);
                } else {
                    rational = new Rational(9, 16);
                }
                builder.setAspectRatio(rational);
                // A false return means PiP was not entered, so the PiP permission request is
                // opened with request code 0.
                if (!activity.enterPictureInPictureMode(builder.build())) {
                    PermissionUtil.requestPipPermission(activity, 0);
                } else {
                    ((LiveRtcActivity) activity).isInPipMode = true;
                }
            } catch (Exception e) {
                // Exceptions from the PiP calls are only printed, and isInPipMode keeps its
                // previous value.
                e.printStackTrace();
            }
        }
    }
}
