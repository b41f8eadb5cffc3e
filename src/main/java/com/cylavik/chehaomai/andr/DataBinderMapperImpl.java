/*
 * Resolves data-binding requests for this module's layouts, turning a layout resource id and an
 * inflated root view into the matching binding object. A static table maps each R.layout id to a
 * private index from 1 to 18, and getDataBinder switches on that index and checks the root view's
 * tag string before constructing the binding. Two holder classes, loaded on first use, serve the
 * reverse lookups: getLayoutId turns a tag back into an R.layout id, and convertBrIdToString turns
 * a binding variable id into its name. Layouts absent from these tables yield null or 0, and
 * collectDependencies returns four further mappers.
 */
package com.cylavik.chehaomai.andr;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylavik.chehaomai.andr.databinding.ActivityMainBindingImpl;
import com.cylavik.chehaomai.andr.databinding.ActivityPdfPreviewBindingImpl;
import com.cylavik.chehaomai.andr.databinding.ActivityPermissionsLayoutBindingImpl;
import com.cylavik.chehaomai.andr.databinding.ActivityRtcReceiveCallBindingImpl;
import com.cylavik.chehaomai.andr.databinding.ActivityWebviewBindingImpl;
import com.cylavik.chehaomai.andr.databinding.DialogContactBuyerFragmentBindingImpl;
import com.cylavik.chehaomai.andr.databinding.DialogContractFragmentBindingImpl;
import com.cylavik.chehaomai.andr.databinding.DialogDealerListBindingImpl;
import com.cylavik.chehaomai.andr.databinding.DialogSetTimeBindingImpl;
import com.cylavik.chehaomai.andr.databinding.DialogSettingBindingImpl;
import com.cylavik.chehaomai.andr.databinding.FragmentCarsourceCardDialogBindingImpl;
import com.cylavik.chehaomai.andr.databinding.FragmentMessageBindingImpl;
import com.cylavik.chehaomai.andr.databinding.ItemCarInfoBindingImpl;
import com.cylavik.chehaomai.andr.databinding.ItemDealerListBindingImpl;
import com.cylavik.chehaomai.andr.databinding.ItemLabelButtonBindingImpl;
import com.cylavik.chehaomai.andr.databinding.LayoutTabItemViewBindingImpl;
import com.cylavik.chehaomai.andr.databinding.OpLoginBindingImpl;
import com.cylavik.chehaomai.andr.databinding.PopupwindowMessageFilterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so every lookup reads only the static tables below and any instance
 * behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
   * stay free to mean "not one of this module's layouts". Each index must be unique and must match
   * its case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYPDFPREVIEW = 2;

  private static final int LAYOUT_ACTIVITYPERMISSIONSLAYOUT = 3;

  private static final int LAYOUT_ACTIVITYRTCRECEIVECALL = 4;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 5;

  private static final int LAYOUT_DIALOGCONTACTBUYERFRAGMENT = 6;

  private static final int LAYOUT_DIALOGCONTRACTFRAGMENT = 7;

  private static final int LAYOUT_DIALOGDEALERLIST = 8;

  private static final int LAYOUT_DIALOGSETTIME = 9;

  private static final int LAYOUT_DIALOGSETTING = 10;

  private static final int LAYOUT_FRAGMENTCARSOURCECARDDIALOG = 11;

  private static final int LAYOUT_FRAGMENTMESSAGE = 12;

  private static final int LAYOUT_ITEMCARINFO = 13;

  private static final int LAYOUT_ITEMDEALERLIST = 14;

  private static final int LAYOUT_ITEMLABELBUTTON = 15;

  private static final int LAYOUT_LAYOUTTABITEMVIEW = 16;

  private static final int LAYOUT_OPACTIVITYNEWLOGIN = 17;

  private static final int LAYOUT_POPUPWINDOWMESSAGEFILTER = 18;

  /**
   * Capacity 18 matches the eighteen entries put in the static block. The keys are real R.layout
   * ids, which are arbitrary resource ints, and the values are the dense 1 to 18 indices that the
   * switch uses.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Adding a layout takes three matching edits: a put here, a case in getDataBinder, and its tag
    // in InnerLayoutIdLookup. Leaving out the put makes getDataBinder return null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_preview, LAYOUT_ACTIVITYPDFPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permissions_layout, LAYOUT_ACTIVITYPERMISSIONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rtc_receive_call, LAYOUT_ACTIVITYRTCRECEIVECALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_contact_buyer_fragment, LAYOUT_DIALOGCONTACTBUYERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_contract_fragment, LAYOUT_DIALOGCONTRACTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dealer_list, LAYOUT_DIALOGDEALERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_set_time, LAYOUT_DIALOGSETTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_setting, LAYOUT_DIALOGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_carsource_card_dialog, LAYOUT_FRAGMENTCARSOURCECARDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_car_info, LAYOUT_ITEMCARINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dealer_list, LAYOUT_ITEMDEALERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_label_button, LAYOUT_ITEMLABELBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tab_item_view, LAYOUT_LAYOUTTABITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.op_activity_new_login, LAYOUT_OPACTIVITYNEWLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwindow_message_filter, LAYOUT_POPUPWINDOWMESSAGEFILTER);
  }

  /**
   * Builds the binding for a single-root layout. The layout id picks the case, and the view's tag
   * must be the exact "layout/<name>_0" string for that layout, or the call throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids come back as 0 here, which skips the whole block and falls through to the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper knows, so views of unknown layouts are never
      // asked for a tag.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is a hard error, not a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.item_car_info maps to 13, and case LAYOUT_ITEMCARINFO accepts
      // only the tag "layout/item_car_info_0" and returns a new ItemCarInfoBindingImpl. Any other
      // tag, such as one ending in "_1", throws IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // equals is called on the string constant, so a tag that is not a String just fails the
          // match and reaches the throw below, instead of causing a ClassCastException.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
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
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTACTBUYERFRAGMENT: {
          if ("layout/dialog_contact_buyer_fragment_0".equals(tag)) {
            return new DialogContactBuyerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_contact_buyer_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTRACTFRAGMENT: {
          if ("layout/dialog_contract_fragment_0".equals(tag)) {
            return new DialogContractFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_contract_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEALERLIST: {
          if ("layout/dialog_dealer_list_0".equals(tag)) {
            return new DialogDealerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dealer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETTIME: {
          if ("layout/dialog_set_time_0".equals(tag)) {
            return new DialogSetTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_set_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETTING: {
          if ("layout/dialog_setting_0".equals(tag)) {
            return new DialogSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARSOURCECARDDIALOG: {
          if ("layout/fragment_carsource_card_dialog_0".equals(tag)) {
            return new FragmentCarsourceCardDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_carsource_card_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARINFO: {
          if ("layout/item_car_info_0".equals(tag)) {
            return new ItemCarInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_car_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEALERLIST: {
          if ("layout/item_dealer_list_0".equals(tag)) {
            return new ItemDealerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dealer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLABELBUTTON: {
          if ("layout/item_label_button_0".equals(tag)) {
            return new ItemLabelButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_label_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTABITEMVIEW: {
          if ("layout/layout_tab_item_view_0".equals(tag)) {
            return new LayoutTabItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tab_item_view is invalid. Received: " + tag);
        }
        // The layout op_activity_new_login is bound by OpLoginBindingImpl, so here the binding
        // class name does not follow the layout name as it does in the other cases.
        case  LAYOUT_OPACTIVITYNEWLOGIN: {
          if ("layout/op_activity_new_login_0".equals(tag)) {
            return new OpLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for op_activity_new_login is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPWINDOWMESSAGEFILTER: {
          if ("layout/popupwindow_message_filter_0".equals(tag)) {
            return new PopupwindowMessageFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popupwindow_message_filter is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known id either
    // returns a binding or throws inside its case.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array returns null, and a known layout whose first view
   * has no tag throws. Every other path returns null, because no layout in this table gets a
   * binding built here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string such as "layout/fragment_message_0" to
   * R.layout.fragment_message. A null or unrecognised tag gives 0, the same "no layout" value the
   * SparseIntArray lookup uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is what first initialises that class, so its map is filled
    // only on the first getLayoutId call.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding variable id into its name through InnerBrLookup. Ids outside 0 to 7
   * return null, because SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, holding four other DataBinderMapper instances in the order
   * added. This mapper does not consult them itself; it only hands them back.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 4 equals the number of adds below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jaldarix.camera2library.DataBinderMapperImpl());
    result.add(new com.cylavik.chehaomai.andr.base.DataBinderMapperImpl());
    result.add(new com.cylavik.live.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keyed by the same tag strings that getDataBinder compares against. Each key must stay
   * identical to the literal in its switch case, or getLayoutId and getDataBinder will disagree
   * about a layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 18 is the entry count. The values are fully qualified R.layout ids, the same ids
     * that INTERNAL_LAYOUT_ID_LOOKUP uses as keys.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_main_0", com.cylavik.chehaomai.andr.R.layout.activity_main);
      sKeys.put("layout/activity_pdf_preview_0", com.cylavik.chehaomai.andr.R.layout.activity_pdf_preview);
      sKeys.put("layout/activity_permissions_layout_0", com.cylavik.chehaomai.andr.R.layout.activity_permissions_layout);
      sKeys.put("layout/activity_rtc_receive_call_0", com.cylavik.chehaomai.andr.R.layout.activity_rtc_receive_call);
      sKeys.put("layout/activity_webview_0", com.cylavik.chehaomai.andr.R.layout.activity_webview);
      sKeys.put("layout/dialog_contact_buyer_fragment_0", com.cylavik.chehaomai.andr.R.layout.dialog_contact_buyer_fragment);
      sKeys.put("layout/dialog_contract_fragment_0", com.cylavik.chehaomai.andr.R.layout.dialog_contract_fragment);
      sKeys.put("layout/dialog_dealer_list_0", com.cylavik.chehaomai.andr.R.layout.dialog_dealer_list);
      sKeys.put("layout/dialog_set_time_0", com.cylavik.chehaomai.andr.R.layout.dialog_set_time);
      sKeys.put("layout/dialog_setting_0", com.cylavik.chehaomai.andr.R.layout.dialog_setting);
      sKeys.put("layout/fragment_carsource_card_dialog_0", com.cylavik.chehaomai.andr.R.layout.fragment_carsource_card_dialog);
      sKeys.put("layout/fragment_message_0", com.cylavik.chehaomai.andr.R.layout.fragment_message);
      sKeys.put("layout/item_car_info_0", com.cylavik.chehaomai.andr.R.layout.item_car_info);
      sKeys.put("layout/item_dealer_list_0", com.cylavik.chehaomai.andr.R.layout.item_dealer_list);
      sKeys.put("layout/item_label_button_0", com.cylavik.chehaomai.andr.R.layout.item_label_button);
      sKeys.put("layout/layout_tab_item_view_0", com.cylavik.chehaomai.andr.R.layout.layout_tab_item_view);
      sKeys.put("layout/op_activity_new_login_0", com.cylavik.chehaomai.andr.R.layout.op_activity_new_login);
      sKeys.put("layout/popupwindow_message_filter_0", com.cylavik.chehaomai.andr.R.layout.popupwindow_message_filter);
    }
  }

  /**
   * Holder for binding variable names. Like InnerLayoutIdLookup, it is filled on first use, here
   * by the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 maps to "_all", and ids 1 to 7 list the variable names in alphabetical order with no
      // gaps.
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
