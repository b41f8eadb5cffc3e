/*
 * Data binding class for the live_notice_layout layout. All of its static inflate and bind
 * factories resolve to ViewDataBinding internals with that layout id, and the resulting object
 * exposes the layout's ctrl_tv view as ctrlTv. Overloads without a component argument pass
 * DataBindingUtil's default component, while the concrete subclass does the view lookup.
 */
package com.cylavik.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylavik.live.R;

public abstract class LiveNoticeLayoutBinding extends ViewDataBinding {

    /**
     * Taken from the bindings array at construction and final, so it refers to the same view for
     * the binding's whole life.
     */
    @NonNull
    public final TextView ctrlTv;

    protected LiveNoticeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ctrlTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ctrlTv = ctrlTv;
    }

    public static LiveNoticeLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                                        boolean attach) {
        // When attach is true the inflated root is added to root; otherwise root only supplies
        // layout parameters.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveNoticeLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                                        boolean attach, Object component) {
        return ViewDataBinding.<LiveNoticeLayoutBinding>inflateInternal(inflater, R.layout.live_notice_layout, root, attach, component);
    }

    public static LiveNoticeLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveNoticeLayoutBinding inflate(LayoutInflater inflater,
                                                                        Object component) {
        // Inflates with no parent and without attaching, so the root gets no parent layout
        // parameters.
        return ViewDataBinding.<LiveNoticeLayoutBinding>inflateInternal(inflater, R.layout.live_notice_layout, null, false, component);
    }

    public static LiveNoticeLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveNoticeLayoutBinding bind(View view,
                                                                        Object component) {
        // Binds an already inflated view, which is expected to come from live_notice_layout.
        return (LiveNoticeLayoutBinding)bind(component, view, R.layout.live_notice_layout);
    }
}
