package com.sf.mylibrary;

import android.util.SparseArray;

import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

// Lookup tables that map layout tags to layout resource ids and binding ids to variable names.
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keeps the tag-to-layout-id table in its own nested class, so the map is created when this
   * class is first used. It stays empty until initLayouts runs.
   */
  private static class LayoutIdLookup {
    /**
     * The initial capacity of 555 is rounded up to a 1024-slot table. At the default 0.75 load
     * factor it resizes only past 768 entries, so the 55 entries put below never cause a rehash.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(555);

    private static void initLayouts() {
      // Entries are in alphabetical order by file name. The order is for readability only, since a
      // HashMap keeps no insertion order.
      layoutIds.put("layout/layout_bottom_cancel_0", com.sf.mylibrary.R.layout.layout_bottom_cancel);
      layoutIds.put("layout/layout_bottom_one_0", com.sf.mylibrary.R.layout.layout_bottom_one);
      layoutIds.put("layout/layout_bottom_one_1_0", com.sf.mylibrary.R.layout.layout_bottom_one_1);
      layoutIds.put("layout/layout_bottom_two_0", com.sf.mylibrary.R.layout.layout_bottom_two);
      layoutIds.put("layout/layout_bottom_two_2_0", com.sf.mylibrary.R.layout.layout_bottom_two_2);
      layoutIds.put("layout/layout_bottom_two_3_0", com.sf.mylibrary.R.layout.layout_bottom_two_3);
      layoutIds.put("layout/layout_business_item_0", com.sf.mylibrary.R.layout.layout_business_item);
      layoutIds.put("layout/layout_business_item_head_0", com.sf.mylibrary.R.layout.layout_business_item_head);
      layoutIds.put("layout/layout_dispatch_detail_msg_error_0", com.sf.mylibrary.R.layout.layout_dispatch_detail_msg_error);
      layoutIds.put("layout/layout_dispatch_head_station_name_title_0", com.sf.mylibrary.R.layout.layout_dispatch_head_station_name_title);
      layoutIds.put("layout/layout_dispatch_head_title_0", com.sf.mylibrary.R.layout.layout_dispatch_head_title);
      layoutIds.put("layout/layout_dispatch_new_manager_list_detail_0", com.sf.mylibrary.R.layout.layout_dispatch_new_manager_list_detail);
      layoutIds.put("layout/layout_dispatch_search_phone_title_0", com.sf.mylibrary.R.layout.layout_dispatch_search_phone_title);
      layoutIds.put("layout/layout_dispatch_task_0", com.sf.mylibrary.R.layout.layout_dispatch_task);
      layoutIds.put("layout/layout_error_empty_0", com.sf.mylibrary.R.layout.layout_error_empty);
      layoutIds.put("layout/layout_floating_name_input_0", com.sf.mylibrary.R.layout.layout_floating_name_input);
      layoutIds.put("layout/layout_home_deliver_notice_setting_0", com.sf.mylibrary.R.layout.layout_home_deliver_notice_setting);
      layoutIds.put("layout/layout_home_deliver_sign_notice_setting_0", com.sf.mylibrary.R.layout.layout_home_deliver_sign_notice_setting);
      layoutIds.put("layout/layout_insurance_service_0", com.sf.mylibrary.R.layout.layout_insurance_service);
      layoutIds.put("layout/layout_message_item_head_0", com.sf.mylibrary.R.layout.layout_message_item_head);
      layoutIds.put("layout/layout_migration_description_view_0", com.sf.mylibrary.R.layout.layout_migration_description_view);
      layoutIds.put("layout/layout_notice_bottom_operation_0", com.sf.mylibrary.R.layout.layout_notice_bottom_operation);
      layoutIds.put("layout/layout_notice_setting_0", com.sf.mylibrary.R.layout.layout_notice_setting);
      layoutIds.put("layout/layout_packing_materiel_item_0", com.sf.mylibrary.R.layout.layout_packing_materiel_item);
      layoutIds.put("layout/layout_parent_and_child_station_0", com.sf.mylibrary.R.layout.layout_parent_and_child_station);
      layoutIds.put("layout/layout_refresh_list_0", com.sf.mylibrary.R.layout.layout_refresh_list);
      layoutIds.put("layout/layout_refresh_list_new_0", com.sf.mylibrary.R.layout.layout_refresh_list_new);
      layoutIds.put("layout/layout_refresh_list_top_0", com.sf.mylibrary.R.layout.layout_refresh_list_top);
      layoutIds.put("layout/layout_scan_item_search_0", com.sf.mylibrary.R.layout.layout_scan_item_search);
      layoutIds.put("layout/layout_scan_question_select_0", com.sf.mylibrary.R.layout.layout_scan_question_select);
      layoutIds.put("layout/layout_scan_take_stock_num_0", com.sf.mylibrary.R.layout.layout_scan_take_stock_num);
      layoutIds.put("layout/layout_send_detail_count_info_0", com.sf.mylibrary.R.layout.layout_send_detail_count_info);
      layoutIds.put("layout/layout_send_detail_count_info_pop_0", com.sf.mylibrary.R.layout.layout_send_detail_count_info_pop);
      layoutIds.put("layout/layout_send_input_contacts_0", com.sf.mylibrary.R.layout.layout_send_input_contacts);
      layoutIds.put("layout/layout_send_order_detail_info_view_0", com.sf.mylibrary.R.layout.layout_send_order_detail_info_view);
      layoutIds.put("layout/layout_share_bottom_content_0", com.sf.mylibrary.R.layout.layout_share_bottom_content);
      layoutIds.put("layout/layout_sign_operation_0", com.sf.mylibrary.R.layout.layout_sign_operation);
      layoutIds.put("layout/layout_station_address_content_0", com.sf.mylibrary.R.layout.layout_station_address_content);
      layoutIds.put("layout/layout_table_refresh_list_0", com.sf.mylibrary.R.layout.layout_table_refresh_list);
      layoutIds.put("layout/layout_text_item_0", com.sf.mylibrary.R.layout.layout_text_item);
      layoutIds.put("layout/layout_title_0", com.sf.mylibrary.R.layout.layout_title);
      layoutIds.put("layout/layout_title_blue_0", com.sf.mylibrary.R.layout.layout_title_blue);
      layoutIds.put("layout/layout_title_dark_blue_0", com.sf.mylibrary.R.layout.layout_title_dark_blue);
      layoutIds.put("layout/layout_top_day_0", com.sf.mylibrary.R.layout.layout_top_day);
      layoutIds.put("layout/layout_transfer_bottom_operation_0", com.sf.mylibrary.R.layout.layout_transfer_bottom_operation);
      layoutIds.put("layout/layout_value_added_service_0", com.sf.mylibrary.R.layout.layout_value_added_service);
      layoutIds.put("layout/layout_ver_flipper_0", com.sf.mylibrary.R.layout.layout_ver_flipper);
      layoutIds.put("layout/layout_warehousing_bottom_operation_0", com.sf.mylibrary.R.layout.layout_warehousing_bottom_operation);
      layoutIds.put("layout/layout_warehousing_bottom_operation_new_0", com.sf.mylibrary.R.layout.layout_warehousing_bottom_operation_new);
      layoutIds.put("layout/layout_watermask_0", com.sf.mylibrary.R.layout.layout_watermask);
      layoutIds.put("layout/pop_select_item_normal_new_0", com.sf.mylibrary.R.layout.pop_select_item_normal_new);
      layoutIds.put("layout/popup_list_layout_0", com.sf.mylibrary.R.layout.popup_list_layout);
      layoutIds.put("layout/popup_retention_filter_0", com.sf.mylibrary.R.layout.popup_retention_filter);
      layoutIds.put("layout/popup_send_task_search_0", com.sf.mylibrary.R.layout.popup_send_task_search);
      layoutIds.put("layout/popup_stock_search_0", com.sf.mylibrary.R.layout.popup_stock_search);
    }
  }

  /**
   * Maps binding variable ids to their names. SparseArray.get returns null for any id that was
   * never put.
   */
  private static class VariableNames {
    /**
     * A capacity of 1 fits the single entry below. Further puts grow the array.
     */
    static final SparseArray<String> variableNames = new SparseArray<String>(1);

    static {
      // Id 0 is the only id with a name, "_all".
      variableNames.put(0, "_all");
    }
  }
}
