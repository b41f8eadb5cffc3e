/*
 * A vertical title bar that inflates its own layout, binds the child views into public fields
 * through ButterKnife, and sizes a top spacer to the status bar height. Callers then configure it
 * through the showTitleBar overloads and small setters for text, icons, listeners and visibility.
 * Most setters check their view for null and do nothing when it is missing, as after unbinding.
 * Only the two-argument constructor reads the navTitleBarColor attribute, and it does so before
 * init so the color is applied; the other constructors keep white.
 */
package com.cylavik.im.ui.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylavik.im.ui.R;

public class NavigationBar extends LinearLayout {

  public TextView mTvCenterTitle;
  public TextView mLabelTv;
  public LinearLayout mBtnLeft;
  public LinearLayout mBtnRight;
  public ImageView mLeftImg;
  public ImageView mRightImg;
  public TextView mTvLeft;
  public TextView mTvRight;
  public TextView mTvClosePage;
  public View mSystemBar;
  public View mWhiteLine;
  public View mTitleBar;
  public View mRightLeftLayout;
  public ImageView mRightLeftImg;
  /**
   * Background color applied in init. It stays white unless the XML attribute overrides it.
   */
  private int titleBarColor = Color.parseColor("#ffffff");// 标题栏背景色

  public NavigationBar(Context context) {
    super(context);
    init();
  }

