/*
 * Abstract binding for dialog_set_time, holding two WheelViews and the cancel and confirm
 * TextViews; DialogSetTimeBindingImpl fills the final fields once through the protected
 * constructor. The inflate overloads pass R.layout.dialog_set_time to
 * ViewDataBinding.inflateInternal and the bind overloads go through ViewDataBinding.bind. The
 * overloads without a component use the default component.
 */
package com.cylavik.chehaomai.andr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylavik.chehaomai.andr.R;

/**
 * Holds the views of dialog_set_time: the two hour wheels and the cancel/confirm buttons.
 */
public abstract class DialogSetTimeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final com.contrarywind.view.WheelView wlEndTime;

  @NonNull
  public final com.contrarywind.view.WheelView wlStartTime;


  /**
   * wlEndTime comes before wlStartTime here. Both are WheelView, so swapped arguments would
   * compile and bind the wheels crosswise without any error.
   */
  protected DialogSetTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvCancel,
      android.widget.TextView tvConfirm,
      com.contrarywind.view.WheelView wlEndTime,
      com.contrarywind.view.WheelView wlStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.wlEndTime = wlEndTime;
    this.wlStartTime = wlStartTime;
  }

  @NonNull
  public static DialogSetTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root supplies only
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSetTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSetTimeBinding>inflateInternal(inflater, R.layout.dialog_set_time, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSetTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSetTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so the root's layout_* attributes are not applied.
    return ViewDataBinding.<DialogSetTimeBinding>inflateInternal(inflater, R.layout.dialog_set_time, null, false, component);
  }

  public static DialogSetTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSetTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the mapper chain returns a DialogSetTimeBinding for
    // R.layout.dialog_set_time.
    return (DialogSetTimeBinding)bind(component, view, R.layout.dialog_set_time);
  }
}
