/*
 * Holds the send-notice layout's views and its two bindable variables, and makes instances from
 * that layout. The inflate and bind overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads that take one. Those hand R.layout.live_dialog_send_notice
 * to ViewDataBinding's inflateInternal or bind. The two setters are abstract, so a concrete
 * subclass fills mViewModel and mMPresenter for the getters to read.
 */
package com.cylavik.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylavik.live.R;
import com.cylavik.live.mvvm.viewmodel.LiveSendNoticeViewModel;
import com.cylavik.live.widget.LiveSendNoticeDialog;

/**
 * Binding for the layout live_dialog_send_notice: the notice field, its counter, and the cancel and send buttons,
 * with the dialog's view model and the dialog itself (mPresenter) as variables.
 */
public abstract class LiveDialogSendNoticeBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the inflated layout and never replaced.
   */
  @NonNull
  public final EditText etNotice;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSend;

  @Bindable
  protected LiveSendNoticeViewModel mViewModel;

  @Bindable
  protected LiveSendNoticeDialog mMPresenter;

  /**
   * The binding component, root view and local field count go to ViewDataBinding; the five views
   * are only stored here.
   */
  protected LiveDialogSendNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etNotice, View line, TextView tvCancel, TextView tvNum, TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etNotice = etNotice;
    this.line = line;
    this.tvCancel = tvCancel;
    this.tvNum = tvNum;
    this.tvSend = tvSend;
  }

  /**
   * Abstract here, so storing the value in mViewModel, which getViewModel returns, is left to the
   * subclass.
   */
  public abstract void setViewModel(@Nullable LiveSendNoticeViewModel viewModel);

  @Nullable
  public LiveSendNoticeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setMPresenter(@Nullable LiveSendNoticeDialog mPresenter);

  @Nullable
  public LiveSendNoticeDialog getMPresenter() {
    return mMPresenter;
  }

  @NonNull
  public static LiveDialogSendNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new root is added to root; with a null root no parent layout
    // params apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveDialogSendNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveDialogSendNoticeBinding>inflateInternal(inflater, R.layout.live_dialog_send_notice, root, attachToRoot, component);
  }

  @NonNull
  public static LiveDialogSendNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveDialogSendNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the root view comes back detached from any parent.
    return ViewDataBinding.<LiveDialogSendNoticeBinding>inflateInternal(inflater, R.layout.live_dialog_send_notice, null, false, component);
  }

  public static LiveDialogSendNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveDialogSendNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from live_dialog_send_notice, whose layout id picks
    // the binding class.
    return (LiveDialogSendNoticeBinding)bind(component, view, R.layout.live_dialog_send_notice);
  }
}
