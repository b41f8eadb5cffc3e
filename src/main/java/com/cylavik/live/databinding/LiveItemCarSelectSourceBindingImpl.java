/*
 * Concrete binding for the car-select item. It finds the seven views, clears their binding tags,
 * and wires two click listeners. Both listeners forward to the adapter's itemUIClick with the
 * clicked view and the current item model. State is one dirty-flag word guarded by this object's
 * lock: setters OR in a bit and request a rebind. executeBindings then swaps the word to zero and
 * applies whatever the set bits call for. No model value is written into the views here; only the
 * click wiring depends on the flags.
 */
package com.cylavik.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylavik.live.BR;
import com.cylavik.live.R;
import com.cylavik.live.adapter.CarSelectListAdapter;
import com.cylavik.live.generated.callback.OnClickListener;
import com.cylavik.live.model.LiveCarSelectListModel;

public class LiveItemCarSelectSourceBindingImpl extends LiveItemCarSelectSourceBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are indexed 2 to 6. Slots 0 and 1 come
        // from tagged views: the root layout and the select indicator. That is why the constructor
        // casts bindings[0] and bindings[1] to those types.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_car, 2);
        sViewsWithIds.put(R.id.tv_item_car_source_name, 3);
        sViewsWithIds.put(R.id.tv_item_car_source_content, 4);
        sViewsWithIds.put(R.id.tv_item_car_source_shelf, 5);
        sViewsWithIds.put(R.id.tv_item_car_source_price, 6);
    }
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public LiveItemCarSelectSourceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots matches the indices 0 to 6 that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LiveItemCarSelectSourceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots means nothing is ever registered for change callbacks, which is
        // why onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        // The tags carried the markers that mapBindings used to find these views; once the views
        // are captured the tags are cleared. setRootTag links the root to this binding so a later
        // bind() can find it.
        this.ivCarSelectIndicator.setTag(null);
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // The field initializer has already run at this point, so invalidateAll replaces the
        // all-ones start value with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, so after invalidation 0x4 is the only bit left. It is
                // the bit that makes executeBindings attach the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts. A single setter call therefore makes this true until the
            // next executeBindings clears the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, so the caller knows the variable was
        // not taken. A wrong object type for a known id throws ClassCastException at the cast.
        if (BR.vmHolder == variableId) {
            setVmHolder((CarSelectListAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((LiveCarSelectListModel.LiveCarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVmHolder(@Nullable CarSelectListAdapter VmHolder) {
        // The field is written before the flag and the rebind request, so the next binding pass
        // sees the new adapter.
        this.mVmHolder = VmHolder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vmHolder);
        super.requestRebind();
    }
    public void setViewModel(@Nullable LiveCarSelectListModel.LiveCarModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means bits set during binding are kept for the next
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarSelectListAdapter vmHolder = mVmHolder;
        LiveCarSelectListModel.LiveCarModel viewModel = mViewModel;
        // Listeners are attached only on a full invalidation, in practice once after construction.
        // They read mVmHolder and mViewModel when a click happens, so later setter calls need no
        // rewiring.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivCarSelectIndicator.setOnClickListener(mCallback2);
            this.layoutRoot.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Both sources behave the same way; the view argument tells itemUIClick whether the row or
        // the indicator was tapped. A null adapter makes the click do nothing, while a null model
        // is passed through unchanged.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                boolean vmHolderJavaLangObjectNull = false;
                CarSelectListAdapter vmHolder = mVmHolder;
                LiveCarSelectListModel.LiveCarModel viewModel = mViewModel;

                vmHolderJavaLangObjectNull = (vmHolder) != (null);
                if (vmHolderJavaLangObjectNull) {
                    vmHolder.itemUIClick(callbackArg_0, viewModel);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean vmHolderJavaLangObjectNull = false;
                CarSelectListAdapter vmHolder = mVmHolder;
                LiveCarSelectListModel.LiveCarModel viewModel = mViewModel;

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
        flag 0 (0x1L): vmHolder
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
