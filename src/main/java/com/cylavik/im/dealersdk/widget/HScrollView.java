/*
 * Polls the scroll position every CHECK_DELAY milliseconds after startScrollerTask, until two
 * reads in a row match. It then reports the stop, followed by exactly one of left edge, right edge
 * or middle. mLastX carries the last read between polls, and the same Runnable reposts itself
 * while the view still moves.
 */
package com.cylavik.im.dealersdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The shortcut bar's horizontal scroller. After a finger lifts (startScrollerTask) it watches the position
 * until it stops moving and then tells whether it rests at the left edge, the right edge or between them.
 */
public class HScrollView extends HorizontalScrollView {
    /**
     * The interval in milliseconds between position checks; a fling is treated as stopped once it
     * holds still for one interval.
     */
    private static final int CHECK_DELAY = 100;
    private OnScrollStopListner mOnScrollStopListner;
    /**
     * The position seen at the previous check, which is seeded by startScrollerTask.
     */
    private int mLastX;

    public interface OnScrollStopListner {
        void onScrollToRightEdge();

        void onScrollToMiddle();

        void onScrollToLeftEdge();

        void onScrollStoped();
    }

    private final Runnable mScrollerTask = new Runnable() {
        @Override
        public void run() {
            int x = getScrollX();
            // Still moving, so the new position is stored and the task checks again one interval
            // later.
            if (x != mLastX) {
                mLastX = x;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            // With no listener, the polling simply ends once scrolling stops.
            if (mOnScrollStopListner == null) {
                return;
            }
            mOnScrollStopListner.onScrollStoped();
            // The scroll range is the first child's width minus this view's width, floored at 0.
            // For example, a 1000 px child in a 400 px view gives 600, and no child gives 0.
            int range = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
            // The left edge is tested first, so content narrower than the view (range 0, x 0)
            // reports the left edge. With range 600, x 600 is the right edge and x 300 is the
            // middle.
            if (x <= 0) {
                mOnScrollStopListner.onScrollToLeftEdge();
            } else if (x >= range) {
                mOnScrollStopListner.onScrollToRightEdge();
            } else {
                mOnScrollStopListner.onScrollToMiddle();
            }
        }
    };

    public HScrollView(Context context) {
        super(context);
    }

    public HScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStopListner(OnScrollStopListner listener) {
        mOnScrollStopListner = listener;
    }

    public void startScrollerTask() {
        mLastX = getScrollX();
        // Removing any pending check first means repeated calls restart a single polling loop
        // instead of running several side by side.
        removeCallbacks(mScrollerTask);
        postDelayed(mScrollerTask, CHECK_DELAY);
    }
}
