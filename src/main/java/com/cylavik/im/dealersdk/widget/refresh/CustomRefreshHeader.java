/*
 * Pull-down header for SmartRefreshLayout that shows one frame-animation image, centered on a
 * colored band, instead of text. initView builds the view and applies the optional srlPrimaryColor
 * and srlAccentColor XML attributes through setPrimaryColors. The layout then drives it through
 * the RefreshHeader callbacks: onStartAnimator starts the animation, onFinish stops and hides it,
 * and onStateChanged shows it again for the next pull. Drag progress callbacks do nothing, so the
 * image does not change while the user pulls.
 */
package com.cylavik.im.dealersdk.widget.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.cylavik.im.dealersdk.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class CustomRefreshHeader extends RelativeLayout implements RefreshHeader {

    protected ImageView mProgressView;
    /**
     * Last color applied through setPrimaryColor; 0 until one is set.
     */
    protected int mBackgroundColor;

    protected RefreshKernel mRefreshKernel;

    public CustomRefreshHeader(Context context) {
        super(context, null);
        initView(context, null);

    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);

    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        setPadding(DensityUtil.dp2px(5), DensityUtil.dp2px(12), DensityUtil.dp2px(5), DensityUtil.dp2px(12));
        setBackgroundColor(ContextCompat.getColor(context, R.color.refresh_bg));
        mProgressView = new ImageView(context);
        // The animation is set as the background, not the image source, which is why
        // onStartAnimator and onFinish read it with getBackground.
        mProgressView.setBackgroundResource(R.drawable.anim_pull_refreshing);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mProgressView, layoutParams);

        // Reads the library's ClassicsHeader attributes, so the same srlPrimaryColor and
        // srlAccentColor XML attributes work on this header.
        final TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader);

        int primaryColor = ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlPrimaryColor, 0);
        int accentColor = ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlAccentColor, 0);

        // A color of 0 counts as not given. With both set, both are passed on. With only a
        // primary, setPrimaryColors derives the accent. With only an accent, 0 is passed as the
        // primary, which makes the background transparent.
        if (primaryColor != 0) {
            if (accentColor != 0) {
                setPrimaryColors(primaryColor, accentColor);
            } else {
                setPrimaryColors(primaryColor);
            }
        } else if (accentColor != 0) {
            setPrimaryColors(0, accentColor);
        }
        ta.recycle();
    }


    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    public View getView() {
        return this;
    }


    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // instanceof is also false for null, so starting is skipped for any background that is not
        // a frame animation.
        if (mProgressView.getBackground() != null && mProgressView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) mProgressView.getBackground()).start();
        }
    }


    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (mProgressView.getBackground() != null && mProgressView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) mProgressView.getBackground()).stop();
        }
        // Hidden so nothing shows while the header closes; onStateChanged makes it visible again
        // on the next None or PullDownToRefresh state.
        mProgressView.setVisibility(View.GONE);
        // Returning 0 asks the layout for no extra delay before it closes the header.
        return 0;
    }

    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            // A bitmap background is kept as it is; only a non-bitmap background is replaced by
            // the primary color.
            if (!(getBackground() instanceof BitmapDrawable)) {
                setPrimaryColor(colors[0]);
            }
            if (colors.length > 1) {
                setAccentColor(colors[1]);
            } else {
                // With only one color, the accent becomes medium gray when the primary is opaque
                // white, and white for any other primary.
                setAccentColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
            }
        }
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only None, PullDownToRefresh, Refreshing and Loading change visibility, and only Loading
        // hides the image; every other state leaves it unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mProgressView.setVisibility(View.VISIBLE);
                break;
            case Refreshing:
                mProgressView.setVisibility(View.VISIBLE);
                break;
            case Loading:
                mProgressView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public CustomRefreshHeader setPrimaryColor(@ColorInt int primaryColor) {
        mBackgroundColor = primaryColor;
        this.setBackgroundColor(primaryColor);
        return this;
    }

    public CustomRefreshHeader setAccentColor(@ColorInt int accentColor) {

        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int i, int i1) {

    }

    @Override
    public void onPulling(float v, int i, int i1, int i2) {

    }

    @Override
    public void onReleasing(float v, int i, int i1, int i2) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int i, int i1) {

    }

    @Override
    public void onHorizontalDrag(float v, int i, int i1) {

    }
}
