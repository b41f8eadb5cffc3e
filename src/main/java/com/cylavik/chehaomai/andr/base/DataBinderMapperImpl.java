/*
 * Maps the two layout resource ids of this module to their generated binding classes.
 * getDataBinder turns a resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against the expected string, then builds the binding. getLayoutId
 * works the other way, from a tag string to a resource id, using InnerLayoutIdLookup, and
 * convertBrIdToString resolves binding variable ids through InnerBrLookup. All tables are static
 * and filled once in static initializers, so lookups need no setup call.
 */
package com.cylavik.chehaomai.andr.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylavik.chehaomai.andr.base.databinding.DialogConfirmLayoutBindingImpl;
import com.cylavik.chehaomai.andr.base.databinding.TitleBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds title_bar and dialog_confirm_layout; other layout ids return null so another mapper can
 * handle them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which leaves 0 to
   * mean an unknown layout.
   */
  private static final int LAYOUT_TITLEBAR = 1;

  private static final int LAYOUT_DIALOGCONFIRMLAYOUT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.chehaomai.andr.base.R.layout.dialog_confirm_layout, LAYOUT_DIALOGCONFIRMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.chehaomai.andr.base.R.layout.title_bar, LAYOUT_TITLEBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module is not in the table and yields 0, which skips straight to the null
    // return without reading the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag throws; only the layout's own "layout/<name>_0" tag is accepted, any other
      // tag throws IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCONFIRMLAYOUT: {
          if ("layout/dialog_confirm_layout_0".equals(tag)) {
            return new DialogConfirmLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLEBAR: {
          if ("layout/title_bar_0".equals(tag)) {
            return new TitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_bar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the tag of views[0] is read, so no index error can
    // occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Neither layout of this module has a case here, so a known id with a tagged first view
      // still ends with null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags return 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0, the only entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list and a new mapper instance are built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dialog_confirm_layout_0", com.cylavik.chehaomai.andr.base.R.layout.dialog_confirm_layout);
      sKeys.put("layout/title_bar_0", com.cylavik.chehaomai.andr.base.R.layout.title_bar);
    }
  }
}
