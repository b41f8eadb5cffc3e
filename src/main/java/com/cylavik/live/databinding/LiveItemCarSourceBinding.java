/*
 * Typed handle for the car-source list item layout. It holds six view fields that the subclass
 * constructor sets once, and two bindable variables: an adapter and an item view model. Static
 * factories either inflate the layout or attach to an existing view. Variables are set through the
 * abstract setters so the implementation can schedule view updates.
 */
package com.cylavik.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylavik.live.R;
import com.cylavik.live.adapter.CarListAdapter;
import com.cylavik.live.mvvm.viewmodel.LiveCarItemViewModel;

public abstract class LiveItemCarSourceBinding extends ViewDataBinding {
  /**
   * Final references captured once from the inflated hierarchy. tvTop is also a click target and
   * is restyled from the model's top state in the implementation.
   */
  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView tvItemCarSourceContent;

  @NonNull
  public final TextView tvItemCarSourceName;

  @NonNull
  public final TextView tvItemCarSourcePrice;

  @NonNull
  public final TextView tvTop;

  @Bindable
  protected CarListAdapter mVmHolder;

  /**
   * The per-row model whose observable fields the implementation listens to. Null is allowed and
   * gives default text and no image url.
   */
  @Bindable
  protected LiveCarItemViewModel mViewModel;

  /**
   * The view arguments arrive pre-cast. _localFieldCount is the number of observable slots the
   * base class reserves for change callbacks.
   */
  protected LiveItemCarSourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCar, ConstraintLayout layoutRoot, TextView tvItemCarSourceContent,
      TextView tvItemCarSourceName, TextView tvItemCarSourcePrice, TextView tvTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCar = ivCar;
    this.layoutRoot = layoutRoot;
    this.tvItemCarSourceContent = tvItemCarSourceContent;
    this.tvItemCarSourceName = tvItemCarSourceName;
    this.tvItemCarSourcePrice = tvItemCarSourcePrice;
    this.tvTop = tvTop;
  }

  public abstract void setVmHolder(@Nullable CarListAdapter vmHolder);

  @Nullable
  public CarListAdapter getVmHolder() {
    return mVmHolder;
  }

  /**
   * The subclass implements this to mark the model bit dirty, notify observers and request a
   * rebind.
   */
  public abstract void setViewModel(@Nullable LiveCarItemViewModel viewModel);

  @Nullable
  public LiveCarItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. With attachToRoot false, the caller such as a list adapter adds
   * the view itself.
   */
  @NonNull
  public static LiveItemCarSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveItemCarSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the binding registered for live_item_car_source, so the returned
    // type must match that layout.
    return ViewDataBinding.<LiveItemCarSourceBinding>inflateInternal(inflater, R.layout.live_item_car_source, root, attachToRoot, component);
  }

  @NonNull
  public static LiveItemCarSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveItemCarSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LiveItemCarSourceBinding>inflateInternal(inflater, R.layout.live_item_car_source, null, false, component);
  }

  /**
   * Use this for a view already inflated from live_item_car_source.
   */
  public static LiveItemCarSourceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveItemCarSourceBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveItemCarSourceBinding)bind(component, view, R.layout.live_item_car_source);
  }
}
