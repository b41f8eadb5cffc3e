/*
 * Answers this module's data-binding lookups: both getDataBinder methods give null and getLayoutId
 * gives 0 whatever they are passed. convertBrIdToString maps a BR id to its property name through
 * a table filled once, when InnerBrLookup is first loaded; an id outside 0 to 7 gives null, since
 * SparseArray.get returns null for absent keys. collectDependencies builds a new one-item list
 * holding the base adapters' mapper on each call.
 */
package com.jaldarix.camera2library;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera2library module's mapper: it has no data-binding layouts, so every layout returns null or 0 and another
 * mapper handles it; it only names its BR ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // E.g. 6 gives "viewModel"; 0, "_all", stands for all properties at once.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 8 matches the eight ids put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "mPresenter");
      sKeys.put(3, "presenter");
      sKeys.put(4, "rtcCarMsgModel");
      sKeys.put(5, "settingProtocol");
      sKeys.put(6, "viewModel");
      sKeys.put(7, "vmHolder");
    }
  }
}
