/*
 * Keeps tvCarTitle showing the view model's mCarTitle. Setting the view model, or a change
 * reported by the title observable, sets a dirty bit and asks for a rebind. executeBindings then
 * takes and clears the bits, registers the current title field as local field 0 and copies its
 * value into the text view. Updating the observable therefore changes the title without another
 * setViewModel call.
 */
package com.cylavik.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylavik.live.BR;
import com.cylavik.live.mvvm.viewmodel.LiveCarDialogViewModel;

/**
 * Binds the view model's car title (mCarTitle, watched at local field 0) into tvCarTitle (binding_1); the other
 * views are found by id.
 */
public class LiveDialogCarListBindingImpl extends LiveDialogCarListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The indices start at 2 because 0 is the root and 1 is tvCarTitle, which is found by its
        // binding tag instead of by id.
        sViewsWithIds.put(com.cylavik.live.R.id.iv_dialog_close, 2);
        sViewsWithIds.put(com.cylavik.live.R.id.tv_add_car, 3);
        sViewsWithIds.put(com.cylavik.live.R.id.srl_car_list, 4);
        sViewsWithIds.put(com.cylavik.live.R.id.rl_cars, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LiveDialogCarListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots: the root, tvCarTitle and the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LiveDialogCarListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field is the mCarTitle observable that executeBindings registers at index
        // 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[5]
            , (SwipeRefreshLayout) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The title's binding tag is cleared once the view has been found.
        this.tvCarTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) stands for a full refresh; any of the three bits makes
                // executeBindings rewrite the title.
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
        // Only BR.viewModel (6) is accepted; any other id changes nothing and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((LiveCarDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LiveCarDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 records that the model object itself was replaced.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // notifyPropertyChanged informs observers of this binding, and requestRebind schedules
        // executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the slot that updateRegistration uses for mCarTitle, and the cast
                // relies on that.
                return onChangeViewModelMCarTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMCarTitle(ObservableField<String> ViewModelMCarTitle, int fieldId) {
        // ObservableField reports a value change under BR._all (0), so only that id sets bit 0;
        // returning true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a change that arrives during the
            // bind sets new bits for the next pass. The field starts with all bits set, and
            // invalidateAll narrows it to 0x4.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelMCarTitle = null;
        String viewModelMCarTitleGet = null;
        LiveCarDialogViewModel viewModel = mViewModel;

        // The mask 0x7 covers all three bits, so any dirty reason leads to the title being read
        // and set.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no model, the title field stays null and the text is later set to null.
                if (viewModel != null) {
                    // read viewModel.mCarTitle
                    viewModelMCarTitle = viewModel.mCarTitle;
                }
                // Re-registering moves the listener to the current model's field, or drops it when
                // that field is null, so an earlier model's title no longer triggers rebinds.
                updateRegistration(0, viewModelMCarTitle);


                // A null field leaves the value null, and the setText that follows then clears the
                // title.
                if (viewModelMCarTitle != null) {
                    // read viewModel.mCarTitle.get()
                    viewModelMCarTitleGet = viewModelMCarTitle.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvCarTitle, viewModelMCarTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mCarTitle
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
