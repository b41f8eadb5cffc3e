/*
 * Concrete binding for the car-source item. It maps eight views and listens to five observable
 * fields of the item model. From those it writes the sort number, top state, name, price and image
 * into the views, and it sends row and top-button clicks to the adapter's itemUIClick. One
 * dirty-flag word, guarded by this object's lock, records what changed: observable callbacks and
 * setters OR in bits and request a rebind. executeBindings takes the word and redoes only the
 * sections whose mask matches. Each mask combines one field bit with 0x40 (model replaced) and
 * 0x80 (full invalidation), so any of the three refreshes that field.
 */
package com.cylavik.live.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.cylavik.live.BR;
import com.cylavik.live.R;
import com.cylavik.live.adapter.CarListAdapter;
import com.cylavik.live.generated.callback.OnClickListener;
import com.cylavik.live.mvvm.viewmodel.LiveCarItemViewModel;
import com.cylavik.live.util.BindingAdapterUtil;

public class LiveItemCarSourceBindingImpl extends LiveItemCarSourceBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the content text has an id and no expression, so it gets slot 7. Slots 0 to 6 come
        // from tagged views, including the two unnamed text views kept as mboundView2 and
        // mboundView3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_item_car_source_content, 7);
    }
    // views
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // listeners
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback3;

    public LiveItemCarSourceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots for the indices 0 to 7 read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LiveItemCarSourceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots, one per model field: 0 mIsTop, 1 mCarName, 2 mPrice, 3 mSort, 4
        // mImageUrl. These ids must match both the updateRegistration calls and the onFieldChange
        // switch.
        super(bindingComponent, root, 5
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.ivCar.setTag(null);
        this.layoutRoot.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvItemCarSourceName.setTag(null);
        this.tvItemCarSourcePrice.setTag(null);
        this.tvTop.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone recomputes everything because every section mask includes it. It is
                // also the only bit that attaches the click listeners.
                mDirtyFlags = 0x80L;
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
        if (BR.vmHolder == variableId) {
            setVmHolder((CarListAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((LiveCarItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVmHolder(@Nullable CarListAdapter VmHolder) {
        this.mVmHolder = VmHolder;
        synchronized(this) {
            // 0x20 is not in the outer 0xdf mask, so replacing only the adapter recomputes no view
            // value. Clicks read mVmHolder when they fire.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vmHolder);
        super.requestRebind();
    }
    public void setViewModel(@Nullable LiveCarItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every field mask. A new model therefore re-reads and re-registers all
            // five observables in the next pass.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. An unknown id falls through to
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMIsTop((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelMCarName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelMPrice((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelMSort((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelMImageUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMIsTop(ObservableInt ViewModelMIsTop, int fieldId) {
        // Only a whole-object notification (BR._all, which ObservableInt and ObservableField send
        // on set) marks the bit. Returning true tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCarName(ObservableField<String> ViewModelMCarName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMPrice(ObservableField<String> ViewModelMPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSort(ObservableInt ViewModelMSort, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMImageUrl(ObservableField<String> ViewModelMImageUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set by a callback during binding survive
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelMCarNameGet = null;
        Drawable tvTopBackground = null;
        CarListAdapter vmHolder = mVmHolder;
        ObservableInt viewModelMIsTop = null;
        LiveCarItemViewModel viewModel = mViewModel;
        String viewModelMPriceGet = null;
        ObservableField<String> viewModelMImageUrl = null;
        String viewModelMSortText = null;
        int tvTopTextColor = 0;
        String viewModelMImageUrlGet = null;
        ObservableField<String> viewModelMPrice = null;
        ObservableInt viewModelMSort = null;
        ObservableField<String> viewModelMCarName = null;
        String tvTopText = null;
        int mboundView3Visibility = 0;

        // Locals keep their null or 0 defaults unless their section runs. Every view write below
        // uses the same mask as the section that computes its value, so defaults never reach a
        // view by accident.
        if ((dirtyFlags & 0xdfL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsTop
                        viewModelMIsTop = viewModel.mIsTop;
                    }
                    // Keeps slot 0 listening to the current mIsTop, so a later set on it reaches
                    // onFieldChange as id 0. When the model changes, the slot follows the new
                    // object.
                    updateRegistration(0, viewModelMIsTop);


                    int observableIntGet = 0;
                    if (viewModelMIsTop != null) {
                        // read viewModel.mIsTop.get()
                        observableIntGet = viewModelMIsTop.get();
                    }

                    // Only the exact value 1 counts as top; a null model or null field reads as 0.
                    // For example, mIsTop set to 2 is treated the same as 0: not top.
                    boolean isTop = observableIntGet == 1;
                if((dirtyFlags & 0xc1L) != 0) {
                    if(isTop) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // When top, mboundView3 is visible and tvTop gets the cancel background, color
                    // 00AE78 and the first fixed label. Otherwise mboundView3 is gone and tvTop
                    // gets the plain background, color 646D75 and the second label.
                    mboundView3Visibility = isTop ? View.VISIBLE : View.GONE;
                    tvTopBackground = AppCompatResources.getDrawable(tvTop.getContext(),
                            isTop ? R.drawable.bg_live_car_top_cancel : R.drawable.bg_live_car_top);
                    // getColorFromResource resolves the color against tvTop's context, so the
                    // color follows that view's theme.
                    tvTopTextColor = getColorFromResource(tvTop,
                            isTop ? R.color.color_rgb_00AE78 : R.color.color_rgb_646D75);
                    tvTopText = isTop ? "\u7ed3\u675f" : "\u8bb2\u89e3";
            }

            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mCarName
                        viewModelMCarName = viewModel.mCarName;
                    }
                    updateRegistration(1, viewModelMCarName);
                    if (viewModelMCarName != null) {
                        // read viewModel.mCarName.get()
                        viewModelMCarNameGet = viewModelMCarName.get();
                    }
            }

            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mPrice
                        viewModelMPrice = viewModel.mPrice;
                    }
                    updateRegistration(2, viewModelMPrice);
                    if (viewModelMPrice != null) {
                        // read viewModel.mPrice.get()
                        viewModelMPriceGet = viewModelMPrice.get();
                    }
            }

            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mSort
                        viewModelMSort = viewModel.mSort;
                    }
                    updateRegistration(3, viewModelMSort);
                    // String concatenation turns the int into text. A null model or field gives
                    // "0"; for example, mSort 3 gives "3".
                    viewModelMSortText = "" + ((viewModelMSort != null) ? (viewModelMSort.get()) : (0));
            }

            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mImageUrl
                        viewModelMImageUrl = viewModel.mImageUrl;
                    }
                    updateRegistration(4, viewModelMImageUrl);
                    if (viewModelMImageUrl != null) {
                        // read viewModel.mImageUrl.get()
                        viewModelMImageUrlGet = viewModelMImageUrl.get();
                    }
            }
        }

        if ((dirtyFlags & 0xd0L) != 0) {
            // Uses the same mask as the read above, so the url here is always the freshly read
            // one. A null url is still handed to loadImage together with the placeholder drawable.
            BindingAdapterUtil.loadImage(this.ivCar, viewModelMImageUrlGet,
                    AppCompatResources.getDrawable(ivCar.getContext(), R.drawable.common_ic_cylavik_zhanwei_1));
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Listener wiring happens only on a full invalidation, in practice once after
            // construction.
            this.layoutRoot.setOnClickListener(mCallback3);
            this.tvTop.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelMSortText);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // All four top-state writes share mask 0xc1 with their computation, so the visibility,
            // background, text and color always change together.
            this.mboundView3.setVisibility(mboundView3Visibility);
            ViewBindingAdapter.setBackground(this.tvTop, tvTopBackground);
            TextViewBindingAdapter.setText(this.tvTop, tvTopText);
            this.tvTop.setTextColor(tvTopTextColor);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.tvItemCarSourceName, viewModelMCarNameGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.tvItemCarSourcePrice, viewModelMPriceGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Both sources call itemUIClick with the clicked view, which tells the adapter whether the
        // row or the top button was tapped. The model is read at click time, and a null adapter
        // makes the click do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                boolean vmHolderJavaLangObjectNull = false;
                CarListAdapter vmHolder = mVmHolder;
                LiveCarItemViewModel viewModel = mViewModel;

                vmHolderJavaLangObjectNull = (vmHolder) != (null);
                if (vmHolderJavaLangObjectNull) {
                    vmHolder.itemUIClick(callbackArg_0, viewModel);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean vmHolderJavaLangObjectNull = false;
                CarListAdapter vmHolder = mVmHolder;
                LiveCarItemViewModel viewModel = mViewModel;

                vmHolderJavaLangObjectNull = (vmHolder) != (null);
                if (vmHolderJavaLangObjectNull) {
                    vmHolder.itemUIClick(callbackArg_0, viewModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mIsTop
        flag 1 (0x2L): viewModel.mCarName
        flag 2 (0x4L): viewModel.mPrice
        flag 3 (0x8L): viewModel.mSort
        flag 4 (0x10L): viewModel.mImageUrl
        flag 5 (0x20L): vmHolder
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flags 8-15 (0x100L-0x8000L): branches of viewModel.mIsTop.get() == 1
    flag mapping end*/
}
