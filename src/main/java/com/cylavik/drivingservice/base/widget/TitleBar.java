/*
 * Title bar view that inflates the title_bar layout into itself and drives a title, left text,
 * left icon, right text and right icon through the binding. initView reads the starting state from
 * XML attributes and applies it with the same public setters that callers use later. Text parts
 * hide when given empty text, and icons hide for ids that are not above zero.
 */
package com.cylavik.drivingservice.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.cylavik.drivingservice.base.R;
import com.cylavik.drivingservice.base.databinding.TitleBarBinding;

public class TitleBar extends RelativeLayout {

    private TitleBarBinding binding;
    /**
     * Kept so backClick can tell whether the bar sits directly in an Activity. A view built with a
     * wrapped context, such as a ContextThemeWrapper, is not an instance of Activity and gets no
     * automatic back action.
     */
    private final Context mContext;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout's views become children of this RelativeLayout, and
        // binding is ready before the setters below use it.
        binding = DataBindingUtil.inflate(inflater, R.layout.title_bar, this, true);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String title = typedArray.getString(R.styleable.TitleBar_title);
        String leftText = typedArray.getString(R.styleable.TitleBar_leftText);
        // Without a leftIcon attribute the default back icon is used, so a back button shows
        // unless showLeftIcon is false. Without rightIcon, the -1 keeps the right icon hidden.
        int leftIcon = typedArray.getResourceId(R.styleable.TitleBar_leftIcon, R.drawable.ic_back_white);
        boolean leftIconVisibility = typedArray.getBoolean(R.styleable.TitleBar_showLeftIcon, true);
        String rightText = typedArray.getString(R.styleable.TitleBar_rightText);
        int rightIcon = typedArray.getResourceId(R.styleable.TitleBar_rightIcon, -1);
        typedArray.recycle();

        binding.tvTitle.setText(title);
        setLeftText(leftText);
        setLeftIcon(leftIcon);
        // This runs after setLeftIcon, so showLeftIcon=false hides the icon even though
        // setLeftIcon made it visible. The finish listener stays attached.
        setLeftIconVisibility(leftIconVisibility);
        setRightText(rightText);
        setRightIcon(rightIcon);
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void setTitle(int resId) {
        binding.tvTitle.setText(resId);
    }

    public void setLeftText(String leftText) {
        binding.tvLeft.setVisibility(TextUtils.isEmpty(leftText) ? GONE : VISIBLE);
        binding.tvLeft.setText(leftText);
    }

    public void setLeftTextVisibility(boolean visibility) {
        binding.tvLeft.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * An id of zero or less hides the icon and leaves any earlier click listener in place. A
     * positive id shows the icon and, through backClick, replaces the listener with one that
     * finishes the Activity, so set a custom listener after calling this.
     */
    public void setLeftIcon(int iconResId) {
        binding.ivLeft.setVisibility(iconResId > 0 ? VISIBLE : GONE);
        if (iconResId > 0) {
            binding.ivLeft.setImageResource(iconResId);
        }
        //自动关闭当前页面
        backClick(iconResId);
    }

    private void backClick(int iconResId) {
        // Any positive id passes this check, the default back icon included, so a custom icon also
        // finishes the Activity. Nothing happens when the context is not an Activity.
        if (iconResId == R.drawable.ic_back_white || iconResId > 0) {
            if (mContext instanceof Activity) {
                setLeftIconClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity)mContext).finish();
                    }
                });
            }
        }
    }

    public void setLeftIconVisibility(boolean visibility) {
        binding.ivLeft.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setRightText(String rightText) {
        binding.tvRight.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        binding.tvRight.setText(rightText);
    }

    public void setRightTextVisibility(boolean visibility) {
        binding.tvRight.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setRightIcon(int iconResId) {
        binding.ivRight.setVisibility(iconResId > 0 ? VISIBLE : GONE);
        if (iconResId > 0) {
            binding.ivRight.setImageResource(iconResId);
        }
    }

    public void setLeftIconClickListener(OnClickListener clickListener) {
        binding.ivLeft.setOnClickListener(clickListener);
    }

    public void setRightIconClickListener(OnClickListener clickListener) {
        binding.ivRight.setOnClickListener(clickListener);
    }

    public void setLeftTextClickListener(OnClickListener clickListener) {
        binding.tvLeft.setOnClickListener(clickListener);
    }

    public void setRightTextClickListener(OnClickListener clickListener) {
        binding.tvRight.setOnClickListener(clickListener);
    }

}
