/*
 * Gives typed access to the single TextView of the item_label_button layout and creates the
 * binding by inflating that layout or by binding an existing view. Every overload ends in a
 * ViewDataBinding call with R.layout.item_label_button. The short overloads first add
 * DataBindingUtil's default component.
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
 * Holds the view of item_label_button: one label.
 */
public abstract class ItemLabelButtonBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvLabelButton;


  /**
   * Keeps the one TextView a subclass found. The root view is reached through getRoot() rather
   * than a field of this class.
   */
  protected ItemLabelButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvLabelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLabelButton = tvLabelButton;
  }

  /**
   * Attaches the inflated label to root only when attachToRoot is true. A null root leaves it
   * unattached.
   */
  @NonNull
  public static ItemLabelButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLabelButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLabelButtonBinding>inflateInternal(inflater, R.layout.item_label_button, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLabelButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach, leaving the caller to place getRoot() in a
   * hierarchy.
   */
  @NonNull
  @Deprecated
  public static ItemLabelButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemLabelButtonBinding>inflateInternal(inflater, R.layout.item_label_button, null, false, component);
  }

  public static ItemLabelButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for an existing view, cast to this type.
   */
  @Deprecated
  public static ItemLabelButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLabelButtonBinding)bind(component, view, R.layout.item_label_button);
  }
}
