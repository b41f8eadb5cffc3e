/*
 * Binds the send-notice dialog layout to a LiveSendNoticeViewModel and a LiveSendNoticeDialog
 * presenter. Setting either variable, or a change in the view model's mCurrentNotice field, sets
 * bits in mDirtyFlags and requests a rebind. executeBindings then reads and clears those bits
 * under the object lock and refreshes only the affected views. The notice text goes to etNotice,
 * and one shared click listener forwarding to the presenter goes to both tvCancel and tvSend.
 */
package com.cylavik.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylavik.live.BR;
import com.cylavik.live.R;

public class LiveDialogSendNoticeBindingImpl extends LiveDialogSendNoticeBinding  {

    /**
     * Always null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Views that have an id but no binding expression get array slots after the bound views,
        // so mapBindings needs six slots in total.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.tv_num, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mPresenterClickListener;

    public LiveDialogSendNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills slots 0 to 3 with the root, tvCancel, tvSend and etNotice, then fills
        // slots 4 and 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LiveDialogSendNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the only one is viewModel.mCurrentNotice,
        // watched under local id 0.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags keeps the layout's binding tags from staying on the views once they
        // have been mapped.
        this.etNotice.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        this.tvSend.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means "rebind everything", and both masks in executeBindings include it.
                // The assignment replaces any bits already set, which is enough because 0x8 alone
                // triggers every update.
                mDirtyFlags = 0x8L;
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
        // An unknown id returns false without touching state, and a value of the wrong type fails
        // its cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.cylavik.live.mvvm.viewmodel.LiveSendNoticeViewModel) variable);
        }
        else if (BR.mPresenter == variableId) {
            setMPresenter((com.cylavik.live.widget.LiveSendNoticeDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cylavik.live.mvvm.viewmodel.LiveSendNoticeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model, so the text is re-read and the mCurrentNotice
            // registration is moved to the new instance.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setMPresenter(@Nullable com.cylavik.live.widget.LiveSendNoticeDialog MPresenter) {
        this.mMPresenter = MPresenter;
        synchronized(this) {
            // Bit 0x4 marks a new presenter; only the click listeners depend on it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.mPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMCurrentNotice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMCurrentNotice(androidx.databinding.ObservableField<java.lang.String> ViewModelMCurrentNotice, int fieldId) {
        // Only a whole-object change (BR._all), which is what an ObservableField reports on set,
        // marks the text dirty; any other property id is ignored.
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
        // The flags are snapshotted and cleared atomically, so a setter running during the rebind
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMCurrentNoticeGet = null;
        com.cylavik.live.mvvm.viewmodel.LiveSendNoticeViewModel viewModel = mViewModel;
        OnClickListenerImpl mPresenterClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMCurrentNotice = null;
        com.cylavik.live.widget.LiveSendNoticeDialog mPresenter = mMPresenter;

        // 0xb is 0x1 | 0x2 | 0x8. For example, setViewModel leaves 0x2: 0x2 & 0xb is nonzero, so
        // the text refreshes, while 0x2 & 0xc is 0, so the listeners stay as they are.
        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.mCurrentNotice
                    viewModelMCurrentNotice = viewModel.mCurrentNotice;
                }
                // This runs even when viewModel is null, in which case it passes null and drops
                // the watch on any earlier field.
                updateRegistration(0, viewModelMCurrentNotice);


                if (viewModelMCurrentNotice != null) {
                    // read viewModel.mCurrentNotice.get()
                    viewModelMCurrentNoticeGet = viewModelMCurrentNotice.get();
                }
        }
        // 0xc is 0x4 | 0x8, so only a new presenter or a full invalidation rebuilds the click
        // listeners.
        if ((dirtyFlags & 0xcL) != 0) {



                if (mPresenter != null) {
                    // read mPresenter::performUIClick
                    mPresenterClickListener = (((this.mPresenterClickListener == null) ? (this.mPresenterClickListener = new OnClickListenerImpl()) : this.mPresenterClickListener).setValue(mPresenter));
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNotice, viewModelMCurrentNoticeGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Cancel and send share one listener, so performUIClick must tell them apart by the
            // view it receives.
            this.tvCancel.setOnClickListener(mPresenterClickListener);
            this.tvSend.setOnClickListener(mPresenterClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cylavik.live.widget.LiveSendNoticeDialog value;
        public OnClickListenerImpl setValue(com.cylavik.live.widget.LiveSendNoticeDialog value) {
            this.value = value;
            // Returning null for a null target makes the caller install no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.performUIClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
