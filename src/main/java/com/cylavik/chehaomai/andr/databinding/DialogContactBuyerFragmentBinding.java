/*
 * Declares the typed holder for a dialog layout with a phone label, a phone entry field, and
 * cancel and confirm buttons, each exposed as a final field. It declares no bindable variables, so
 * it serves only to reach views. Instances come from the static inflate methods, which inflate
 * R.layout.dialog_contact_buyer_fragment, or from bind on an existing view. The component is
 * DataBindingUtil.getDefaultComponent unless one is given.
 */
package com.cylavik.chehaomai.andr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylavik.chehaomai.andr.R;

public abstract class DialogContactBuyerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvPhone;

  /**
   * Stores the four view references in the order the subclass passes them: cancel, confirm, entry
   * field, label.
   */
  protected DialogContactBuyerFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCancel, Button btnConfirm, EditText etPhone, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etPhone = etPhone;
    this.tvPhone = tvPhone;
  }

  /**
   * Inflates into an optional parent with the default component. Pass attachToRoot as false when
   * the caller adds the view to its container itself.
   */
  @NonNull
  public static DialogContactBuyerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogContactBuyerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogContactBuyerFragmentBinding>inflateInternal(inflater, R.layout.dialog_contact_buyer_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to add the root view.
   */
  @NonNull
  public static DialogContactBuyerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogContactBuyerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogContactBuyerFragmentBinding>inflateInternal(inflater, R.layout.dialog_contact_buyer_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static DialogContactBuyerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogContactBuyerFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to the base bind with this layout id and casts the result to this type.
    return (DialogContactBuyerFragmentBinding)bind(component, view, R.layout.dialog_contact_buyer_fragment);
  }
}
