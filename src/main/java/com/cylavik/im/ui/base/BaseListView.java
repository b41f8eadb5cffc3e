/*
 * ListView that tracks flinging for the activity's IScrollable and, once a fling ends, walks its
 * visible rows to call refresh on every IRefresh view. It installs its own scroll listener on the
 * superclass and forwards each event to the listener a caller sets. Callers thus keep working
 * scroll callbacks without removing the fling tracking.
 */
package com.cylavik.im.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cylavik.im.ui.base.iscroll.IRefresh;
import com.cylavik.im.ui.base.iscroll.IScrollable;
import com.cylavik.im.ui.base.iscroll.IScrollableHelper;

public class BaseListView extends ListView {

    private IScrollable mScrollable;
    private OnScrollListener mOnScrollListener;
    /**
     * Delay in milliseconds between leaving the fling state and the refresh pass.
     */
    private static final int REFRESH_DELAY = 100;

    public BaseListView(Context context) {
        super(context);
        init();
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the caller's listener instead of replacing the internal one installed in init.
        mOnScrollListener = l;
    }

    public void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Resolved lazily on the first state change; if no IScrollable is found, it is
                // looked up again on the next change.
                if (mScrollable == null) { //初始化下IScrollable
                    mScrollable = IScrollableHelper.getIScrollable(getContext());
                }
                if (mScrollable != null) {
                    // Only a fling sets the flag; touch scrolling and idle both count as leaving
                    // the scrolled state.
                    if (scrollState == SCROLL_STATE_FLING) { //Fling的时候取消加载图片
                        removeCallbacks(refreshRunnable);
                        mScrollable.setIsScroll(true);
                    } else {
                        if (mScrollable.isScroll()) { //如果是滚动状态，这是取消滚动状态，要刷新图片
                            mScrollable.setIsScroll(false);
                            // Cancelling before posting debounces: several state changes within
                            // 100 ms produce a single refresh pass.
                            removeCallbacks(refreshRunnable);
                            BaseListView.this.postDelayed(refreshRunnable, REFRESH_DELAY);
                        }
                    }
                }
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    private Runnable refreshRunnable = new Runnable() {
        public void run() {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                refreshImage(child);
            }
        }

        // Depth-first walk: a view that is both IRefresh and a ViewGroup is refreshed itself, then
        // its children are visited.
        private void refreshImage(View view) {
            if (view == null) {
                return;
            }
            if (view instanceof IRefresh) {
                ((IRefresh)view).refresh();
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    View childView = viewGroup.getChildAt(i);
                    refreshImage(childView);
                }
            }
        }
    };
}
