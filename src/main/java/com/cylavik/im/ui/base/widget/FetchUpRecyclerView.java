/*
 * Adds a pull-down-to-fetch gesture and a post-scroll refresh pass to a RecyclerView. Once
 * setFetchHeader supplies a header, touches at the top of the list grow that header by a third of
 * the finger travel. Releasing it past 15 dp calls the fetch listener, after which the header
 * fades and animates back to 1 dp. Separately, after a fling ends, the view waits 100 ms and calls
 * refresh() on every descendant implementing IRefresh, sharing a scrolling flag through an
 * IScrollable obtained from the context.
 */
package com.cylavik.im.ui.base.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavik.im.ui.R;
import com.cylavik.im.ui.base.iscroll.IRefresh;
import com.cylavik.im.ui.base.iscroll.IScrollable;
import com.cylavik.im.ui.base.iscroll.IScrollableHelper;

public class FetchUpRecyclerView extends RecyclerView {

    /**
     * Delay in ms between the end of a fling and the refresh pass; a new fling inside that window
     * cancels the pending pass.
     */
    private static final int REFRESH_DELAY = 100;
    private FetchUpHeaderView mFetchHeader;
    private float mLastY;
    private boolean mEnableFetch = false;
    private ValueAnimator mHeaderResizeAnimator;
    private View.OnTouchListener mTouchListener;
    private IFetchListener mFetchListener;
    /**
     * Set while the pulled header is taller than 15 dp, and read on release to decide whether to
     * call onFetch.
     */
    private boolean mFetchFlag;
    private IScrollable mScrollable;

    public FetchUpRecyclerView(Context context) {
        super(context);
        init();
    }

    public FetchUpRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FetchUpRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mScrollable == null) {
                    mScrollable = IScrollableHelper.getIScrollable(getContext());
                }
                if(mScrollable!=null){
                    // A fling cancels any pending refresh and marks scrolling. The next idle or
                    // dragging state clears the mark and schedules one refresh, first removing any
                    // earlier one so only one is queued.
                    if (newState == SCROLL_STATE_SETTLING) {
                        removeCallbacks(refreshRunnable);
                        mScrollable.setIsScroll(true);
                    } else {
                        if (mScrollable.isScroll()) {
                            mScrollable.setIsScroll(false);
                            removeCallbacks(refreshRunnable);
                            postDelayed(refreshRunnable, REFRESH_DELAY);
                        }
                    }
                }
            }
        });
        //    设置拉请求
        super.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (mEnableFetch && mFetchHeader!=null) {
                    switch (event.getAction()) {
                        // ACTION_DOWN has no break, so it records the start Y and then runs the
                        // MOVE branch with zero travel, which leaves the header height as it is.
                        case MotionEvent.ACTION_DOWN:
                            mLastY = event.getRawY();
                        case MotionEvent.ACTION_MOVE:
                            // Resizes only while the list cannot scroll further up, that is, while
                            // its first item is at the top.
                            if (!canScrollVertically(-1)) {
                                int curHeight = mFetchHeader.getHeight();
                                ViewGroup.LayoutParams layoutParams = mFetchHeader.getLayoutParams();
                                // Travel is truncated to whole pixels and divided by three, so the
                                // header grows slower than the finger: a 31.7 px move on a 10 px
                                // header gives 31 / 3 + 10 = 20. Moving up shrinks it, but never
                                // below 1 px.
                                int nextHeight = (int) (event.getRawY() - mLastY) / 3 + curHeight;
                                // beyond the maximum the header keeps its current height
                                if (nextHeight > getResources().getDimension(R.dimen.dimen_50dp)) {
                                    nextHeight = curHeight;
                                }

                                if (nextHeight <= 0) {
                                    nextHeight = 1;
                                }
                                layoutParams.height = nextHeight;
                                mFetchHeader.setLayoutParams(layoutParams);
                                if (nextHeight > getResources().getDimension(R.dimen.dimen_15dp)) {
                                    mFetchFlag = true;
                                } else {
                                    mFetchFlag = false;
                                }
                            }
                            mLastY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            mLastY = 0;
                            // The loading image starts on every release; onAnimationEnd stops it
                            // once the header has shrunk back.
                            mFetchHeader.startLoading();
                            if (mFetchFlag) {
                                mFetchListener.onFetch();
                                mFetchFlag = false;
                                // After a fetch, the image fades at 100 ms and the header shrinks
                                // at 300 ms; without a fetch, the header shrinks immediately.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFetchHeader.fadeOut();
                                    }
                                }, 100);
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The start value is the header's height when this delayed
                                        // task runs, not its height at release.
                                        mHeaderResizeAnimator.setIntValues(mFetchHeader.getHeight(), (int) getResources().getDimension(R.dimen.dimen_1dp));
                                        mHeaderResizeAnimator.start();
                                    }
                                }, 300);
                            } else {
                                mHeaderResizeAnimator.setIntValues(mFetchHeader.getHeight(), (int) getResources().getDimension(R.dimen.dimen_1dp));
                                mHeaderResizeAnimator.start();
                            }
                            break;
                    }
                }

                // A listener set through setOnTouchListener sees every event after the pull
                // handling, and its result is returned. Without one, the event is not consumed
                // here, so the RecyclerView's own scrolling still runs.
                if (mTouchListener != null) {
                    return mTouchListener.onTouch(v, event);
                }
                return false;
            }
        });
    }

    //    设置事件下发坚挺
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Stored instead of installed, because the internal listener set in init() through super
        // must stay attached and forwards events to this one.
        mTouchListener = l;
    }

    //    刷新通知
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Visits every attached child and, recursively, its descendants; a view that is both
            // IRefresh and a ViewGroup is refreshed before its children.
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                refreshImage(getChildAt(i));
            }
        }

        private void refreshImage(View targetView) {
            if (targetView == null) {
                return;
            }
            if (targetView instanceof IRefresh) {
                ((IRefresh) targetView).refresh();
            }
            if (targetView instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) targetView;
                int childCount = vg.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    refreshImage(vg.getChildAt(i));
                }
            }
        }

    };

    public void setFetchHeader(FetchUpHeaderView header) {
        mFetchHeader = header;
        // The start value is the header's height at this moment; it is reset to the current
        // height before every later start(), which animates from there to 1 dp.
        mHeaderResizeAnimator = ValueAnimator.ofInt(header.getHeight(), (int) getResources().getDimension(R.dimen.dimen_1dp));
        mHeaderResizeAnimator.setDuration(300);
        mHeaderResizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                mFetchHeader.getLayoutParams().height = animatedValue;
                mFetchHeader.requestLayout();
            }
        });
        mHeaderResizeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Stopping the loading image here ties it to the end of every shrink, whether or
                // not a fetch happened.
                mFetchHeader.stopLoading();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Pull handling stays off until a header is set, because the touch code needs both the
        // header and this animator.
        mEnableFetch = true;
    }

    public interface IFetchListener {
        void onFetch();
    }

    public void setFetchListener(IFetchListener listener) {
        mFetchListener = listener;
    }
}
