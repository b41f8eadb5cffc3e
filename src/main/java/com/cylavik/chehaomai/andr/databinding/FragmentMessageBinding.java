/*
 * Gives typed access to the two views of the fragment_message layout, a FrameLayout and a
 * TextView, and creates the binding from a LayoutInflater or from an existing view. Two inflate
 * overloads and one bind overload add DataBindingUtil's default component. The remaining overloads
 * pass R.layout.fragment_message to ViewDataBinding.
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
 * Holds the views of fragment_message: the container of the chosen message page and the retry button.
 */
public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout layoutContent;

  @NonNull
  public final android.widget.TextView tvRefresh;


  /**
   * Stores the two views found by a subclass. Their order, layoutContent before tvRefresh, must
   * match the arguments that subclass passes.
   */
  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout layoutContent,
      android.widget.TextView tvRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.tvRefresh = tvRefresh;
  }

  /**
   * Attaches the inflated layout to root only when attachToRoot is true. root may be null, in
   * which case nothing is attached.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to its
   * hierarchy.
   */
  @NonNull
  @Deprecated
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, null, false, component);
  }

  public static FragmentMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMessageBinding)bind(component, view, R.layout.fragment_message);
  }
}
