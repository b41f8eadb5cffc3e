/*
 * Declares the typed handle for the activity_pdf_preview layout and exposes its PDFView and its
 * TitleBar as final fields. Callers get an instance from inflate, which passes the layout resource
 * to ViewDataBinding.inflateInternal, or from bind, which wraps a view that is already inflated.
 * ActivityPdfPreviewBindingImpl provides the concrete views.
 */
package com.cylavik.chehaomai.andr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.cylavik.chehaomai.andr.R;
import com.cylavik.chehaomai.andr.base.widget.TitleBar;

public abstract class ActivityPdfPreviewBinding extends ViewDataBinding {
  @NonNull
  public final PDFView pdfPreview;

  @NonNull
  public final TitleBar tbPdfPreview;

  /**
   * Takes the views in field-name order (pdfPreview, then tbPdfPreview), not in slot order; the
   * subclass must pass them in this sequence.
   */
  protected ActivityPdfPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PDFView pdfPreview, TitleBar tbPdfPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pdfPreview = pdfPreview;
    this.tbPdfPreview = tbPdfPreview;
  }

  @NonNull
  public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPdfPreviewBinding>inflateInternal(inflater, R.layout.activity_pdf_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with attachToRoot false, so the returned root is not attached to
    // anything.
    return ViewDataBinding.<ActivityPdfPreviewBinding>inflateInternal(inflater, R.layout.activity_pdf_preview, null, false, component);
  }

  public static ActivityPdfPreviewBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPdfPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an activity_pdf_preview tree.
    return (ActivityPdfPreviewBinding)bind(component, view, R.layout.activity_pdf_preview);
  }
}
