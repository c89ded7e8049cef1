/*
 * Turns a layout resource id plus an inflated root view into the matching data-binding object, and
 * turns a root view's tag string back into its layout resource id. getDataBinder first converts
 * the resource id into a small index (1 to 28) through layoutIds, then checks the root view's tag
 * against the single expected string for that index before constructing the binding. getLayoutId
 * goes the other way through LayoutTagLookup.tagToLayoutId. The two static tables and the switch
 * cases must agree: every layout in layoutIds needs a case whose tag literal also appears as a key
 * in tagToLayoutId, pointing back to the same resource id.
 */
package com.galvedex.busrojeju;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrojeju.binding.AirListBindingImpl;
import com.galvedex.busrojeju.binding.WeatherItemBindingImpl;
import com.galvedex.busrojeju.binding.HeaderMapBindingImpl;
import com.galvedex.busrojeju.binding.AirInfoBindingImpl;
import com.galvedex.busrojeju.binding.RouteItemBindingImpl;
import com.galvedex.busrojeju.binding.RouteDetailBindingImpl;
import com.galvedex.busrojeju.binding.StationHeaderBindingImpl;
import com.galvedex.busrojeju.binding.StationDetailBindingImpl;
import com.galvedex.busrojeju.binding.NearStationItemBinding;
import com.galvedex.busrojeju.binding.ServerCheckBinding;
import com.galvedex.busrojeju.binding.CloseDialogBinding;
import com.galvedex.busrojeju.binding.BusInfoItemBinding;
import com.galvedex.busrojeju.binding.MainActivityBinding;
import com.galvedex.busrojeju.binding.BusRowBinding;
import com.galvedex.busrojeju.binding.SettingsBinding;
import com.galvedex.busrojeju.binding.FavoriteItemBinding;
import com.galvedex.busrojeju.binding.MapFragmentBinding;
import com.galvedex.busrojeju.binding.AirQualityBinding;
import com.galvedex.busrojeju.binding.MapBinding;
import com.galvedex.busrojeju.binding.BusRouteItemBinding;
import com.galvedex.busrojeju.binding.StationFragmentBinding;
import com.galvedex.busrojeju.binding.BusCompactItemBinding;
import com.galvedex.busrojeju.binding.SwipeListBinding;
import com.galvedex.busrojeju.binding.FooterBinding;
import com.galvedex.busrojeju.binding.TypeSelectBinding;
import com.galvedex.busrojeju.binding.StationMapItemBinding;
import com.galvedex.busrojeju.binding.AreaSelectBinding;
import com.galvedex.busrojeju.binding.ListOrderBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers only for the 28 layouts listed below; collectDependencies hands any other layout to the
 * library mapper it returns.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are the switch indices 1 to 28. SparseIntArray.get
   * returns 0 for a missing key, so 0 is reserved to mean "not one of ours" and is never used as
   * an index.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(28);

  static {
    // The number given to each layout here must equal its case label in getDataBinder. Adding a
    // layout takes a new put, a new case that returns its binding, and a new tagToLayoutId entry.
    // Reusing a number would send two layouts to the same binding class.
    layoutIds.put(R.layout.activity_bsr_around_map, 1);
    layoutIds.put(R.layout.activity_bsr_bus_info, 2);
    layoutIds.put(R.layout.activity_bsr_bus_station_arrival, 3);
    layoutIds.put(R.layout.activity_bsr_intro, 4);
    layoutIds.put(R.layout.activity_bsr_location_guide, 5);
    layoutIds.put(R.layout.activity_bsr_main, 6);
    layoutIds.put(R.layout.activity_bsr_settings, 7);
    layoutIds.put(R.layout.activity_bsr_station_list_map, 8);
    layoutIds.put(R.layout.activity_bsr_station_map, 9);
    layoutIds.put(R.layout.activity_bsr_widget_dialog, 10);
    layoutIds.put(R.layout.fragment_around_list, 11);
    layoutIds.put(R.layout.fragment_bus_list, 12);
    layoutIds.put(R.layout.fragment_station_list, 13);
    layoutIds.put(R.layout.fragment_weather, 14);
    layoutIds.put(R.layout.include_air_info, 15);
    layoutIds.put(R.layout.include_header_map, 16);
    layoutIds.put(R.layout.item_around_list, 17);
    layoutIds.put(R.layout.item_bus_list, 18);
    layoutIds.put(R.layout.item_bus_station_list, 19);
    layoutIds.put(R.layout.item_favorite_list, 20);
    layoutIds.put(R.layout.item_station_air, 21);
    layoutIds.put(R.layout.item_station_arrival_info, 22);
    layoutIds.put(R.layout.item_station_arrival_sub, 23);
    layoutIds.put(R.layout.item_station_footer, 24);
    layoutIds.put(R.layout.item_station_list, 25);
    layoutIds.put(R.layout.item_station_sort, 26);
    layoutIds.put(R.layout.item_weather_list, 27);
    layoutIds.put(R.layout.row_widget_dialog, 28);
  }

  /**
   * Returns exactly one delegate mapper, so the list is sized 1.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: R.layout.activity_bsr_main maps to 6, case 6 accepts only the tag
   * "layout/activity_bsr_main_0", and the result is a MainActivityBinding built on that view. An
   * id missing from layoutIds returns null. A mapped id whose view has no tag throws
   * RuntimeException. A mapped id whose view has the wrong tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Unknown ids come back as 0 here, which the following check turns into the null return at the
    // end.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is an Object and is compared by calling equals on the string literal. A tag of any
      // other type, or a different string, does not match and reaches the throw rather than
      // failing with a cast error.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 28 cases either returns or throws, so for a mapped id control never falls out
      // of the switch to the final return.
      switch(localizedLayoutId) {
        // The binding class names do not follow the layout names. Here activity_bsr_around_map
        // builds HeaderMapBindingImpl, while include_header_map (case 16) builds
        // StationHeaderBindingImpl. Check the pairing in this switch rather than guessing from
        // names.
        case  1: {
          if ("layout/activity_bsr_around_map_0".equals(tag)) {
            return new HeaderMapBindingImpl(bindingComponent, view);
          }
          // The message names the expected layout and echoes the tag that was received, so a view
          // inflated from a different layout variant can be identified.
          throw new IllegalArgumentException("The tag for activity_bsr_around_map is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_bsr_bus_info_0".equals(tag)) {
            return new RouteDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_bus_info is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_bsr_bus_station_arrival_0".equals(tag)) {
            return new StationDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_bus_station_arrival is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_bsr_intro_0".equals(tag)) {
            return new ServerCheckBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_intro is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_bsr_location_guide_0".equals(tag)) {
            return new CloseDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_location_guide is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_bsr_main_0".equals(tag)) {
            return new MainActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_main is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_bsr_settings_0".equals(tag)) {
            return new SettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_settings is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_bsr_station_list_map_0".equals(tag)) {
            return new MapFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_station_list_map is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_bsr_station_map_0".equals(tag)) {
            return new MapBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_station_map is invalid. Received: " + tag);
        }
        // activity_bsr_widget_dialog pairs with StationFragmentBinding, and row_widget_dialog
        // (case 28) pairs with RouteItemBindingImpl.
        case  10: {
          if ("layout/activity_bsr_widget_dialog_0".equals(tag)) {
            return new StationFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_widget_dialog is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_around_list_0".equals(tag)) {
            return new SwipeListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_around_list is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_bus_list_0".equals(tag)) {
            return new TypeSelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bus_list is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_station_list_0".equals(tag)) {
            return new AreaSelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_station_list is invalid. Received: " + tag);
        }
        // From case 14 on, several layouts build classes ending in Impl (AirListBindingImpl,
        // AirInfoBindingImpl, StationHeaderBindingImpl, WeatherItemBindingImpl). The others are
        // constructed directly by their own names with the same two arguments.
        case  14: {
          if ("layout/fragment_weather_0".equals(tag)) {
            return new AirListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weather is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/include_air_info_0".equals(tag)) {
            return new AirInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_air_info is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/include_header_map_0".equals(tag)) {
            return new StationHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_header_map is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/item_around_list_0".equals(tag)) {
            return new NearStationItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_around_list is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/item_bus_list_0".equals(tag)) {
            return new BusInfoItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bus_list is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/item_bus_station_list_0".equals(tag)) {
            return new BusRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bus_station_list is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/item_favorite_list_0".equals(tag)) {
            return new FavoriteItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_favorite_list is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/item_station_air_0".equals(tag)) {
            return new AirQualityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_station_air is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/item_station_arrival_info_0".equals(tag)) {
            return new BusRouteItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_station_arrival_info is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/item_station_arrival_sub_0".equals(tag)) {
            return new BusCompactItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_station_arrival_sub is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/item_station_footer_0".equals(tag)) {
            return new FooterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_station_footer is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/item_station_list_0".equals(tag)) {
            return new StationMapItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_station_list is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/item_station_sort_0".equals(tag)) {
            return new ListOrderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_station_sort is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/item_weather_list_0".equals(tag)) {
            return new WeatherItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_weather_list is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/row_widget_dialog_0".equals(tag)) {
            return new RouteItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_widget_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId, since every mapped case returns or
    // throws.
    return null;
  }

  /**
   * Variant for a layout whose inflation yields several root views. It returns null for a null or
   * empty array before any table lookup happens.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. A null tag still throws for any mapped id, even though
      // the switch below returns nothing.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a mapped id with a tagged first view falls through to the null
      // return. Every input to this method therefore ends in null or the null-tag exception.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No layout declares a variable, so only the "_all" id exists.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Reverse lookup from a root view tag to its layout resource id. For example,
   * "layout/item_station_footer_0" yields R.layout.item_station_footer. A null tag or an unknown
   * string yields 0, the same "not found" value used by layoutIds.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading tagToLayoutId here is the first use of LayoutTagLookup. Under Java class
    // initialization rules, that first use is what runs the nested class's static block, so the
    // string map is built on the first call to this method rather than when the outer class loads.
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    // The null check comes before unboxing, because unboxing a missing entry would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder for the tag-to-id table, kept apart from layoutIds so that it is initialized only when
   * getLayoutId first needs it.
   */
  private static class LayoutTagLookup {
    /**
     * Keys are the exact tag strings accepted in getDataBinder, and values are the matching
     * R.layout ids. Each of the 28 layouts appears once.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(28);

    static {
      // Each key must be character-for-character the same as the literal in the corresponding
      // getDataBinder case. Renaming a layout means changing both places, or getLayoutId and
      // getDataBinder will disagree about the same view.
      tagToLayoutId.put("layout/activity_bsr_around_map_0", R.layout.activity_bsr_around_map);
      tagToLayoutId.put("layout/activity_bsr_bus_info_0", R.layout.activity_bsr_bus_info);
      tagToLayoutId.put("layout/activity_bsr_bus_station_arrival_0", R.layout.activity_bsr_bus_station_arrival);
      tagToLayoutId.put("layout/activity_bsr_intro_0", R.layout.activity_bsr_intro);
      tagToLayoutId.put("layout/activity_bsr_location_guide_0", R.layout.activity_bsr_location_guide);
      tagToLayoutId.put("layout/activity_bsr_main_0", R.layout.activity_bsr_main);
      tagToLayoutId.put("layout/activity_bsr_settings_0", R.layout.activity_bsr_settings);
      tagToLayoutId.put("layout/activity_bsr_station_list_map_0", R.layout.activity_bsr_station_list_map);
      tagToLayoutId.put("layout/activity_bsr_station_map_0", R.layout.activity_bsr_station_map);
      tagToLayoutId.put("layout/activity_bsr_widget_dialog_0", R.layout.activity_bsr_widget_dialog);
      tagToLayoutId.put("layout/fragment_around_list_0", R.layout.fragment_around_list);
      tagToLayoutId.put("layout/fragment_bus_list_0", R.layout.fragment_bus_list);
      tagToLayoutId.put("layout/fragment_station_list_0", R.layout.fragment_station_list);
      tagToLayoutId.put("layout/fragment_weather_0", R.layout.fragment_weather);
      tagToLayoutId.put("layout/include_air_info_0", R.layout.include_air_info);
      tagToLayoutId.put("layout/include_header_map_0", R.layout.include_header_map);
      tagToLayoutId.put("layout/item_around_list_0", R.layout.item_around_list);
      tagToLayoutId.put("layout/item_bus_list_0", R.layout.item_bus_list);
      tagToLayoutId.put("layout/item_bus_station_list_0", R.layout.item_bus_station_list);
      tagToLayoutId.put("layout/item_favorite_list_0", R.layout.item_favorite_list);
      tagToLayoutId.put("layout/item_station_air_0", R.layout.item_station_air);
      // item_station_arrival_info and item_station_arrival_sub are separate layouts with separate
      // tags. They resolve to BusRouteItemBinding and BusCompactItemBinding respectively in
      // getDataBinder.
      tagToLayoutId.put("layout/item_station_arrival_info_0", R.layout.item_station_arrival_info);
      tagToLayoutId.put("layout/item_station_arrival_sub_0", R.layout.item_station_arrival_sub);
      tagToLayoutId.put("layout/item_station_footer_0", R.layout.item_station_footer);
      tagToLayoutId.put("layout/item_station_list_0", R.layout.item_station_list);
      tagToLayoutId.put("layout/item_station_sort_0", R.layout.item_station_sort);
      tagToLayoutId.put("layout/item_weather_list_0", R.layout.item_weather_list);
      // The last entry mirrors index 28 in layoutIds. Both tables hold 28 layouts, and their
      // contents must be kept in step when one changes.
      tagToLayoutId.put("layout/row_widget_dialog_0", R.layout.row_widget_dialog);
    }
  }
}
