/*
 * Abstract binding for dialog_dealer_list, holding its five views with ids;
 * DialogDealerListBindingImpl fills them once through the protected constructor. The inflate
 * overloads pass R.layout.dialog_dealer_list to ViewDataBinding.inflateInternal, the bind
 * overloads go through ViewDataBinding.bind, and both resolve the concrete class through the data
 * binder mappers. Overloads without a component pass DataBindingUtil.getDefaultComponent().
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
 * Holds the views of dialog_dealer_list: the title, the dealer list and the cancel row.
 */
public abstract class DialogDealerListBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods are reachable on it.
   */
  @NonNull
  public final android.view.View bottomLine;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clDialog;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rlDealerList;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvTitle;


  /**
   * The parameters come in field-name order, and the Impl maps its slots onto them.
   * _localFieldCount is the observed-field count, 0 from the Impl.
   */
  protected DialogDealerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View bottomLine,
      androidx.constraintlayout.widget.ConstraintLayout clDialog,
      androidx.recyclerview.widget.RecyclerView rlDealerList,
      android.widget.TextView tvCancel,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.clDialog = clDialog;
    this.rlDealerList = rlDealerList;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogDealerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root supplies only layout params. The returned binding's root is
    // then not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDealerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDealerListBinding>inflateInternal(inflater, R.layout.dialog_dealer_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDealerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDealerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so the layout root's layout_* attributes are not applied.
    return ViewDataBinding.<DialogDealerListBinding>inflateInternal(inflater, R.layout.dialog_dealer_list, null, false, component);
  }

  public static DialogDealerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDealerListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the mapper chain returns a DialogDealerListBinding for
    // R.layout.dialog_dealer_list. A view without that layout's tag fails in the mapper instead.
    return (DialogDealerListBinding)bind(component, view, R.layout.dialog_dealer_list);
  }
}
