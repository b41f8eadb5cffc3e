/*
 * Assigns NoDataLayout's refresh button from the view with id refresh_btn and clears it on unbind.
 * The lookup throws if that id is missing, and unbind throws if called a second time.
 */
package com.cylavik.im.ui.base.widget;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylavik.im.ui.R;

public class NoDataLayout_ViewBinding implements Unbinder {
  private NoDataLayout target;

  public NoDataLayout_ViewBinding(NoDataLayout target) {
    this(target, target);
  }

  public NoDataLayout_ViewBinding(NoDataLayout target, View source) {
    this.target = target;

    target.mRefreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'mRefreshBtn'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    NoDataLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshBtn = null;
  }
}
