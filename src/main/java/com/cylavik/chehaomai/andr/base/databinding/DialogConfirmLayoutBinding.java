/*
 * Abstract binding for the confirm dialog. Its inflate and bind factories pass the work to
 * ViewDataBinding with R.layout.dialog_confirm_layout, and the mapper chain returns a
 * DialogConfirmLayoutBindingImpl, which fills the five final view fields through the protected
 * constructor. The overloads without a component pass DataBindingUtil.getDefaultComponent(), and
 * the deprecated ones take the component directly.
 */
package com.cylavik.chehaomai.andr.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylavik.chehaomai.andr.base.R;

/**
 * Binding for R.layout.dialog_confirm_layout. Each field is a view with an id in that layout.
 */
public abstract class DialogConfirmLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmTitle;

  @NonNull
  public final TextView dialogContentMsg;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final TextView okButton;

  /**
   * It is protected, so only a subclass builds it. _localFieldCount is the number of observed
   * fields, which the Impl passes as 0.
   */
  protected DialogConfirmLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, TextView confirmTitle, TextView dialogContentMsg, ImageView ivDivider,
      TextView okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmTitle = confirmTitle;
    this.dialogContentMsg = dialogContentMsg;
    this.ivDivider = ivDivider;
    this.okButton = okButton;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. Root may be null.
   */
  @NonNull
  public static DialogConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogConfirmLayoutBinding>inflateInternal(inflater, R.layout.dialog_confirm_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the root's layout_* attributes have no parent to apply
    // them.
    return ViewDataBinding.<DialogConfirmLayoutBinding>inflateInternal(inflater, R.layout.dialog_confirm_layout, null, false, component);
  }

  public static DialogConfirmLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base module's mapper throws unless the view's tag is "layout/dialog_confirm_layout_0".
    // The cast holds because that mapper builds a DialogConfirmLayoutBindingImpl for this layout
    // id.
    return (DialogConfirmLayoutBinding)bind(component, view, R.layout.dialog_confirm_layout);
  }
}
