/*
 * Gives typed access to the four views of the message filter popup layout. It also offers the ways
 * to get that binding: by inflating the layout or by wrapping a root view that is already
 * inflated. Each non-deprecated factory passes DataBindingUtil's default component to its
 * deprecated twin, and the twin does the work through ViewDataBinding. The view fields are final
 * and are set once, by the subclass constructor.
 */
package com.cylavik.chehaomai.andr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylavik.chehaomai.andr.R;

/**
 * Holds the views of popupwindow_message_filter: the intention and time label grids and the reset/confirm buttons.
 */
public abstract class PopupwindowMessageFilterBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rlIntention;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rlTime;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final android.widget.TextView tvReset;


  /**
   * PopupwindowMessageFilterBindingImpl calls this with views it has already found by id.
   * _localFieldCount is the number of observed fields, and that subclass passes 0.
   */
  protected PopupwindowMessageFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rlIntention,
      androidx.recyclerview.widget.RecyclerView rlTime,
      android.widget.TextView tvConfirm,
      android.widget.TextView tvReset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlIntention = rlIntention;
    this.rlTime = rlTime;
    this.tvConfirm = tvConfirm;
    this.tvReset = tvReset;
  }

  @NonNull
  public static PopupwindowMessageFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root and attachToRoot mean the same as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupwindowMessageFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupwindowMessageFilterBinding>inflateInternal(inflater, R.layout.popupwindow_message_filter, root, attachToRoot, component);
  }

  @NonNull
  public static PopupwindowMessageFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupwindowMessageFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and nothing is attached, so the caller places the root view from
    // getRoot() itself.
    return ViewDataBinding.<PopupwindowMessageFilterBinding>inflateInternal(inflater, R.layout.popupwindow_message_filter, null, false, component);
  }

  public static PopupwindowMessageFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupwindowMessageFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or builds the binding for a view inflated from popupwindow_message_filter. The cast
    // holds because that layout id selects this binding type.
    return (PopupwindowMessageFilterBinding)bind(component, view, R.layout.popupwindow_message_filter);
  }
}
