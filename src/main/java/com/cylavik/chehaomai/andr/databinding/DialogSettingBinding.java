/*
 * Gives typed access to the four views of the dialog_setting layout, a switch and three text
 * views, and creates the binding either by inflating that layout or by attaching to a view already
 * inflated from it. Every inflate and bind overload ends in a ViewDataBinding call that carries
 * R.layout.dialog_setting. The short overloads only add DataBindingUtil's default component before
 * delegating to the deprecated ones.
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
 * Holds the views of dialog_setting: the switch, the time range and the cancel/confirm buttons.
 */
public abstract class DialogSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Switch swSwitch;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final android.widget.TextView tvTime;


  /**
   * Receives the views a subclass has already found and stores each in a final field. Parameters
   * follow alphabetical field order, so a subclass must pass them in that order. _localFieldCount
   * goes to ViewDataBinding, which sizes its table of observed fields from it.
   */
  protected DialogSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Switch swSwitch,
      android.widget.TextView tvCancel,
      android.widget.TextView tvConfirm,
      android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swSwitch = swSwitch;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTime = tvTime;
  }

  /**
   * With attachToRoot true the inflated layout is added to root. With false, root only supplies
   * layout parameters, as with LayoutInflater, and the caller adds getRoot() itself.
   */
  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSettingBinding>inflateInternal(inflater, R.layout.dialog_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogSettingBinding>inflateInternal(inflater, R.layout.dialog_setting, null, false, component);
  }

  public static DialogSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSettingBinding)bind(component, view, R.layout.dialog_setting);
  }
}
