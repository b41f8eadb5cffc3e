/*
 * Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh:SmartRefreshLayout, not served by Maven Central):
 * the called members only, doing the real work. A layout of a header (the child that is a RefreshHeader) above
 * its content (the other child). Pulling down while the content is at its top draws the header out; released
 * past the header's height it starts a refresh (the listener's onRefresh) and holds the header until
 * finishRefresh; released short of it, it springs back. Pure scroll mode refreshes nothing.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private RefreshHeader mHeader;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private RefreshState mState = RefreshState.None;
    private boolean mPureScrollMode;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private int mSpinner;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else {
                mContent = child;
            }
        }
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        mPureScrollMode = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                setState(RefreshState.RefreshFinish);
                int wait = mHeader == null ? 0 : mHeader.onFinish(SmartRefreshLayout.this, true);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moveSpinner(0);
                        setState(RefreshState.None);
                    }
                }, wait);
            }
        }, delayed);
        return this;
    }

    private int headerHeight() {
        return mHeader == null ? 0 : mHeader.getView().getMeasuredHeight();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (mHeader != null && old != state) {
            mHeader.onStateChanged(this, old, state);
        }
    }

    private void moveSpinner(int spinner) {
        mSpinner = Math.max(0, spinner);
        requestLayout();
        if (mHeader != null && headerHeight() > 0 && mState != RefreshState.Refreshing) {
            mHeader.onPulling(mSpinner / (float) headerHeight(), mSpinner, headerHeight(), headerHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mPureScrollMode || mState != RefreshState.None || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && !mContent.canScrollVertically(-1)) {
                    mDragging = true;
                    setState(RefreshState.PullDownToRefresh);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveSpinner((int) ((ev.getY() - mDownY) * DRAG_RATE));
                setState(mSpinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    moveSpinner(headerHeight());
                    setState(RefreshState.Refreshing);
                    if (mHeader != null) {
                        mHeader.onReleased(this, headerHeight(), headerHeight());
                        mHeader.onStartAnimator(this, headerHeight(), headerHeight());
                    }
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(this);
                    }
                } else {
                    if (mHeader != null) {
                        mHeader.onReleasing(0, 0, headerHeight(), headerHeight());
                    }
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (mHeader != null) {
            mHeader.getView().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (mHeader != null) {
            View header = mHeader.getView();
            header.layout(0, mSpinner - header.getMeasuredHeight(), width, mSpinner);
        }
        if (mContent != null) {
            mContent.layout(0, mSpinner, width, mSpinner + mContent.getMeasuredHeight());
        }
    }
}
