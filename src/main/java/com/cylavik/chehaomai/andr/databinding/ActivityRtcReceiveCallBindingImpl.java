/*
 * Concrete binding for the incoming-call layout: it locates the views in the inflated tree, keeps
 * a bit set of pending changes, and writes model text and click handlers into the views when
 * executeBindings runs. Setting the model or the activity records a dirty bit, notifies property
 * observers and requests a rebind. executeBindings then takes and clears the bits under the lock
 * and refreshes only the views tied to those bits. The title, price and year-line text views
 * follow the model, while six views share one click listener that forwards to the activity.
 */
package com.cylavik.chehaomai.andr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylavik.chehaomai.andr.R;

public class ActivityRtcReceiveCallBindingImpl extends ActivityRtcReceiveCallBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps the layout ids of views without binding expressions to slots 10 to 18 of the bindings
    // array. These slots come after the root at 0 and after the nine views at 1 to 9, whose tags
    // are cleared in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rtc_receive_view, 10);
    sViewsWithIds.put(R.id.fl_receive, 11);
    sViewsWithIds.put(R.id.tv_label, 12);
    sViewsWithIds.put(R.id.gp_receive, 13);
    sViewsWithIds.put(R.id.cl_car_info, 14);
    sViewsWithIds.put(R.id.iv_car, 15);
    sViewsWithIds.put(R.id.tv_sign_price, 16);
    sViewsWithIds.put(R.id.gp_receive_calling, 17);
    sViewsWithIds.put(R.id.tv_time, 18);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  // listeners
  private OnClickListenerImpl mActivityOnClickListener;

  public ActivityRtcReceiveCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Collects 19 views into an array indexed as in sViewsWithIds and the layout, then hands that
    // array to the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private ActivityRtcReceiveCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the view type at the matching position of the parent constructor, so
    // this argument order must follow that parameter list, not slot order.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (androidx.constraintlayout.widget.Group) bindings[13]
        , (androidx.constraintlayout.widget.Group) bindings[17]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[9]
        , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[10]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[16]
        , (android.widget.Chronometer) bindings[18]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[3]
        );
    // Views bound by expression have their tags cleared once they are located. setRootTag then
    // stores this binding on the root so it can be looked up from the view.
    this.ivSmallWindow.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvAnswerVideo.setTag(null);
    this.tvCustomerName.setTag(null);
    this.tvName.setTag(null);
    this.tvOff.setTag(null);
    this.tvOldPrice.setTag(null);
    this.tvRefuse.setTag(null);
    this.tvToggleCamera.setTag(null);
    this.tvYearType.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass fills every bound view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 means a full refresh. Both masks in executeBindings (0x5 and 0x6) include it, so
        // it triggers the text updates and the listener updates.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 4: rtcCarMsgModel, 1: activity
    if (4 == variableId) {
      setRtcCarMsgModel((com.cylavik.chehaomai.andr.model.RtcCarMsg) variable);
    }
    else if (1 == variableId) {
      setActivity((com.cylavik.chehaomai.andr.ui.LiveRtcActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setRtcCarMsgModel(@Nullable com.cylavik.chehaomai.andr.model.RtcCarMsg RtcCarMsgModel) {
    this.mRtcCarMsgModel = RtcCarMsgModel;
    synchronized(this) {
      // Bit 0x1 selects the text updates. It is set under the same lock that executeBindings uses
      // to read and clear the flags, so a change made during a pass is kept for the next pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  public void setActivity(@Nullable com.cylavik.chehaomai.andr.ui.LiveRtcActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      // Bit 0x2 selects only the listener updates.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes a snapshot of the flags and clears them before reading the fields. Example: after
    // setActivity alone the flags are 0x2; 0x2 & 0x5 is 0, so the texts are left alone, while 0x2
    // & 0x6 is 2, so the listeners are rebound.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.cylavik.chehaomai.andr.model.RtcCarMsg rtcCarMsgModel = mRtcCarMsgModel;
    com.cylavik.chehaomai.andr.ui.LiveRtcActivity activity = mActivity;
    OnClickListenerImpl activityOnClickListener = null;
    java.lang.String title = null;
    java.lang.String priceText = null;
    java.lang.String yearTypeText = null;

    if ((dirtyFlags & 0x5L) != 0) {
      java.lang.String emissionStandard = null;
      java.lang.String shelfTime = null;
      java.lang.String airDisplacement = null;
      java.lang.String price = null;
      java.lang.String yearStyle = null;
      java.lang.String roadHaul = null;
      // With a null model every field stays null, and title reaches setText as null.
      if (rtcCarMsgModel != null) {
        emissionStandard = rtcCarMsgModel.emissionStandard;
        shelfTime = rtcCarMsgModel.shelfTime;
        airDisplacement = rtcCarMsgModel.airDisplacement;
        price = rtcCarMsgModel.price;
        title = rtcCarMsgModel.title;
        yearStyle = rtcCarMsgModel.yearStyle;
        roadHaul = rtcCarMsgModel.roadHaul;
      }
      // The price gets a fixed suffix. The year line joins year style, road haul, shelf time, air
      // displacement and emission standard in that order, using fixed suffixes and " | "
      // separators.
      priceText = price + "\u4e07";
      yearTypeText = yearStyle + "\u5e74" + " | " + roadHaul + " | " + shelfTime + "\u4e0a\u67b6 | "
          + airDisplacement + "\u5347 | " + emissionStandard;
    }
    // A single listener object is kept and reused, and setValue points it at the current activity.
    if ((dirtyFlags & 0x6L) != 0 && activity != null) {
      if (mActivityOnClickListener == null) {
        mActivityOnClickListener = new OnClickListenerImpl();
      }
      activityOnClickListener = mActivityOnClickListener.setValue(activity);
    }
    // When the activity is null the listener stays null, so these calls remove any earlier click
    // handlers from the six views.
    if ((dirtyFlags & 0x6L) != 0) {
      this.ivSmallWindow.setOnClickListener(activityOnClickListener);
      this.tvAnswerVideo.setOnClickListener(activityOnClickListener);
      this.tvCustomerName.setOnClickListener(activityOnClickListener);
      this.tvOff.setOnClickListener(activityOnClickListener);
      this.tvRefuse.setOnClickListener(activityOnClickListener);
      this.tvToggleCamera.setOnClickListener(activityOnClickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, title);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOldPrice, priceText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvYearType, yearTypeText);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private com.cylavik.chehaomai.andr.ui.LiveRtcActivity value;
    /**
     * Returns this when value is non-null and null otherwise, so a null activity leads to no
     * listener being attached.
     */
    public OnClickListenerImpl setValue(com.cylavik.chehaomai.andr.ui.LiveRtcActivity value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      // Clicks on all six views go to the same activity method, which receives the clicked view as
      // its argument.
      value.onClick(view); 
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): rtcCarMsgModel
    flag 1 (0x2L): activity
    flag 2 (0x4L): null
  flag mapping end*/
}
