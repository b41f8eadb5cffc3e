/*
 * Declares the typed handle for the car-select list item layout. It holds seven view fields that
 * the subclass constructor fills once, plus two bindable variables: an adapter and an item model.
 * Static factories either inflate the layout or attach to a view that already exists. Callers get
 * an instance from inflate or bind, then pass in the adapter and model through the abstract
 * setters. The concrete subclass decides how those changes reach the views.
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
import com.cylavik.live.adapter.CarSelectListAdapter;
import com.cylavik.live.model.LiveCarSelectListModel;

public abstract class LiveItemCarSelectSourceBinding extends ViewDataBinding {
  /**
   * The views are final and set once in the constructor, so a view holder can cache this binding
   * and reach each view without calling findViewById.
   */
  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivCarSelectIndicator;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView tvItemCarSourceContent;

  @NonNull
  public final TextView tvItemCarSourceName;

  @NonNull
  public final TextView tvItemCarSourcePrice;

  @NonNull
  public final TextView tvItemCarSourceShelf;

  /**
   * getVmHolder reads this field back. It is written only through the subclass setter, so
   * dirty-bit bookkeeping and change notification always happen with the write.
   */
  @Bindable
  protected CarSelectListAdapter mVmHolder;

  @Bindable
  protected LiveCarSelectListModel.LiveCarModel mViewModel;

  /**
   * _localFieldCount is how many observable slots the base class tracks for change callbacks. The
   * view arguments arrive already cast from the layout's mapped views.
   */
  protected LiveItemCarSelectSourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCar, ImageView ivCarSelectIndicator, ConstraintLayout layoutRoot,
      TextView tvItemCarSourceContent, TextView tvItemCarSourceName, TextView tvItemCarSourcePrice,
      TextView tvItemCarSourceShelf) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCar = ivCar;
    this.ivCarSelectIndicator = ivCarSelectIndicator;
    this.layoutRoot = layoutRoot;
    this.tvItemCarSourceContent = tvItemCarSourceContent;
    this.tvItemCarSourceName = tvItemCarSourceName;
    this.tvItemCarSourcePrice = tvItemCarSourcePrice;
    this.tvItemCarSourceShelf = tvItemCarSourceShelf;
  }

  /**
   * This setter is abstract so the concrete binding can mark its own dirty bit and request a
   * rebind when the adapter is replaced.
   */
  public abstract void setVmHolder(@Nullable CarSelectListAdapter vmHolder);

  @Nullable
  public CarSelectListAdapter getVmHolder() {
    return mVmHolder;
  }

  public abstract void setViewModel(@Nullable LiveCarSelectListModel.LiveCarModel viewModel);

  @Nullable
  public LiveCarSelectListModel.LiveCarModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout params and the
   * caller adds the view itself, as a RecyclerView adapter does.
   */
  @NonNull
  public static LiveItemCarSelectSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveItemCarSelectSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates live_item_car_select_source and creates the binding registered for
    // that layout id, so the returned type must match this layout.
    return ViewDataBinding.<LiveItemCarSelectSourceBinding>inflateInternal(inflater, R.layout.live_item_car_select_source, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the inflated root has no parent layout params until it is added to a
   * container.
   */
  @NonNull
  public static LiveItemCarSelectSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveItemCarSelectSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LiveItemCarSelectSourceBinding>inflateInternal(inflater, R.layout.live_item_car_select_source, null, false, component);
  }

  /**
   * Use this for a view already inflated from live_item_car_select_source, for example one a view
   * holder created elsewhere.
   */
  public static LiveItemCarSelectSourceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveItemCarSelectSourceBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-class result and relies on the layout id to choose this binding type.
    return (LiveItemCarSelectSourceBinding)bind(component, view, R.layout.live_item_car_select_source);
  }
}
