/*
 * Connects NavigationBar's public view fields to views in its inflated layout by id, and
 * disconnects them again. The constructor looks up each id in the source view and assigns it.
 * unbind clears the same fields, so later null-checked calls on the bar do nothing.
 * ButterKnife.bind in NavigationBar reaches the two-argument constructor.
 */
package com.cylavik.im.ui.base.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylavik.im.ui.R;

public class NavigationBar_ViewBinding implements Unbinder {
  private NavigationBar target;

  public NavigationBar_ViewBinding(NavigationBar target) {
    // The one-argument form searches the bar itself, which works because the layout was inflated
    // into it.
    this(target, target);
  }

  public NavigationBar_ViewBinding(NavigationBar target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the message, when the id is
    // missing or the view has a different type.
    target.mTvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'mTvCenterTitle'", TextView.class);
    target.mLabelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'mLabelTv'", TextView.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", LinearLayout.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", LinearLayout.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mLeftImg'", ImageView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mRightImg'", ImageView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvClosePage = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClosePage'", TextView.class);
    // These four are kept as plain View, so no type check is made.
    target.mSystemBar = Utils.findRequiredView(source, R.id.nav_system_bar, "field 'mSystemBar'");
    target.mWhiteLine = Utils.findRequiredView(source, R.id.white_line, "field 'mWhiteLine'");
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mRightLeftLayout = Utils.findRequiredView(source, R.id.right_left_layout, "field 'mRightLeftLayout'");
    target.mRightLeftImg = Utils.findRequiredViewAsType(source, R.id.right_left_img, "field 'mRightLeftImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    NavigationBar target = this.target;
    // Clearing target before the fields makes a second unbind fail with this exception instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCenterTitle = null;
    target.mLabelTv = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mLeftImg = null;
    target.mRightImg = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mTvClosePage = null;
    target.mSystemBar = null;
    target.mWhiteLine = null;
    target.mTitleBar = null;
    target.mRightLeftLayout = null;
    target.mRightLeftImg = null;
  }
}
