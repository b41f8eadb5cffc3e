/*
 * Custom navigation bar view that inflates its own layout into itself, then offers setters that
 * fill and toggle a centre title, left and right buttons (each an icon plus text), a close-page
 * text, a divider line and a status-bar spacer. Every constructor runs init, which inflates the
 * layout, caches the child views in fields and sizes the spacer to the system status bar height.
 * Every later setter works on those cached fields, and most of them skip the call when the field
 * is null.
 */
package com.cylavik.im.paysdk.paybase.baseui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavik.im.paysdk.paybase.R;

/**
 * 自定义导航条
 */
public class NavigationBar extends LinearLayout {

    /**
     * Child views cached by findViews from the inflated layout; findViewById leaves a field null
     * when the layout has no matching id, which is why most setters check for null first.
     */
    private ImageView mLeftImg;
    private TextView mTvLeft;
    private LinearLayout mBtnRight;
    private LinearLayout mBtnLeft;
    private TextView mTvClosePage;// 关闭页面的文字
    private TextView mTvRight;
    private ImageView mRightImg;
    private TextView mTvCenterTitle;
    private View mWhiteLine;
    private View mTitleBar;
    private View mSystemBar;

    /**
     * All three constructors end in init, so the child fields are filled before any setter can be
     * called.
     */
    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationBar(Context context) {
        super(context);
        init();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to the bar, and
     * findViews must run right after so the fields point at those children.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.baseui_layout_navigation_bar, this);
        findViews(view);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setBackgroundColor(getResources().getColor(R.color.transparent));
        // getStatusBarHeight can return 0 or -1 when the height is unknown; only a positive height
        // resizes the spacer, and otherwise it keeps the height set in the layout.
        int statusBarHeight = getStatusBarHeight();
        if (statusBarHeight > 0) {
            params =
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            mSystemBar.setLayoutParams(params);
        }
        setOrientation(VERTICAL);
    }

    private void findViews(View view) {
        mTvCenterTitle = view.findViewById(R.id.tv_center_title);
        mBtnLeft = view.findViewById(R.id.btn_left);
        mBtnRight = view.findViewById(R.id.btn_right);
        mLeftImg = view.findViewById(R.id.iv_left);
        mRightImg = view.findViewById(R.id.iv_right);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);
        mTvClosePage = view.findViewById(R.id.tv_close);
        mSystemBar = view.findViewById(R.id.nav_system_bar);
        mWhiteLine = view.findViewById(R.id.white_line);
        mTitleBar = view.findViewById(R.id.title_bar);
    }

    public void showTitleBar() {
        // Shows the bar with a back label, an empty right text and default back and user icons. It
        // goes through the four-argument overload, which passes a null title, so the current title
        // is kept.
        showTitleBar("返回", "", R.drawable.common_back, R.drawable.img_single_user);
    }

    /**
     * Makes the whole bar visible and sets both side texts; a null title leaves the current one in
     * place. Only the title view is null-checked, so the side buttons and texts must exist in the
     * layout for this call to work.
     */
    public void showTitleBar(String title, String leftTvText, String rightTvText, int leftImgResId, int rightImgResId) {
        if (mTvCenterTitle != null) {
            if (title != null) {
                mTvCenterTitle.setText(title);
            }
            setVisibility(View.VISIBLE);
            mTvLeft.setText(leftTvText);
            mTvRight.setText(rightTvText);
            // 0 is never a valid resource id, so here it means "no icon" and hides that side's
            // image instead of setting one.
            if (leftImgResId != 0) {
                mBtnLeft.findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
                ImageView iv = mBtnLeft.findViewById(R.id.iv_left);
                iv.setImageResource(leftImgResId);
            } else {
                mBtnLeft.findViewById(R.id.iv_left).setVisibility(View.GONE);
            }
            if (rightImgResId != 0) {
                mBtnRight.findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
                ImageView iv = mBtnRight.findViewById(R.id.iv_right);
                iv.setImageResource(rightImgResId);
            } else {
                mBtnRight.findViewById(R.id.iv_right).setVisibility(View.GONE);
            }
        }
    }

    public void showTitleBar(String leftTvText, String rightTvText, int leftResId, int rightResId) {
        showTitleBar(null, leftTvText, rightTvText, leftResId, rightResId);
    }

    /**
     * GONE lets the hidden button give up its space in the row instead of leaving an empty gap.
     */
    public void hideRightBtn() {
        if (mBtnRight != null) {
            mBtnRight.setVisibility(GONE);
        }
    }

    public void showRightBtn() {
        if (mBtnRight != null) {
            mBtnRight.setVisibility(VISIBLE);
        }
    }

    public void hideLeftBtn() {
        if (mBtnLeft != null) {
            mBtnLeft.setVisibility(GONE);
        }
    }

    public void showLeftBtn() {
        if (mBtnLeft != null) {
            mBtnLeft.setVisibility(VISIBLE);
        }
    }

    public void hideRightImg() {
        if (mRightImg != null) {
            mRightImg.setVisibility(GONE);
        }
    }

    public void showRightImg() {
        if (mRightImg != null) {
            mRightImg.setVisibility(VISIBLE);
        }
    }

    public void hideRightText() {
        if (mTvRight != null) {
            mTvRight.setVisibility(GONE);
        }
    }

    public void showRightText() {
        if (mTvRight != null) {
            mTvRight.setVisibility(VISIBLE);
        }
    }

    public void setRightTvText(String text) {
        if (mTvRight != null) {
            mTvRight.setText(text);
        }
    }

    public void setRightTvTextColor(int color) {
        if (mTvRight != null) {
            mTvRight.setTextColor(color);
        }
    }

    public void setLeftTvText(String text) {
        if (mTvLeft != null) {
            mTvLeft.setText(text);
        }
    }

    /**
     * Only swaps the drawable; it does not make the icon visible again if showTitleBar or
     * hideRightImg hid it.
     */
    public void setRightImgRes(int resId) {
        if (mBtnRight != null && mRightImg != null) {
            mRightImg.setImageResource(resId);
        }
    }

    /**
     * 关闭页面监听.
     *
     * @param listener Set the listener to be called when the button is clicked.
     */
    public void setOnCloseListener(OnClickListener listener) {
        // Unlike the show and hide setters, this does not check for null, so the close view must
        // be in the layout.
        mTvClosePage.setOnClickListener(listener);
    }

    /**
     * Set the listener to be called when the button is clicked.
     *
     * @param listener Set the listener to be called when the button is clicked.
     */
    public void setOnLeftBtnClickListener(OnClickListener listener) {
        mBtnLeft.setOnClickListener(listener);
    }

    /**
     * Set the listener to be called when the button is clicked.
     *
     * @param listener Set the listener to be called when the button is clicked.
     */
    public void setOnRightBtnClickListener(OnClickListener listener) {
        mBtnRight.setOnClickListener(listener);
    }

    /**
     * 设置标题最大宽度，超过显示省略号
     * @param titleWidth maxWidth
     * @param mCanSwipeBack 为 true 时超过部分显示省略号
     */
    public void setTitleMaxWidth(int titleWidth, boolean mCanSwipeBack, int fontSize) {
        // The title is always limited to one line, and its size is set in sp because
        // setTextSize(float) uses scaled pixels. The end ellipsis is added only when the flag is
        // true; a false flag does not clear an ellipsis set by an earlier call.
        if (mTvCenterTitle != null) {
            mTvCenterTitle.setMaxWidth(titleWidth);
            mTvCenterTitle.setMaxLines(1);
            mTvCenterTitle.setTextSize(fontSize);
            if (mCanSwipeBack) {
                mTvCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * 设置标题最大宽度，超过显示省略号
     * @param titleWidth maxWidth
     * @param mCanSwipeBack 为 true 时超过部分显示省略号
     */
    public void setTitleMaxWidth(int titleWidth, boolean mCanSwipeBack) {
        // Uses a default font size of 15 sp.
        setTitleMaxWidth(titleWidth, mCanSwipeBack, 15);
    }

    public void setTitle(String title) {
        if (mTvCenterTitle != null) {
            mTvCenterTitle.setText(title);
        }
    }

    public void setTitleSize(int size) {
        if (mTvCenterTitle != null) {
            mTvCenterTitle.setTextSize(size);
        }
    }

    /**
     * Rebuilds the left text as its base label followed by a count in parentheses, so repeated
     * calls replace the count instead of stacking them. For example, "消息(5)" with 120 becomes
     * "消息(99+)", and with 7 it becomes "消息(7)".
     */
    public void setUnreadNum(int unreadNum) {
        if (mTvLeft != null &&  mTvLeft.getText() != null) {
            String origin = mTvLeft.getText().toString();
            // The old count is stripped only when both brackets are present, keeping the text
            // before the first "("; a text with "(" but no ")" is kept whole.
            if (origin.contains("(") && origin.contains(")")) {
                String[] arr = origin.split("\\(");
                origin = arr[0];
            }
            // Counts of 100 or more are capped to the "99+" label; any count below 100, including
            // a negative one, is shown as it is.
            if (unreadNum < 100) {
                setLeftTvText(String.valueOf(origin + "(" + unreadNum + ")"));
            } else {
                setLeftTvText(String.valueOf(origin + "(99+)"));
            }
        }
    }

    public void setSystemBarColor(int color) {
        if (mSystemBar != null) {
            mSystemBar.setBackgroundResource(color);
        }
    }

    public void showSystemBar(boolean show) {
        if(mSystemBar != null) {
            mSystemBar.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void showClosePageBtn(boolean show) {
        if(mTvClosePage != null) {
            mTvClosePage.setVisibility(show ? VISIBLE : GONE);
        }
    }
    
    public void showDivider(boolean show) {
        if(mWhiteLine != null) {
            mWhiteLine.setVisibility(show ? VISIBLE : GONE);
        }
    }
    
    /**
     * Unlike showDivider, this hides or shows the title row and the divider together, and leaves
     * the status-bar spacer as it is.
     */
    public void showTitleBar(boolean show) {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(show ? VISIBLE: GONE);
        }
        if (mWhiteLine != null) {
            mWhiteLine.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Looks up the platform dimension status_bar_height by name and returns it in pixels. If that
     * lookup finds no id, it reflects on the internal dimen class to read the field's resource id
     * and resolves that instead. It returns -1 if the reflection fails, so callers should treat
     * any value that is not positive as unknown.
     */
    public int getStatusBarHeight() {
        int Result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            Result = getResources().getDimensionPixelSize(resourceId);
        } else {
            try {
                Class cls = Class.forName("com.android.internal.R$dimen");
                Object object = cls.newInstance();
                int height = Integer.parseInt(cls.getField("status_bar_height").get(object).toString());
                // The reflected field holds a resource id, not a size, so it still has to be
                // resolved through getDimensionPixelSize.
                Result = getResources().getDimensionPixelSize(height);
            } catch (Exception e) {
                e.printStackTrace();
                Result = -1;
            }
        }
        return Result;
    }
}
