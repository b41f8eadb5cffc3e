/*
 * Fills ItemCarInfoBinding from an inflated item_car_info tree and writes four text views from the
 * RtcCarMsg model whenever a rebind runs. setRtcCarMsgModel and invalidateAll set bits in
 * mDirtyFlags and ask for a rebind. executeBindings then takes and clears the flags under the
 * lock, reads the model once and pushes title, the yearStyle and roadHaul text, price and
 * intentionPrice into the views.
 */
package com.cylavik.chehaomai.andr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylavik.chehaomai.andr.BR;
import com.cylavik.chehaomai.andr.R;

/**
 * Generated-form binding of item_car_info: the title, year and mileage, price and intention price of rtcCarMsgModel.
 */
public class ItemCarInfoBindingImpl extends ItemCarInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the last three views are mapped by id. Slots 1 and 2 hold the two text views found
        // by their layout tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.iv_car, 3);
        sViewsWithIds.put(R.id.tv_price, 4);
        sViewsWithIds.put(R.id.tv_intention_money, 5);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemCarInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCarInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // The root ConstraintLayout from slot 0 doubles as clCarInfo. Its tag and those of slots 1
        // and 2 are cleared once mapBindings has read them.
        this.clCarInfo.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh, while setRtcCarMsgModel sets 0x1. executeBindings
                // treats either bit as a reason to rewrite all four texts.
                mDirtyFlags = 0x2L;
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
        // Only the rtcCarMsgModel id is accepted. Any other id returns false and changes nothing.
        if (BR.rtcCarMsgModel == variableId) {
            setRtcCarMsgModel((com.cylavik.chehaomai.andr.model.RtcCarMsg) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model before setting the dirty bit, so the scheduled pass sees the new value.
     * Listeners of BR.rtcCarMsgModel are told of the change before the rebind is requested.
     */
    public void setRtcCarMsgModel(@Nullable com.cylavik.chehaomai.andr.model.RtcCarMsg rtcCarMsgModel) {
        this.mRtcCarMsgModel = rtcCarMsgModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rtcCarMsgModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a model set during this pass leaves 0x1
            // behind for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylavik.chehaomai.andr.model.RtcCarMsg rtcCarMsgModel = mRtcCarMsgModel;
        java.lang.String title = null;
        java.lang.String desc = null;
        java.lang.String price = null;
        java.lang.String intentionPrice = null;
        // Mask 0x3 covers both bits. After setRtcCarMsgModel the flags are 0x1, and 0x1 & 0x3 is
        // 1, so the values are read. With a null model all four values stay null and the views get
        // null text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (rtcCarMsgModel != null) {
                title = rtcCarMsgModel.title;
                // For example, yearStyle 2019 and roadHaul 30000 give the text 2019 | 30000.
                desc = rtcCarMsgModel.yearStyle + " | " + rtcCarMsgModel.roadHaul;
                price = rtcCarMsgModel.price;
                intentionPrice = rtcCarMsgModel.intentionPrice;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, desc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, price);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntentionMoney, intentionPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
