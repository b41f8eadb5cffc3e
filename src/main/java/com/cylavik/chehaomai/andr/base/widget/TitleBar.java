/*
 * A custom title bar: a RelativeLayout that inflates title_bar into itself and, when constructed,
 * reads its title, left text and icon, and right text and icon from XML attributes. The text
 * setters show a text view only for non-empty text, and the icon setters show an image only for a
 * positive resource id. Setting a left icon also installs a click handler that finishes the
 * hosting Activity. A custom left-icon listener therefore has to be set after any setLeftIcon
 * call, or it will be replaced.
 */
package com.cylavik.chehaomai.andr.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.databinding.DataBindingUtil;

import com.cylavik.chehaomai.andr.base.R;
import com.cylavik.chehaomai.andr.base.databinding.TitleBarBinding;

public class TitleBar extends RelativeLayout {
    private TitleBarBinding binding;
    /**
     * Kept so backClick can test whether the view's context is an Activity and finish it; a
     * context that merely wraps an Activity fails the instanceof test and gets no back handler.
     */
    private final Context mContext;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so both XML inflation and creation in code run
     * initView.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // With attachToRoot true, the inflated views become children of this layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.title_bar, this, true);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String title = typedArray.getString(R.styleable.TitleBar_title);
        String leftText = typedArray.getString(R.styleable.TitleBar_leftText);
        // Without the attribute, the left icon is ic_back_white, so a default bar shows a back
        // icon that finishes its Activity.
        int leftIcon = typedArray.getResourceId(R.styleable.TitleBar_leftIcon, R.drawable.ic_back_white);
        boolean showLeftIcon = typedArray.getBoolean(R.styleable.TitleBar_showLeftIcon, true);

        String rightText = typedArray.getString(R.styleable.TitleBar_rightText);
        // The default of -1 fails the id > 0 test in setRightIcon, so the right icon starts hidden
        // when the attribute is absent.
        int rightIcon = typedArray.getResourceId(R.styleable.TitleBar_rightIcon, -1);

        // Every value is copied out before recycle, because the TypedArray must not be read after
        // it has been returned.
        typedArray.recycle();
        binding.tvTitle.setText(title);
        setLeftText(leftText);
        // setLeftIcon runs before setLeftIconVisibility so that showLeftIcon wins: with
        // showLeftIcon false the icon is hidden again, even though setLeftIcon has just made it
        // visible.
        setLeftIcon(leftIcon);
        setLeftIconVisibility(showLeftIcon);
        setRightText(rightText);
        setRightIcon(rightIcon);
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void setTitle(int titleId) {
        binding.tvTitle.setText(titleId);
    }

    /**
     * Both calls also accept null, which hides the view.
     */
    public void setLeftText(String text) {

        // Null or empty text hides the view: "" gives GONE, while "Back" gives VISIBLE.
        binding.tvLeft.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        binding.tvLeft.setText(text);
    }

    public void setLeftTextVisibility(boolean visible) {
        binding.tvLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A non-positive id hides the icon and leaves the earlier image in place.
     */
    public void setLeftIcon(@DrawableRes int id) {
        binding.ivLeft.setVisibility(id > 0 ? View.VISIBLE : View.GONE);
        if (id > 0) {
            binding.ivLeft.setImageResource(id);
        }
        // Every positive id reinstalls the finish-Activity listener, replacing any listener set
        // earlier.
        backClick(id);
    }

    /**
     * Installs the back behaviour for a positive id when the context is an Activity; otherwise the
     * current listener stays.
     */
    private void backClick(int id) {
        if (((id == R.drawable.ic_back_white) || (id > 0))
                && (mContext instanceof Activity)) {
            setLeftIconClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) mContext).finish();
                }
            });
        }
    }

    /**
     * Changes only visibility; the image and click listener are kept.
     */
    public void setLeftIconVisibility(boolean visible) {
        binding.ivLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightText(String text) {
        binding.tvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        binding.tvRight.setText(text);
    }

    public void setRightTextColor(int color) {
        binding.tvRight.setTextColor(color);
    }

    /**
     * The value goes to TextView.setTextSize(float), which reads it as sp.
     */
    public void setRightTextSize(int dp) {
        binding.tvRight.setTextSize(dp);
    }

    public void setRightTextVisibility(boolean visible) {
        binding.tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightIcon(@DrawableRes int id) {
        binding.ivRight.setVisibility(id > 0 ? View.VISIBLE : View.GONE);
        if (id > 0) {
            binding.ivRight.setImageResource(id);
        }
    }

    public void setLeftIconClickListener(OnClickListener listener) {
        binding.ivLeft.setOnClickListener(listener);
    }

    public void setRightIconClickListener(OnClickListener listener) {
        binding.ivRight.setOnClickListener(listener);
    }

    public void setLeftTextClickListener(OnClickListener listener) {
        binding.tvLeft.setOnClickListener(listener);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        binding.tvRight.setOnClickListener(listener);
    }

}
