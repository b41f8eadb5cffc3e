/*
 * Holds the car list dialog binding's views, its one variable mViewModel, and the factories that
 * inflate or bind live_dialog_car_list. LiveDialogCarListBindingImpl finds the views and
 * implements setViewModel, which stores the model and triggers a rebind that reads the model's car
 * title. getViewModel returns the last model set, or null before any has been set.
 */
package com.cylavik.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylavik.live.R;
import com.cylavik.live.mvvm.viewmodel.LiveCarDialogViewModel;

/**
 * Binding for the layout live_dialog_car_list (the scene's car list): its title (the view model's car count), close,
 * add cars, and the refreshable list.
 */
public abstract class LiveDialogCarListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final RecyclerView rlCars;

  @NonNull
  public final SwipeRefreshLayout srlCarList;

  @NonNull
  public final TextView tvAddCar;

  @NonNull
  public final TextView tvCarTitle;

  @Bindable
  protected LiveCarDialogViewModel mViewModel;

  /**
   * The constructor only stores the views; the implementation passes 1 local field, for the title
   * observable it watches.
   */
  protected LiveDialogCarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDialogClose, RecyclerView rlCars, SwipeRefreshLayout srlCarList, TextView tvAddCar,
      TextView tvCarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDialogClose = ivDialogClose;
    this.rlCars = rlCars;
    this.srlCarList = srlCarList;
    this.tvAddCar = tvAddCar;
    this.tvCarTitle = tvCarTitle;
  }

  /**
   * Abstract here because the implementation also marks its dirty bits and schedules a rebind when
   * it stores the model.
   */
  public abstract void setViewModel(@Nullable LiveCarDialogViewModel viewModel);

  @Nullable
  public LiveCarDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LiveDialogCarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component, so a component set for the whole app is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveDialogCarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; root, when given, also supplies
    // the layout params.
    return ViewDataBinding.<LiveDialogCarListBinding>inflateInternal(inflater, R.layout.live_dialog_car_list, root, attachToRoot, component);
  }

  @NonNull
  public static LiveDialogCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveDialogCarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root view gets no layout params from a
    // parent.
    return ViewDataBinding.<LiveDialogCarListBinding>inflateInternal(inflater, R.layout.live_dialog_car_list, null, false, component);
  }

  public static LiveDialogCarListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveDialogCarListBinding bind(@NonNull View view, @Nullable Object component) {
    // A view whose tag belongs to another layout fails in the mapper with IllegalArgumentException
    // before this cast is reached.
    return (LiveDialogCarListBinding)bind(component, view, R.layout.live_dialog_car_list);
  }
}
