/*
 * Gives typed access to three views of the item_dealer_list layout, a ConstraintLayout, an
 * ImageView and a TextView. It creates the binding by inflation or from a view already inflated
 * from that layout. The short overloads supply DataBindingUtil's default component and call the
 * deprecated ones, which pass R.layout.item_dealer_list to ViewDataBinding.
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
 * Holds the views of item_dealer_list: the dealer name and the mark of the selected one.
 */
public abstract class ItemDealerListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clDealerItem;

  @NonNull
  public final android.widget.ImageView ivDealerSelect;

  @NonNull
  public final android.widget.TextView tvDealerName;


  /**
   * Stores the views passed by a subclass in the field order clDealerItem, ivDealerSelect,
   * tvDealerName. _localFieldCount is the number of observable fields that the subclass tracks.
   */
  protected ItemDealerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clDealerItem,
      android.widget.ImageView ivDealerSelect,
      android.widget.TextView tvDealerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDealerItem = clDealerItem;
    this.ivDealerSelect = ivDealerSelect;
    this.tvDealerName = tvDealerName;
  }

  /**
   * Attaches the inflated item to root only when attachToRoot is true. When root is given, it also
   * supplies layout parameters for the inflated root.
   */
  @NonNull
  public static ItemDealerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDealerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDealerListBinding>inflateInternal(inflater, R.layout.item_dealer_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDealerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDealerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemDealerListBinding>inflateInternal(inflater, R.layout.item_dealer_list, null, false, component);
  }

  public static ItemDealerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever binding DataBindingUtil returns for this view and item_dealer_list to this
   * type.
   */
  @Deprecated
  public static ItemDealerListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDealerListBinding)bind(component, view, R.layout.item_dealer_list);
  }
}
