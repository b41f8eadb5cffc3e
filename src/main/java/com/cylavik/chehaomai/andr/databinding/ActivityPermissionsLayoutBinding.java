/*
 * Declares the typed handle for the activity_permissions_layout layout: one final field for each
 * view with an id, plus the bindable SettingProtocol variable that
 * ActivityPermissionsLayoutBindingImpl renders. Callers get an instance through inflate or bind,
 * which hand the layout resource to ViewDataBinding and return the concrete binding. Data is then
 * supplied through setSettingProtocol. The view fields are set once in the constructor, so they
 * always point into the one tree this binding was created for.
 */
package com.cylavik.chehaomai.andr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylavik.chehaomai.andr.R;
import com.cylavik.chehaomai.andr.base.widget.TitleBar;
import com.cylavik.chehaomai.andr.protocol.SettingProtocol;

public abstract class ActivityPermissionsLayoutBinding extends ViewDataBinding {
  /**
   * Each TextView field maps one id of the layout. The three whose names end in Time
   * (tvIntentionMoneyTime, tvOneTime, tvTodayCustomerTime) are the only ones whose text is bound
   * to the protocol.
   */
  @NonNull
  public final TextView intentionMoney;

  @NonNull
  public final TextView oneToOne;

  /**
   * The title bar is held with its own widget type, so TitleBar methods can be called without a
   * cast.
   */
  @NonNull
  public final TitleBar tbPermissionPage;

  @NonNull
  public final TextView todayCustomer;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvIntentionMoney;

  @NonNull
  public final TextView tvIntentionMoneyTime;

  @NonNull
  public final TextView tvMicrophone;

  @NonNull
  public final TextView tvNotify;

  @NonNull
  public final TextView tvNotifyInfo;

  @NonNull
  public final TextView tvOneTime;

  @NonNull
  public final TextView tvOneToOne;

  @NonNull
  public final TextView tvOpenCamera;

  @NonNull
  public final TextView tvOpenMicro;

  @NonNull
  public final TextView tvOpenNotify;

  @NonNull
  public final TextView tvSetIntentionMoney;

  @NonNull
  public final TextView tvSetOneToTone;

  @NonNull
  public final TextView tvSetTodayCustomer;

  @NonNull
  public final TextView tvTodayCustomer;

  @NonNull
  public final TextView tvTodayCustomerTime;

  @NonNull
  public final TextView tvTvCameraInfo;

  @NonNull
  public final TextView tvTvMicrophoneInfo;

  /**
   * view and the view* fields are typed only as View, so any widget-specific call needs a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewCamera;

  @NonNull
  public final View viewIntentionMoney;

  @NonNull
  public final View viewMicro;

  @NonNull
  public final View viewOneToOne;

  @NonNull
  public final View viewTodayCustomer;

  @Bindable
  protected SettingProtocol mSettingProtocol;

  /**
   * The views arrive in alphabetical field order, not in layout or slot order, so the subclass
   * must pass its array slots in exactly this sequence; a slip would place the wrong view in a
   * field or fail a cast.
   */
  protected ActivityPermissionsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView intentionMoney, TextView oneToOne,
      TitleBar tbPermissionPage, TextView todayCustomer, TextView tvCamera, TextView tvInfo,
      TextView tvIntentionMoney, TextView tvIntentionMoneyTime, TextView tvMicrophone,
      TextView tvNotify, TextView tvNotifyInfo, TextView tvOneTime, TextView tvOneToOne,
      TextView tvOpenCamera, TextView tvOpenMicro, TextView tvOpenNotify,
      TextView tvSetIntentionMoney, TextView tvSetOneToTone, TextView tvSetTodayCustomer,
      TextView tvTodayCustomer, TextView tvTodayCustomerTime, TextView tvTvCameraInfo,
      TextView tvTvMicrophoneInfo, View view, View viewCamera, View viewIntentionMoney,
      View viewMicro, View viewOneToOne, View viewTodayCustomer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.intentionMoney = intentionMoney;
    this.oneToOne = oneToOne;
    this.tbPermissionPage = tbPermissionPage;
    this.todayCustomer = todayCustomer;
    this.tvCamera = tvCamera;
    this.tvInfo = tvInfo;
    this.tvIntentionMoney = tvIntentionMoney;
    this.tvIntentionMoneyTime = tvIntentionMoneyTime;
    this.tvMicrophone = tvMicrophone;
    this.tvNotify = tvNotify;
    this.tvNotifyInfo = tvNotifyInfo;
    this.tvOneTime = tvOneTime;
    this.tvOneToOne = tvOneToOne;
    this.tvOpenCamera = tvOpenCamera;
    this.tvOpenMicro = tvOpenMicro;
    this.tvOpenNotify = tvOpenNotify;
    this.tvSetIntentionMoney = tvSetIntentionMoney;
    this.tvSetOneToTone = tvSetOneToTone;
    this.tvSetTodayCustomer = tvSetTodayCustomer;
    this.tvTodayCustomer = tvTodayCustomer;
    this.tvTodayCustomerTime = tvTodayCustomerTime;
    this.tvTvCameraInfo = tvTvCameraInfo;
    this.tvTvMicrophoneInfo = tvTvMicrophoneInfo;
    this.view = view;
    this.viewCamera = viewCamera;
    this.viewIntentionMoney = viewIntentionMoney;
    this.viewMicro = viewMicro;
    this.viewOneToOne = viewOneToOne;
    this.viewTodayCustomer = viewTodayCustomer;
  }

  /**
   * Abstract so the concrete binding can set its dirty bit and schedule a rebind each time a
   * protocol is set.
   */
  public abstract void setSettingProtocol(@Nullable SettingProtocol settingProtocol);

  @Nullable
  public SettingProtocol getSettingProtocol() {
    return mSettingProtocol;
  }

  @NonNull
  public static ActivityPermissionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPermissionsLayoutBinding>inflateInternal(inflater, R.layout.activity_permissions_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPermissionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with attachToRoot false, so the root is returned detached.
    return ViewDataBinding.<ActivityPermissionsLayoutBinding>inflateInternal(inflater, R.layout.activity_permissions_layout, null, false, component);
  }

  public static ActivityPermissionsLayoutBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPermissionsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of an activity_permissions_layout tree.
    return (ActivityPermissionsLayoutBinding)bind(component, view, R.layout.activity_permissions_layout);
  }
}
