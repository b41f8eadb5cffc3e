/*
 * Declares the login screen's view holder: nine child views of op_activity_new_login, exposed as
 * final non-null fields, plus static factories. Each inflate overload ends in inflateInternal with
 * that one layout, and bind wraps a view that is already inflated. The overloads without a
 * component fill in DataBindingUtil's default component. A concrete subclass supplies the field
 * values through the protected constructor.
 */
package com.cylavik.chehaomai.andr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylavik.chehaomai.andr.R;

public abstract class OpLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvDebugEntrance;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvGetVerificationCode;

  @NonNull
  public final TextView tvLogin;

  /**
   * Only stores the views it is given. The subclass decides which bindings slot each view comes
   * from, so its casts must follow this parameter order; _localFieldCount goes to the parent
   * unchanged.
   */
  protected OpLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPhone, EditText etVerificationCode, ImageView ivDelete,
      LinearLayout llAgreement, TextView tvAgreement, TextView tvDebugEntrance,
      TextView tvFeedBack, TextView tvGetVerificationCode, TextView tvLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.etVerificationCode = etVerificationCode;
    this.ivDelete = ivDelete;
    this.llAgreement = llAgreement;
    this.tvAgreement = tvAgreement;
    this.tvDebugEntrance = tvDebugEntrance;
    this.tvFeedBack = tvFeedBack;
    this.tvGetVerificationCode = tvGetVerificationCode;
    this.tvLogin = tvLogin;
  }

  @NonNull
  public static OpLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app set one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OpLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<OpLoginBinding>inflateInternal(inflater, R.layout.op_activity_new_login, root, attachToRoot, component);
  }

  @NonNull
  public static OpLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OpLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root is detached and gets no layout
    // params from a container.
    return ViewDataBinding.<OpLoginBinding>inflateInternal(inflater, R.layout.op_activity_new_login, null, false, component);
  }

  public static OpLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OpLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated op_activity_new_login, since the lookup is done
    // against that layout id.
    return (OpLoginBinding)bind(component, view, R.layout.op_activity_new_login);
  }
}
