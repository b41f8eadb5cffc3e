/*
 * Declares the typed holder for a dialog layout with an entry field, two text views and an image
 * view, each reachable as a final field. It has no bindable variables. Instances come from the
 * static inflate methods, which inflate R.layout.dialog_contract_fragment, or from bind on an
 * existing view. DataBindingUtil.getDefaultComponent is used when no component is passed.
 */
package com.cylavik.chehaomai.andr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylavik.chehaomai.andr.R;

public abstract class DialogContractFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText etInputEmail;

  /**
   * Typed as ImageView, so only image and view methods are available on it.
   */
  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvPostUrl;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views in parameter order: entry field, image view, then the two text views.
   */
  protected DialogContractFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etInputEmail, ImageView tvClose, TextView tvPostUrl,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInputEmail = etInputEmail;
    this.tvClose = tvClose;
    this.tvPostUrl = tvPostUrl;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates into an optional parent with the default component; attachToRoot decides whether the
   * root is added to that parent.
   */
  @NonNull
  public static DialogContractFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogContractFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogContractFragmentBinding>inflateInternal(inflater, R.layout.dialog_contract_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place the root view.
   */
  @NonNull
  public static DialogContractFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogContractFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogContractFragmentBinding>inflateInternal(inflater, R.layout.dialog_contract_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static DialogContractFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogContractFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base bind with this layout id and casts the result to this type.
    return (DialogContractFragmentBinding)bind(component, view, R.layout.dialog_contract_fragment);
  }
}
