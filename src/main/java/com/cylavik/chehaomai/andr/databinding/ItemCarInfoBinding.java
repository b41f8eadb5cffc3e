/*
 * Gives typed access to four views of the item_car_info layout and holds the RtcCarMsg variable
 * that the layout displays. A subclass implements setRtcCarMsgModel, which stores into
 * mRtcCarMsgModel, and getRtcCarMsgModel reads that field back. Creation goes through the inflate
 * or bind overloads, all of which end in ViewDataBinding calls with R.layout.item_car_info.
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

import androidx.databinding.Bindable;

/**
 * Holds the views of item_car_info: one car card, with the car of variable rtcCarMsgModel.
 */
public abstract class ItemCarInfoBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clCarInfo;

  @NonNull
  public final android.widget.ImageView ivCar;

  @NonNull
  public final android.widget.TextView tvIntentionMoney;

  @NonNull
  public final android.widget.TextView tvPrice;

  @Bindable
  protected com.cylavik.chehaomai.andr.model.RtcCarMsg mRtcCarMsgModel;

  protected ItemCarInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clCarInfo,
      android.widget.ImageView ivCar,
      android.widget.TextView tvIntentionMoney,
      android.widget.TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCarInfo = clCarInfo;
    this.ivCar = ivCar;
    this.tvIntentionMoney = tvIntentionMoney;
    this.tvPrice = tvPrice;
  }

  /**
   * A subclass must store the model and schedule a rebind so the view texts follow it. Passing
   * null is allowed.
   */
  public abstract void setRtcCarMsgModel(@Nullable com.cylavik.chehaomai.andr.model.RtcCarMsg rtcCarMsgModel);

  /**
   * Returns the last model set, or null if none has been set.
   */
  @Nullable
  public com.cylavik.chehaomai.andr.model.RtcCarMsg getRtcCarMsgModel() {
    return mRtcCarMsgModel;
  }

  @NonNull
  public static ItemCarInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component through to ViewDataBinding, which inflates item_car_info and returns the
   * binding for it.
   */
  @NonNull
  @Deprecated
  public static ItemCarInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarInfoBinding>inflateInternal(inflater, R.layout.item_car_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCarInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemCarInfoBinding>inflateInternal(inflater, R.layout.item_car_info, null, false, component);
  }

  public static ItemCarInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCarInfoBinding)bind(component, view, R.layout.item_car_info);
  }
}
