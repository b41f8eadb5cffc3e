/*
 * Gives typed access to three views of the layout_tab_item_view layout, one ImageView and two
 * TextViews. It creates the binding by inflating that layout or by binding a view already inflated
 * from it. The overloads without a component add DataBindingUtil's default one and call the
 * deprecated variants, which hand R.layout.layout_tab_item_view to ViewDataBinding.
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
 * Holds the views of layout_tab_item_view: one home tab, its icon, its name and its unread count.
 */
public abstract class LayoutTabItemViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivTabIcon;

  @NonNull
  public final android.widget.TextView tvTabText;

  @NonNull
  public final android.widget.TextView tvTabUnread;


  /**
   * Stores the views a subclass found, in the order ivTabIcon, tvTabText, tvTabUnread. The fields
   * are final, so the same view objects stay bound for the binding's lifetime.
   */
  protected LayoutTabItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivTabIcon,
      android.widget.TextView tvTabText,
      android.widget.TextView tvTabUnread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTabIcon = ivTabIcon;
    this.tvTabText = tvTabText;
    this.tvTabUnread = tvTabUnread;
  }

  /**
   * root may be null, and then nothing is attached whatever attachToRoot says.
   */
  @NonNull
  public static LayoutTabItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTabItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTabItemViewBinding>inflateInternal(inflater, R.layout.layout_tab_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTabItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTabItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTabItemViewBinding>inflateInternal(inflater, R.layout.layout_tab_item_view, null, false, component);
  }

  public static LayoutTabItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding that DataBindingUtil returns for this view and layout_tab_item_view to this
   * type.
   */
  @Deprecated
  public static LayoutTabItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTabItemViewBinding)bind(component, view, R.layout.layout_tab_item_view);
  }
}
