/*
 * Maps the live module's layout resource ids to their binding classes, and tag strings and
 * variable ids back to layout ids and names. A layout id is first turned into a small local number
 * through INTERNAL_LAYOUT_ID_LOOKUP, and getDataBinder then matches the root view's tag against
 * the one tag string that layout expects before constructing its BindingImpl. getLayoutId does the
 * reverse, from a tag string to a layout id, and convertBrIdToString names a variable id using the
 * same numbers as BR. All tables are filled once in static initialisers and only read afterwards.
 */
package com.cylavik.live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylavik.live.databinding.LiveActivityCarSelectBindingImpl;
import com.cylavik.live.databinding.LiveDialogCarListBindingImpl;
import com.cylavik.live.databinding.LiveDialogSendNoticeBindingImpl;
import com.cylavik.live.databinding.LiveFragmentStartingBindingImpl;
import com.cylavik.live.databinding.LiveItemCarSelectSourceBindingImpl;
import com.cylavik.live.databinding.LiveItemCarSourceBindingImpl;
import com.cylavik.live.databinding.LiveNoticeLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds the live module's seven data-binding layouts; other layout ids return null so another mapper can handle
 * them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Starts at 1 since 0 is what SparseIntArray.get returns for an unknown layout.
   */
  private static final int LAYOUT_LIVEACTIVITYCARSELECT = 1;

  private static final int LAYOUT_LIVEDIALOGCARLIST = 2;

  private static final int LAYOUT_LIVEDIALOGSENDNOTICE = 3;

  private static final int LAYOUT_LIVEFRAGMENTSTARTING = 4;

  private static final int LAYOUT_LIVEITEMCARSELECTSOURCE = 5;

  private static final int LAYOUT_LIVEITEMCARSOURCE = 6;

  private static final int LAYOUT_LIVENOTICELAYOUT = 7;

  /**
   * Maps a layout resource id to one of the LAYOUT_ constants above, with room for the seven
   * layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.live.R.layout.live_activity_car_select, LAYOUT_LIVEACTIVITYCARSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.live.R.layout.live_dialog_car_list, LAYOUT_LIVEDIALOGCARLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.live.R.layout.live_dialog_send_notice, LAYOUT_LIVEDIALOGSENDNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.live.R.layout.live_fragment_starting, LAYOUT_LIVEFRAGMENTSTARTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.live.R.layout.live_item_car_select_source, LAYOUT_LIVEITEMCARSELECTSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.live.R.layout.live_item_car_source, LAYOUT_LIVEITEMCARSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylavik.live.R.layout.live_notice_layout, LAYOUT_LIVENOTICELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table yields 0, which fails the check below and ends in the final return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the layout's own "layout/<name>_0" tag is accepted; a missing or other tag throws.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LIVEACTIVITYCARSELECT: {
          if ("layout/live_activity_car_select_0".equals(tag)) {
            // The constructor maps the view tree and schedules the first bind, so each call
            // returns a new binding for that view.
            return new LiveActivityCarSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_activity_car_select is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEDIALOGCARLIST: {
          if ("layout/live_dialog_car_list_0".equals(tag)) {
            return new LiveDialogCarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_dialog_car_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEDIALOGSENDNOTICE: {
          if ("layout/live_dialog_send_notice_0".equals(tag)) {
            return new LiveDialogSendNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_dialog_send_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEFRAGMENTSTARTING: {
          if ("layout/live_fragment_starting_0".equals(tag)) {
            return new LiveFragmentStartingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_fragment_starting is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEITEMCARSELECTSOURCE: {
          if ("layout/live_item_car_select_source_0".equals(tag)) {
            return new LiveItemCarSelectSourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_item_car_select_source is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEITEMCARSOURCE: {
          if ("layout/live_item_car_source_0".equals(tag)) {
            return new LiveItemCarSourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_item_car_source is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVENOTICELAYOUT: {
          if ("layout/live_notice_layout_0".equals(tag)) {
            return new LiveNoticeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_notice_layout is invalid. Received: " + tag);
        }
      }
    }
    // Only layouts outside this module reach this line, because each case above either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module has more than one root view.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For this module's layouts the switch below is empty and matches nothing, so after the
    // null-tag check the method returns null; only a missing tag on views[0] makes it throw.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The nested holder class is initialised on first use. For example,
    // "layout/live_notice_layout_0" gives R.layout.live_notice_layout, while any other string
    // gives null and so 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids with no entry, such as 1, 3, 4 or 5, return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the base-adapters mapper of the data-binding library as this module's one
    // dependency, so it is consulted as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Its ids must match BR's constants (0, 2, 6, 7); a variable added to BR without an entry here
   * converts to null.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(2, "mPresenter");
      sKeys.put(6, "viewModel");
      sKeys.put(7, "vmHolder");
    }
  }

  /**
   * Its keys are the same "_0" tag strings that getDataBinder compares against, so the two sets
   * must change together. A tag listed here but not matched there maps to a layout whose binder
   * then throws.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/live_activity_car_select_0", com.cylavik.live.R.layout.live_activity_car_select);
      sKeys.put("layout/live_dialog_car_list_0", com.cylavik.live.R.layout.live_dialog_car_list);
      sKeys.put("layout/live_dialog_send_notice_0", com.cylavik.live.R.layout.live_dialog_send_notice);
      sKeys.put("layout/live_fragment_starting_0", com.cylavik.live.R.layout.live_fragment_starting);
      sKeys.put("layout/live_item_car_select_source_0", com.cylavik.live.R.layout.live_item_car_select_source);
      sKeys.put("layout/live_item_car_source_0", com.cylavik.live.R.layout.live_item_car_source);
      sKeys.put("layout/live_notice_layout_0", com.cylavik.live.R.layout.live_notice_layout);
    }
  }
}
