/*
 * Lets a live room keep playing in a small window when the user leaves the screen. On API 26 and
 * up, the activity is asked to enter picture-in-picture. On older systems, the task goes to the
 * background and the caller's view is moved into an app-level EasyFloat window. mTag names that
 * window across showing, querying and dismissing it. mRootView is filled in by the layout callback
 * and later emptied by hideFloatWindow. isShowSuspensionView uses the same API split as
 * showSuspensionView, so the two report on the same mechanism.
 */
package com.cylavik.op.util;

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
import com.cylavik.drivingservice.base.util.PermissionUtil;
import com.cylavik.op.ui.LiveRtcActivity;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

/**
 * 直播间悬浮窗口
 */
public class LiveFloatWindowHelper {
    private final String mTag;
    private final Context mContext;
    private ViewGroup mRootView;

    public LiveFloatWindowHelper(Context context, String tag) {
        // Keeps the application context rather than the passed one, and hands it to the float
        // window builder.
        mContext = context.getApplicationContext();
        this.mTag = tag;
    }

    /**
     * Picture-in-picture parameters need API 26. This one check picks between the
     * picture-in-picture path and the float window path.
     */
    public static boolean isCanUsePip() {
        return  (Build.VERSION.SDK_INT >= 26);
    }

    /**
     * On API 26 and up, returns the picture-in-picture flag held by the activity, which
     * enterPictureInPicture sets. Otherwise returns whether EasyFloat shows a window under mTag.
     */
    public boolean isShowSuspensionView(Activity context) {
        if (isCanUsePip()) {
            return Build.VERSION.SDK_INT >= 26
                    && ((LiveRtcActivity) context).isInPipMode;
        } else {
            return EasyFloat.appFloatIsShow(mTag);
        }
    }

    public void showSuspensionView(Activity context, View childView, View.OnClickListener listener) {
        showSuspensionView(context, childView, listener, false);
    }

    public void showSuspensionView(Activity context, View childView, View.OnClickListener listener, boolean isLandscape) {
        // Does nothing for an activity that is finishing or destroyed, so nothing is shown for a
        // screen that is going away.
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }

        if (isCanUsePip()) {
            enterPictureInPicture(context, isLandscape);
        } else {
            // Sends the whole task to the background first. The app-level float window is then the
            // only visible part of the live room.
            context.moveTaskToBack(true);
            showFloatWindow(childView, listener, isLandscape);
        }
    }

    public void showFloatWindow(View childView, View.OnClickListener listener, boolean isLandscape) {
        if (childView == null) return;

        // A view can have only one parent, and addView on an attached view throws
        // IllegalStateException. So it is detached from wherever it is first.
        if (childView.getParent() != null) {
            ((ViewGroup) childView.getParent()).removeView(childView);
        }

        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        childView.setLayoutParams(params);

        // Builds the window with no animator, shown all the time and tied to mTag. It is placed at
        // the end edge, 200 px down, and snaps to the nearer horizontal side after a drag.
        EasyFloat.with(mContext)
                .setLayout(R.layout.layout_float_container, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        // The container layout's first child hosts the live view and takes the
                        // click listener. It is kept so hideFloatWindow can empty it.
                        mRootView = (ViewGroup) (((ViewGroup) view).getChildAt(0));
                        if (mRootView != null) {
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

        // If the tagged window still isn't showing after show(), it is shown again by tag.
        if (!EasyFloat.appFloatIsShow(mTag)) {
            EasyFloat.showAppFloat(mTag);
        }
    }

    public void hideFloatWindow() {
        // Removes the child view before dismissing, so the same view can be attached to another
        // parent afterwards.
        if (mRootView != null) {
            mRootView.removeAllViews();
        }
        EasyFloat.dismissAppFloat(mTag);
    }

    private static void enterPictureInPicture(Activity context, boolean isLandscape) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }

        // Only a LiveRtcActivity whose own flag allows it may enter picture-in-picture.
        if (!(context instanceof LiveRtcActivity) || !((LiveRtcActivity) context).isCanEnterPictureInPicture) {
            return;
        }

        try {
            PictureInPictureParams.Builder pictureInPictureParamsBuilder;
            pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
            // Landscape uses a 16:9 window, portrait 9:16.
            pictureInPictureParamsBuilder.setAspectRatio(isLandscape ? new Rational(16,9) : new Rational(9,16));

            // A false return means the system did not enter picture-in-picture, so the PiP
            // permission is requested with request code 0. Success sets the flag that
            // isShowSuspensionView reads.
            if (!context.enterPictureInPictureMode(pictureInPictureParamsBuilder.build())) {
                PermissionUtil.requestPipPermission(context, 0);
            } else {
                ((LiveRtcActivity) context).isInPipMode = true;
            }
        } catch (Exception e) {
            // Exceptions, such as IllegalStateException from an activity that doesn't support
            // picture-in-picture, are printed and go no further.
            e.printStackTrace();
        }
    }
}
