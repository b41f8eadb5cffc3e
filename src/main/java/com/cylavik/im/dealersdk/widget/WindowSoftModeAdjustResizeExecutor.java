/*
 * Keeps the activity's content view sized to the part of the window that is still visible, so the
 * layout shrinks when something such as the soft keyboard covers the bottom. The constructor
 * attaches a global layout listener to the first child of the content frame. Each layout pass
 * recomputes the visible height and, only when it changed, resizes that child and reports the
 * covered height to the callback. The listener stays attached until removeGlobalLayoutListener is
 * called.
 */
package com.cylavik.im.dealersdk.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.cylavik.im.ui.base.systembar.SystemBarStyleCompat;

/**
 * 根据窗口可见区域的高度调整内容视图的高度
 */
public class WindowSoftModeAdjustResizeExecutor {
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always counts as a change and sets an explicit height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private IGlobalLayoutListener mListener;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    public static WindowSoftModeAdjustResizeExecutor assistActivity(Activity activity, IGlobalLayoutListener listener) {
        return new WindowSoftModeAdjustResizeExecutor(activity, listener);
    }

    public WindowSoftModeAdjustResizeExecutor(Activity activity, IGlobalLayoutListener listener) {
        mListener = listener;
        FrameLayout content = activity.findViewById(android.R.id.content);

        // Requires the content frame to already have a child; otherwise this is null and
        // registering the listener throws.
        mChildOfContent = content.getChildAt(0);
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        };
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int rootViewHeight = mChildOfContent.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeightNow;
            // This works out to usableHeightNow, e.g. root 2000 and visible 1200 give a difference
            // of 800 and a height of 1200.
            frameLayoutParams.height = rootViewHeight - heightDifference;
            if (mListener != null) {
                mListener.onGlobalLayout(heightDifference);
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Without light status bar support the status bar area above r.top is left out; otherwise
        // the height runs from the screen top down to the visible bottom.
        if (!SystemBarStyleCompat.isSupportLightStatusBar()) {
            return (r.bottom - r.top);
        } else {
            return r.bottom;
        }
    }

    public void removeGlobalLayoutListener() {
        if (mChildOfContent != null && mGlobalLayoutListener != null) {
            mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        mListener = null;
    }

    public interface IGlobalLayoutListener {
        /**
         * @param keyboardHeight 键盘的高度
         */
        void onGlobalLayout(int keyboardHeight);
    }
}
