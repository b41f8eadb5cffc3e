/*
 * Resolves the nine layouts of this module to their generated binding classes and names the
 * binding variables they use. getDataBinder maps a layout resource id to a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then requires the root view's tag to match that layout's expected
 * string before building the binding. getLayoutId does the reverse lookup, from tag to resource
 * id, through InnerLayoutIdLookup. convertBrIdToString reads InnerBrLookup, and
 * collectDependencies lists three other mappers. All tables are static and filled once in static
 * initializers.
 */
package com.cylavik.drivingservice;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylavik.drivingservice.databinding.ActivityCodeLoginBindingImpl;
import com.cylavik.drivingservice.databinding.ActivityNewLoginBindingImpl;
import com.cylavik.drivingservice.databinding.ActivityPdfPreviewBindingImpl;
import com.cylavik.drivingservice.databinding.ActivityPermissionsLayoutBindingImpl;
import com.cylavik.drivingservice.databinding.ActivityRtcReceiveCallBindingImpl;
import com.cylavik.drivingservice.databinding.DialogConfirmLayoutBindingImpl;
import com.cylavik.drivingservice.databinding.DialogDealerListBindingImpl;
import com.cylavik.drivingservice.databinding.ItemDealerListBindingImpl;
import com.cylavik.drivingservice.databinding.OpLoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 9 with no gaps; 0 is left out because SparseIntArray.get returns 0 for
   * a key it lacks, which the code reads as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYCODELOGIN = 1;

  private static final int LAYOUT_ACTIVITYNEWLOGIN = 2;

  private static final int LAYOUT_ACTIVITYPDFPREVIEW = 3;

  private static final int LAYOUT_ACTIVITYPERMISSIONSLAYOUT = 4;

  private static final int LAYOUT_ACTIVITYRTCRECEIVECALL = 5;

  private static final int LAYOUT_DIALOGCONFIRMLAYOUT = 6;

  private static final int LAYOUT_DIALOGDEALERLIST = 7;

  private static final int LAYOUT_ITEMDEALERLIST = 8;

  private static final int LAYOUT_OPACTIVITYNEWLOGIN = 9;

  /**
   * Keys are resource ids and values are the local constants above; a layout bound here needs an
   * entry in this table, a case in getDataBinder and a tag in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.drivingservice.R.layout.activity_code_login, LAYOUT_ACTIVITYCODELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.drivingservice.R.layout.activity_new_login, LAYOUT_ACTIVITYNEWLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.drivingservice.R.layout.activity_pdf_preview, LAYOUT_ACTIVITYPDFPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.drivingservice.R.layout.activity_permissions_layout, LAYOUT_ACTIVITYPERMISSIONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.drivingservice.R.layout.activity_rtc_receive_call, LAYOUT_ACTIVITYRTCRECEIVECALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.drivingservice.R.layout.dialog_confirm_layout, LAYOUT_DIALOGCONFIRMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.drivingservice.R.layout.dialog_dealer_list, LAYOUT_DIALOGDEALERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.drivingservice.R.layout.item_dealer_list, LAYOUT_ITEMDEALERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.drivingservice.R.layout.op_activity_new_login, LAYOUT_OPACTIVITYNEWLOGIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not registered in this module gives 0 here, and the method returns null without
    // touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts; a view without one throws RuntimeException, and a
      // tag for the wrong layout throws IllegalArgumentException that names the layout and the tag
      // received.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCODELOGIN: {
          // The match is exact string equality, so a view tagged "layout/activity_new_login_0" but
          // passed with the activity_code_login id throws.
          if ("layout/activity_code_login_0".equals(tag)) {
            return new ActivityCodeLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_code_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWLOGIN: {
          if ("layout/activity_new_login_0".equals(tag)) {
            return new ActivityNewLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFPREVIEW: {
          if ("layout/activity_pdf_preview_0".equals(tag)) {
            return new ActivityPdfPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSIONSLAYOUT: {
          if ("layout/activity_permissions_layout_0".equals(tag)) {
            return new ActivityPermissionsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permissions_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRTCRECEIVECALL: {
          if ("layout/activity_rtc_receive_call_0".equals(tag)) {
            return new ActivityRtcReceiveCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rtc_receive_call is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRMLAYOUT: {
          if ("layout/dialog_confirm_layout_0".equals(tag)) {
            return new DialogConfirmLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEALERLIST: {
          if ("layout/dialog_dealer_list_0".equals(tag)) {
            return new DialogDealerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dealer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEALERLIST: {
          if ("layout/item_dealer_list_0".equals(tag)) {
            return new ItemDealerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dealer_list is invalid. Received: " + tag);
        }
        // The op_activity_new_login layout is bound by OpLoginBindingImpl, whose name differs from
        // the layout's.
        case  LAYOUT_OPACTIVITYNEWLOGIN: {
          if ("layout/op_activity_new_login_0".equals(tag)) {
            return new OpLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for op_activity_new_login is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is touched.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // None of the nine layouts has a case here, so a known id with a tagged first view ends in
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // Lookup uses the full tag string, so "layout/item_dealer_list_0" yields
    // R.layout.item_dealer_list while "layout/item_dealer_list" yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 6 map to variable names; any other id, negative or above 6, returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and three new mapper instances are built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cylavik.drivingservice.base.DataBinderMapperImpl());
    result.add(new com.cylavik.live.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The indexes are dense from 0 to 6, with "_all" at 0 and the other names in alphabetical
     * order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "mPresenter");
      sKeys.put(3, "presenter");
      sKeys.put(4, "rtcCarMsgModel");
      sKeys.put(5, "viewModel");
      sKeys.put(6, "vmHolder");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tags checked in getDataBinder, so each string here must match the one in
     * its case.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_code_login_0", com.cylavik.drivingservice.R.layout.activity_code_login);
      sKeys.put("layout/activity_new_login_0", com.cylavik.drivingservice.R.layout.activity_new_login);
      sKeys.put("layout/activity_pdf_preview_0", com.cylavik.drivingservice.R.layout.activity_pdf_preview);
      sKeys.put("layout/activity_permissions_layout_0", com.cylavik.drivingservice.R.layout.activity_permissions_layout);
      sKeys.put("layout/activity_rtc_receive_call_0", com.cylavik.drivingservice.R.layout.activity_rtc_receive_call);
      sKeys.put("layout/dialog_confirm_layout_0", com.cylavik.drivingservice.R.layout.dialog_confirm_layout);
      sKeys.put("layout/dialog_dealer_list_0", com.cylavik.drivingservice.R.layout.dialog_dealer_list);
      sKeys.put("layout/item_dealer_list_0", com.cylavik.drivingservice.R.layout.item_dealer_list);
      sKeys.put("layout/op_activity_new_login_0", com.cylavik.drivingservice.R.layout.op_activity_new_login);
    }
  }
}
