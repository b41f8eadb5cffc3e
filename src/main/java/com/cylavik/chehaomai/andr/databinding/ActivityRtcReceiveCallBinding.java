/*
 * Declares the typed view holder for the incoming-call screen layout. It exposes that layout's
 * views as final fields and holds two bindable variables, a car-message model and the hosting
 * activity. Callers get an instance from one of the static inflate methods, which inflate
 * R.layout.activity_rtc_receive_call, or from bind on a view already inflated from that layout.
 * Both paths use the binding component from DataBindingUtil.getDefaultComponent unless one is
 * passed. The getters only read the protected fields; writing them and refreshing the views is
 * left to the abstract setters that a subclass implements.
 */
package com.cylavik.chehaomai.andr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylavik.chehaomai.andr.R;
import com.cylavik.chehaomai.andr.model.RtcCarMsg;
import com.cylavik.chehaomai.andr.ui.LiveRtcActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class ActivityRtcReceiveCallBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCarInfo;

  @NonNull
  public final ConstraintLayout flReceive;

  @NonNull
  public final Group gpReceive;

  @NonNull
  public final Group gpReceiveCalling;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivSmallWindow;

  @NonNull
  public final TXCloudVideoView rtcReceiveView;

  @NonNull
  public final TextView tvAnswerVideo;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOff;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvSignPrice;

  @NonNull
  public final Chronometer tvTime;

  @NonNull
  public final TextView tvToggleCamera;

  @NonNull
  public final TextView tvYearType;

  /**
   * The subclass setter writes this field and then requests a rebind, so assign it through
   * setRtcCarMsgModel rather than directly, or the views will not refresh.
   */
  @Bindable
  protected RtcCarMsg mRtcCarMsgModel;

  /**
   * Target that the subclass's click listeners forward to; it holds null until setActivity is
   * called.
   */
  @Bindable
  protected LiveRtcActivity mActivity;

  /**
   * Stores each view reference passed by the subclass. The parameters come in a fixed order, so a
   * subclass must pass the views in exactly this sequence or the fields will hold the wrong views.
   */
  protected ActivityRtcReceiveCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCarInfo, ConstraintLayout flReceive, Group gpReceive,
      Group gpReceiveCalling, ImageView ivCar, ImageView ivSmallWindow,
      TXCloudVideoView rtcReceiveView, TextView tvAnswerVideo, TextView tvCustomerName,
      TextView tvLabel, TextView tvName, TextView tvOff, TextView tvOldPrice, TextView tvRefuse,
      TextView tvSignPrice, Chronometer tvTime, TextView tvToggleCamera, TextView tvYearType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCarInfo = clCarInfo;
    this.flReceive = flReceive;
    this.gpReceive = gpReceive;
    this.gpReceiveCalling = gpReceiveCalling;
    this.ivCar = ivCar;
    this.ivSmallWindow = ivSmallWindow;
    this.rtcReceiveView = rtcReceiveView;
    this.tvAnswerVideo = tvAnswerVideo;
    this.tvCustomerName = tvCustomerName;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvOff = tvOff;
    this.tvOldPrice = tvOldPrice;
    this.tvRefuse = tvRefuse;
    this.tvSignPrice = tvSignPrice;
    this.tvTime = tvTime;
    this.tvToggleCamera = tvToggleCamera;
    this.tvYearType = tvYearType;
  }

  public abstract void setRtcCarMsgModel(@Nullable RtcCarMsg rtcCarMsgModel);

  @Nullable
  public RtcCarMsg getRtcCarMsgModel() {
    return mRtcCarMsgModel;
  }

  public abstract void setActivity(@Nullable LiveRtcActivity activity);

  @Nullable
  public LiveRtcActivity getActivity() {
    return mActivity;
  }

  /**
   * Inflates the layout into an optional parent with the default component; attachToRoot decides
   * whether the new root is added to that parent.
   */
  @NonNull
  public static ActivityRtcReceiveCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRtcReceiveCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRtcReceiveCallBinding>inflateInternal(inflater, R.layout.activity_rtc_receive_call, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, for callers that place the root view themselves.
   */
  @NonNull
  public static ActivityRtcReceiveCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRtcReceiveCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRtcReceiveCallBinding>inflateInternal(inflater, R.layout.activity_rtc_receive_call, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, again using the default component.
   */
  public static ActivityRtcReceiveCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRtcReceiveCallBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base bind with this layout id and casts the result to this type.
    return (ActivityRtcReceiveCallBinding)bind(component, view, R.layout.activity_rtc_receive_call);
  }
}
