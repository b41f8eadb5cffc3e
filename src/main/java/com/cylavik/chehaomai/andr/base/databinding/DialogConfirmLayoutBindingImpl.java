/*
 * The base module's mapper builds this binding for dialog_confirm_layout once the root tag
 * matches. The public constructor has mapBindings walk the view tree into a six-slot array indexed
 * by sViewsWithIds, and the private one casts those slots into the parent's view fields. With no
 * variables or observed fields, one dirty bit is the only state: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.cylavik.chehaomai.andr.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylavik.chehaomai.andr.base.R;

public class DialogConfirmLayoutBindingImpl extends DialogConfirmLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root LinearLayout; the views with ids follow in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.confirm_title, 1);
        sViewsWithIds.put(R.id.dialog_content_msg, 2);
        sViewsWithIds.put(R.id.cancel_button, 3);
        sViewsWithIds.put(R.id.iv_divider, 4);
        sViewsWithIds.put(R.id.ok_button, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogConfirmLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root plus the five views with ids. Every index in sViewsWithIds
        // must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogConfirmLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order: cancelButton is slot
        // 3, confirmTitle 1, dialogContentMsg 2, ivDivider 4 and okButton 5, with 0 observed
        // fields.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag drops the marker the mapper checked. setRootTag then
        // stores this binding on the root view, so later lookups on that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ends construction with one binding pass pending and scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than ORed in, since bit 0 is the only flag.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
