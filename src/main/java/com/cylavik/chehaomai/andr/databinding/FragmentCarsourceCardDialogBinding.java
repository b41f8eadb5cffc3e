/*
 * Exposes the five views of the fragment_carsource_card_dialog layout, among them a RecyclerView
 * held by a SmartRefreshLayout. It builds the binding by inflating that layout or by binding a
 * view already inflated from it. The overloads without a component fetch DataBindingUtil's default
 * one and delegate to the deprecated variants. Those variants pass
 * R.layout.fragment_carsource_card_dialog to ViewDataBinding, which does the inflating or lookup.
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
 * Holds the views of fragment_carsource_card_dialog: the title, the close button and the car list in its refresh layout.
 */
public abstract class FragmentCarsourceCardDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCarSelect;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout slSmartLayout;

  @NonNull
  public final android.widget.TextView tvNoMoreData;

  @NonNull
  public final android.widget.TextView tvTitle;


  /**
   * Parameters come in alphabetical field order, which a subclass must match when it passes the
   * views it found. Each view is stored once in a final field, so the same view objects stay bound
   * for the binding's lifetime.
   */
  protected FragmentCarsourceCardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClose,
      androidx.recyclerview.widget.RecyclerView rvCarSelect,
      com.scwang.smartrefresh.layout.SmartRefreshLayout slSmartLayout,
      android.widget.TextView tvNoMoreData,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvCarSelect = rvCarSelect;
    this.slSmartLayout = slSmartLayout;
    this.tvNoMoreData = tvNoMoreData;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentCarsourceCardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarsourceCardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCarsourceCardDialogBinding>inflateInternal(inflater, R.layout.fragment_carsource_card_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCarsourceCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and never attaches, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  @Deprecated
  public static FragmentCarsourceCardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentCarsourceCardDialogBinding>inflateInternal(inflater, R.layout.fragment_carsource_card_dialog, null, false, component);
  }

  public static FragmentCarsourceCardDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up or creates the binding for a view already inflated from
   * fragment_carsource_card_dialog and casts it to this type.
   */
  @Deprecated
  public static FragmentCarsourceCardDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCarsourceCardDialogBinding)bind(component, view, R.layout.fragment_carsource_card_dialog);
  }
}