  public NavigationBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadAttributes(context, attrs);
    init();
  }

  public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void loadAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar);

    titleBarColor = typedArray.getColor(R.styleable.NavigationBar_navTitleBarColor, Color.parseColor("#ffffff"));// 加载标题栏背景色
    typedArray.recycle();
  }

  private void init() {
    // With a non-null root, inflate attaches the layout to this view and returns this view, so the
    // binding searches the bar itself.
    View contentLayout = LayoutInflater.from(getContext()).inflate(R.layout.guagua_layout_navigation_bar, this);
    ButterKnife.bind(this, contentLayout);
    ViewGroup.LayoutParams paramsParent = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setLayoutParams(paramsParent);
    this.setBackgroundColor(titleBarColor);// 设置标题栏背景色

    //系统栏高度设为状态栏高度
    int statusBarHeight = getStatusBarHeight();
    // A result of 0 or -1 means the height was not found, and the spacer then keeps the height
    // given in the layout.
    if (statusBarHeight > 0) {
      LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
      mSystemBar.setLayoutParams(layoutParams);
    }

    this.setOrientation(VERTICAL);
  }

  public void showTitleBar() {
    // Default bar: back text on the left, no right text, a back icon and a user icon.
    this.showTitleBar("返回", "", R.drawable.common_back, R.drawable.img_single_user);
  }

  /**
   * 带中间标题
   */
  public void showTitleBar(String centerTitle, String left, String right, int leftImgRes, int rightImgRes) {
    // Returns before anything is shown if the views are not bound.
    if (mTvCenterTitle == null) {
      return;
    }

    // A null center title keeps the current text, which is how the four-argument overload leaves
    // the title unchanged.
    if(centerTitle != null){
      mTvCenterTitle.setText(centerTitle);
    }

    // show layout first
    this.setVisibility(View.VISIBLE);

    // left button
    mTvLeft.setText(left);
    // right button
    mTvRight.setText(right);
    // left img btn
    if(leftImgRes != 0){
      // Reached only for a non-zero id. An id of 0 hides the image in the else branch, and the
      // right image follows the same rule.
      mBtnLeft.findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
      ((ImageView)mBtnLeft.findViewById(R.id.iv_left)).setImageResource(leftImgRes);
    }else{
      mBtnLeft.findViewById(R.id.iv_left).setVisibility(View.GONE);
    }
    // right img btn
    if(rightImgRes != 0){
      mBtnRight.findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
      ((ImageView)mBtnRight.findViewById(R.id.iv_right)).setImageResource(rightImgRes);
    }else{
      mBtnRight.findViewById(R.id.iv_right).setVisibility(View.GONE);
    }
  }

  public void showTitleBar(String left, String right, int leftImgRes, int rightImgRes) {
    showTitleBar(null, left, right, leftImgRes, rightImgRes);
  }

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

  public void setRightTvText(String tag) {
    if (mTvRight != null) {
      mTvRight.setText(tag);
    }
  }

  public void setRightTvTextColor(int color) {
    if (mTvRight != null) {
      mTvRight.setTextColor(color);
    }
  }

  public void setLeftTvText(String tag) {
    if (mTvLeft != null) {
      mTvLeft.setText(tag);
    }
  }

  public void setRightImgRes(int resId) {
    if (mBtnRight != null && mRightImg != null) {
      mRightImg.setImageResource(resId);
    }
  }

  public void setLabelDisplay(String label, String color) {
    if (mLabelTv == null) {
      return;
    }

    mLabelTv.setVisibility(View.VISIBLE);
    // The label background must be a GradientDrawable or the cast fails. If there is no
    // background, the label is shown but its text and color are left as they were.
    GradientDrawable drawable = (GradientDrawable) mLabelTv.getBackground();
    if (drawable == null) {
      return;
    }

    mLabelTv.setText(label);
    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
    // IllegalArgumentException for anything else. The corner radius is 2 dp converted to pixels.
    drawable.setColor(Color.parseColor(color));
    drawable.setCornerRadius(dip2px(2));
  }

  public void hideLabel() {
    if (mLabelTv == null) {
      return;
    }

    mLabelTv.setVisibility(View.GONE);
  }

  public void setRightLeftImgRes(int resId) {
    // An id of 0 hides the whole layout, while the image still receives the id.
    showRightLeftLayout(resId != 0);
    if (mRightLeftImg != null) {
      mRightLeftImg.setImageResource(resId);
    }
  }

  public void showRightLeftLayout(boolean flag) {
    if (mRightLeftLayout != null) {
      mRightLeftLayout.setVisibility(flag ? VISIBLE : GONE);
    }
  }

  public void setOnCloseListener(View.OnClickListener listener) {
    mTvClosePage.setOnClickListener(listener);
  }

  public void setOnLeftBtnClickListener(View.OnClickListener listener) {
    mBtnLeft.setOnClickListener(listener);
  }

  public void setOnRightBtnClickListener(View.OnClickListener listener) {
    mBtnRight.setOnClickListener(listener);
  }

  public void setOnRightLeftImgClickListener(OnClickListener listener) {
    if (mRightLeftImg != null) {
      mRightLeftImg.setOnClickListener(listener);
    }
  }

  /**
   * textSize is in sp, the unit TextView.setTextSize(float) uses. needTrunk false leaves any
   * earlier ellipsize setting in place.
   */
  public void setTitleMaxWidth(int maxWidth, boolean needTrunk, int textSize) {
    if (mTvCenterTitle != null) {
      mTvCenterTitle.setMaxWidth(maxWidth);
      mTvCenterTitle.setMaxLines(1);
      mTvCenterTitle.setTextSize(textSize);
      if (needTrunk) {
        mTvCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
      }
    }
  }

  public void setTitleMaxWidth(int maxWidth, boolean needTrunk) {
    setTitleMaxWidth(maxWidth, needTrunk, 15);
  }

  public void setTitle(String title) {
    if (mTvCenterTitle != null) {
      mTvCenterTitle.setText(title);
    }
  }

  public void setTitleSize(int textSize) {
    if (mTvCenterTitle != null) {
      mTvCenterTitle.setTextSize(textSize);
    }
  }

  /**
   * Rewrites the left text as its base text plus the count in parentheses, replacing any earlier
   * count. With text Chats(5), 12 gives Chats(12) and 150 gives Chats(99+). The old count is
   * stripped only when both parentheses are present, by keeping the text before the first opening
   * parenthesis.
   */
  public void setUnreadNum(int unReadNum) {
    if (mTvLeft != null) {
      if (mTvLeft.getText() != null) {
        String textStr = mTvLeft.getText().toString();

        if (textStr.contains("(") && textStr.contains(")")) {
          textStr = textStr.split("\\(")[0];
        }

        if (unReadNum < 100) {
          setLeftTvText(String.valueOf(textStr + "(" + unReadNum + ")"));
        } else {
          setLeftTvText(String.valueOf(textStr + "(" + "99+" + ")"));
        }
      }
    }
  }

  /**
   * 设置系统栏背景
   *
   * @param resId 背景资源
   */
  public void setSystemBarColor(int resId) {
    if (mSystemBar != null) {
      mSystemBar.setBackgroundResource(resId);
    }
  }

  /**
   * 显示隐藏系统栏
   *
   * @param isShow true 显示、false 隐藏
   */
  public void showSystemBar(boolean isShow) {
    if (mSystemBar != null) {
      mSystemBar.setVisibility(isShow ? VISIBLE : GONE);
    }
  }

  /**
   * 显示隐藏关闭按钮
   *
   * @param isShow true 显示、false 隐藏
   */
  public void showClosePageBtn(boolean isShow) {
    if (mTvClosePage != null) {
      mTvClosePage.setVisibility(isShow ? VISIBLE : GONE);
    }
  }

  /**
   * 显示隐藏底部分割线
   *
   * @param isShow true 显示、false 隐藏
   */
  public void showDivider(boolean isShow) {
    if (mWhiteLine != null) {
      mWhiteLine.setVisibility(isShow ? VISIBLE : GONE);
    }
  }

  /**
   * 显示隐藏标题栏及底部分割线
   *
   * @param isShow true 显示、false 隐藏
   */
  public void showTitleBar(boolean isShow) {
    // Hides or shows the title row and divider together. The status-bar spacer is left as it is.
    if (mTitleBar != null) {
      mTitleBar.setVisibility(isShow ? VISIBLE : GONE);
    }

    if (mWhiteLine != null) {
      mWhiteLine.setVisibility(isShow ? VISIBLE : GONE);
    }
  }

  /**
   * 改变自身背景颜色
   * @param color
   */
  public void changeBackgroundColor(int color) {
    this.setBackgroundColor(color);
  }

  /**
   * Looks up the public android status_bar_height dimension by name and converts it to pixels. If
   * that id is not found, it reads the id from the internal R$dimen class by reflection. Returns
   * -1 if the reflective lookup throws.
   */
  public int getStatusBarHeight() {
    int result = 0;
    //获取status_bar_height资源的ID
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) result = getResources().getDimensionPixelSize(resourceId);
    else {
      try {
        Class<?> c = Class.forName("com.android.internal.R$dimen");
        Object o = c.newInstance();
        int x = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
        result = getResources().getDimensionPixelSize(x);
      } catch (Exception e) {
        e.printStackTrace();
        result = -1;
      }
    }

    return result;
  }

  public int dip2px(int dip) {
    float f = this.getDensity();
    // Rounds to the nearest pixel by adding 0.5 before truncation, so 3 dp at density 1.5 is 4.5 +
    // 0.5 = 5 px. The density comes from the system display metrics, not this view's resources.
    return (int) (dip * f + 0.5D);
  }

  private float getDensity() {
    return Resources.getSystem().getDisplayMetrics().density;
  }
}
