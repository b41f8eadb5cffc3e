/*
 * Holds the typed views of the add-cars sheet's binding and the static factories that inflate or
 * bind its layout. The constructor sets the fields once, from the views the implementation class
 * found. Every inflate and bind variant ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.live_activity_car_select. The module's DataBinderMapperImpl maps that layout to
 * LiveActivityCarSelectBindingImpl.
 */
package com.cylavik.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavik.live.R;

/**
 * Binding for the layout live_activity_car_select (the add-cars sheet): select all, close, the list and the add
 * button. It has no variables.
 */
public abstract class LiveActivityCarSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLiveCarSelectAll;

  @NonNull
  public final ImageView ivLiveCarSelectDialogClose;

  @NonNull
  public final RecyclerView rvLiveCarSelect;

  @NonNull
  public final TextView tvAddCar;

  /**
   * _localFieldCount is how many observables the subclass watches; the implementation passes 0
   * because this layout observes nothing.
   */
  protected LiveActivityCarSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLiveCarSelectAll, ImageView ivLiveCarSelectDialogClose, RecyclerView rvLiveCarSelect,
      TextView tvAddCar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLiveCarSelectAll = ivLiveCarSelectAll;
    this.ivLiveCarSelectDialogClose = ivLiveCarSelectDialogClose;
    this.rvLiveCarSelect = rvLiveCarSelect;
    this.tvAddCar = tvAddCar;
  }

  @NonNull
  public static LiveActivityCarSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The non-deprecated forms pass DataBindingUtil's default component, so a component set for
    // the whole app is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveActivityCarSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; root, when given, also supplies
    // the layout params.
    return ViewDataBinding.<LiveActivityCarSelectBinding>inflateInternal(inflater, R.layout.live_activity_car_select, root, attachToRoot, component);
  }

  @NonNull
  public static LiveActivityCarSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveActivityCarSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root view gets no layout params from a
    // parent.
    return ViewDataBinding.<LiveActivityCarSelectBinding>inflateInternal(inflater, R.layout.live_activity_car_select, null, false, component);
  }

  public static LiveActivityCarSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveActivityCarSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // A view whose tag belongs to another layout fails in the mapper with IllegalArgumentException
    // before this cast is reached.
    return (LiveActivityCarSelectBinding)bind(component, view, R.layout.live_activity_car_select);
  }
}
