/*
 * Inflates the no_data_layout resource into this LinearLayout and binds its refresh button through
 * ButterKnife, so a caller can attach a click handler with setResfreshClickListener. Every
 * constructor does the inflation and binding, so the button field is set when construction
 * finishes.
 */
package com.cylavik.im.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import com.cylavik.im.ui.R;

/** 没有数据布局 */
public class NoDataLayout extends LinearLayout{

  public AppCompatTextView mRefreshBtn;

  public NoDataLayout(Context context) {
    super(context);
    initView(context);
  }

  public NoDataLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public NoDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.no_data_layout, this);
    ButterKnife.bind(this, view);
  }

  public void setResfreshClickListener(OnClickListener clickListener){
    mRefreshBtn.setOnClickListener(clickListener);
  }
}
