/*
 * Inflates the loading_layout resource directly into this LinearLayout so it can serve as a
 * loading overlay wherever it is placed. Each constructor performs the same inflation.
 */
package com.cylavik.im.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cylavik.im.ui.R;

/** 加载中遮罩布局 */
public class LoadingLayout extends LinearLayout{

  public LoadingLayout(Context context) {
    super(context);
    initView(context);
  }

  public LoadingLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.loading_layout, this);
  }
}
