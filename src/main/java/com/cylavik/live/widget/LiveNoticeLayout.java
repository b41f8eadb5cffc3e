/*
 * A FrameLayout that shows a single notice: it inflates a layout holding a TextView, styles the
 * text from XML attributes, and on setNotice slides the text in, waits four seconds, then fades
 * out and hides the whole layout. The show and hide animations and their listeners are created on
 * first use and reused afterwards. ShowAnimListener's end callback posts the hide step, and
 * HideAnimListener's end callback sets the layout GONE. Both listeners reach the layout through
 * weak references. A new notice is dropped while isShown() reports the layout visible.
 */
package com.cylavik.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.databinding.DataBindingUtil;

import com.cylavik.live.R;
import com.cylavik.live.databinding.LiveNoticeLayoutBinding;

import java.lang.ref.WeakReference;

public class LiveNoticeLayout extends FrameLayout {
    private LiveNoticeLayoutBinding mDataBinding;
    private Animation mShowAnim;
    private Animation mHideAnim;
    private ShowAnimListener mShowAnimListener;
    private HideAnimListener mHideAnimListener;
    // 背景
    public final int bgNotice = R.drawable.live_bg_notice_black30;// 演示及推送通知
    public final int bgUserCome = R.drawable.bg_live_msg_round;// 用户进入房间
    public final int bgPromotion = R.drawable.live_bg_notice_msg_round;// 限时优惠

    /**
     * 构造函数
     */
    public LiveNoticeLayout(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     */
    public LiveNoticeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     */
    public LiveNoticeLayout(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout is inflated without a parent and then added as this FrameLayout's only child.
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.live_notice_layout, null,
                false);
        addView(mDataBinding.getRoot());

        TypedArray typeArray = context.obtainStyledAttributes(attrs,
                R.styleable.LiveNoticeLayout);
        // When the attributes are absent, the text is opaque white and 12 sp; the size is read as
        // an integer and applied in sp units.
        int color = typeArray.getColor(R.styleable.LiveNoticeLayout_live_notice_text_color, 0xffffffff);
        int fontSize = typeArray.getInt(R.styleable.LiveNoticeLayout_live_notice_text_size, 12);
        mDataBinding.ctrlTv.setTextColor(color);
        mDataBinding.ctrlTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        typeArray.recycle();
    }

    /**
     * 添加通知
     *
     * @param msg      通知消息
     * @param bgResIId 背景图
     */
    public void setNotice(String msg, @DrawableRes int bgResIId) {
        // An empty message, or a layout that is already showing, is ignored rather than queued.
        // The background is set before the animation starts, so it appears together with the text.
        if (!TextUtils.isEmpty(msg) && mDataBinding != null && !isShown()) {
            mDataBinding.ctrlTv.setBackgroundResource(bgResIId);
            startShowEnterLiveRoomAnimation(msg, this, mDataBinding.ctrlTv);
        }
    }

    /**
     * 设置控件横向位置
     * @param gravity {@link android.view.Gravity}
     */
    public void setNoticeGravity(int gravity) {
        // The cast relies on the text view's parent being this FrameLayout. The existing params
        // are changed in place, so the new gravity is used on the next layout pass.
        LayoutParams params = (LayoutParams) mDataBinding.ctrlTv.getLayoutParams();
        params.gravity = gravity;
    }

    /**
     * Exposes the inner TextView so callers can style it beyond the XML attributes.
     */
    public TextView getNoticeTextView(){
        return mDataBinding.ctrlTv;
    }

    private void startShowEnterLiveRoomAnimation(String text, View view, TextView textView) {
        // The slide-in animation is loaded once and reused for every later notice.
        if (mShowAnim == null) {
            mShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.live_anim_left_into);
        }
        if (mShowAnimListener == null) {
            // 4000 ms is how long the notice stays on screen after the slide-in ends before the
            // hide starts.
            mShowAnimListener = new ShowAnimListener(this, 4000L);
        }
        view.startAnimation(mShowAnim);
        view.setVisibility(VISIBLE);
        textView.setText(text);
        // The listener is attached after startAnimation; the end callback fires on a later frame,
        // so it is still delivered.
        mShowAnim.setAnimationListener(mShowAnimListener);
    }

    private void startHideEnterLiveRoomAnimation(View view) {
        if (mHideAnim == null) {
            mHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.live_anim_alpha_close);
        }

        if (mHideAnimListener == null) {
            mHideAnimListener = new HideAnimListener(this);
        }
        view.startAnimation(mHideAnim);
        // Visibility goes GONE immediately here, and HideAnimListener sets it GONE again when the
        // fade ends.
        view.setVisibility(GONE);
        mHideAnim.setAnimationListener(mHideAnimListener);
    }

    /**
     * Clears the layout once the fade finishes; the weak reference lets an ongoing animation run
     * without holding the layout in memory.
     */
    static class HideAnimListener implements Animation.AnimationListener {

        WeakReference<LiveNoticeLayout> mReference;

        public HideAnimListener(LiveNoticeLayout mLiveActivity) {
            this.mReference = new WeakReference<>(mLiveActivity);
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LiveNoticeLayout noticeLayout = mReference.get();
            if (noticeLayout != null && animation != null) {
                noticeLayout.setVisibility(GONE);
                animation.cancel();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Turns the end of the slide-in into a delayed fade-out, which gives the notice its display
     * time.
     */
    static class ShowAnimListener implements Animation.AnimationListener {

        WeakReference<LiveNoticeLayout> mReference;
        /**
         * The delay is in milliseconds because it goes straight to postDelayed.
         */
        long mDelay;

        /**
         * 构造函数
         *
         * @param noticeLayout LiveNoticeLayout
         */
        public ShowAnimListener(LiveNoticeLayout noticeLayout, long delay) {
            this.mReference = new WeakReference<>(noticeLayout);
            this.mDelay = delay;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LiveNoticeLayout noticeLayout = mReference.get();
            if (noticeLayout != null && animation != null) {
                animation.cancel();
                // The lambda captures the strong local reference, so the layout stays reachable
                // until the posted hide runs.
                noticeLayout.postDelayed(() -> {
                    // The layout itself is passed as the view, so the fade applies to the whole
                    // notice, not only the text view.
                    noticeLayout.startHideEnterLiveRoomAnimation(noticeLayout);
                }, mDelay);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
