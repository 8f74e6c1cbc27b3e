package com.sf.mylibrary;

import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

/**
 * Maps data-binding layout tags to layout resource ids through the table in LayoutIdLookup. The
 * table sits in a nested class rather than on this class, so it is not built when
 * DataBinderMapperImpl itself is loaded.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The JVM initializes this static nested class the first time it is actively used, not when the
   * outer class loads. Its static initializer runs exactly once, under the class-initialization
   * lock, so every thread that reaches layoutIds sees the map created there.
   */
  private static class LayoutIdLookup {
    // Data-binding layout tag -> layout resource id
    static final HashMap<String, Integer> layoutIds;

    static {
      // This is an initial capacity hint, not a size limit. HashMap rounds 555 up to the next
      // power of two, giving 1024 buckets. With the default load factor of 0.75 it resizes only
      // after 1024 × 0.75 = 768 entries. initLayoutIds puts 500 entries, so filling the table
      // never triggers a rehash. Growing past 768 entries still works, but costs one resize.
      int size = 555;
      // final fixes only the reference; the map itself stays mutable, so entries can still be
      // added or replaced. get returns null for a tag that has no entry. A caller that unboxes the
      // Integer result directly would then throw NullPointerException instead of getting a layout
      // id.
      layoutIds = new HashMap<String, Integer>(size);
    }

    /**
     * Every put follows one pattern: the key is "layout/" + resource name + "_0", and the value is
     * the R.layout id with that same name. put replaces whatever is already stored under a key, so
     * calling this more than once leaves the same 500 entries. A key repeated within the list
     * would keep only the id from its last occurrence, with no error. Keys are matched with
     * String.equals: the whole string, case-sensitive.
     */
    private static void initLayoutIds() {
      // Entries run in alphabetical order of resource name, grouped by prefix (activity_,
      // adapter_, auto_, dialog_, fragment_, item_, layout_). HashMap keeps no order, so this
      // ordering only makes entries easier to find and does not affect lookups. For a new layout,
      // use the same name in both the key string and the R.layout field. A mismatch compiles, but
      // the tag then resolves to a different layout.
      layoutIds.put("layout/activity_about_new_0", R.layout.activity_about_new);
      layoutIds.put("layout/activity_about_setting_0", R.layout.activity_about_setting);
      layoutIds.put("layout/activity_access_control_equipment_detail_0", R.layout.activity_access_control_equipment_detail);
      layoutIds.put("layout/activity_activity_center_0", R.layout.activity_activity_center);
      layoutIds.put("layout/activity_add_access_control_equipment_0", R.layout.activity_add_access_control_equipment);
      layoutIds.put("layout/activity_add_bank_card_0", R.layout.activity_add_bank_card);
      layoutIds.put("layout/activity_add_bill_code_source_0", R.layout.activity_add_bill_code_source);
      layoutIds.put("layout/activity_add_contact_0", R.layout.activity_add_contact);
      layoutIds.put("layout/activity_add_currier_code_0", R.layout.activity_add_currier_code);
      layoutIds.put("layout/activity_add_express_brand_0", R.layout.activity_add_express_brand);
      layoutIds.put("layout/activity_add_express_cabinet_0", R.layout.activity_add_express_cabinet);
      layoutIds.put("layout/activity_add_flash_lamp_0", R.layout.activity_add_flash_lamp);
      layoutIds.put("layout/activity_add_flash_lamp_station_0", R.layout.activity_add_flash_lamp_station);
      layoutIds.put("layout/activity_add_new_bill_code_source_0", R.layout.activity_add_new_bill_code_source);
      layoutIds.put("layout/activity_add_site_0", R.layout.activity_add_site);
      layoutIds.put("layout/activity_added_child_station_0", R.layout.activity_added_child_station);
      layoutIds.put("layout/activity_added_shelf_num_0", R.layout.activity_added_shelf_num);
      layoutIds.put("layout/activity_added_station_0", R.layout.activity_added_station);
      layoutIds.put("layout/activity_address_edit_0", R.layout.activity_address_edit);
      layoutIds.put("layout/activity_address_manager_0", R.layout.activity_address_manager);
      layoutIds.put("layout/activity_aio_scan_0", R.layout.activity_aio_scan);
      layoutIds.put("layout/activity_appointment_take_parts_0", R.layout.activity_appointment_take_parts);
      layoutIds.put("layout/activity_bank_card_list_0", R.layout.activity_bank_card_list);
      layoutIds.put("layout/activity_bank_card_listview_foot_0", R.layout.activity_bank_card_listview_foot);
      layoutIds.put("layout/activity_bill_code_source_auth_0", R.layout.activity_bill_code_source_auth);
      layoutIds.put("layout/activity_bill_code_source_manager_0", R.layout.activity_bill_code_source_manager);
      layoutIds.put("layout/activity_bind_sf_id_0", R.layout.activity_bind_sf_id);
      layoutIds.put("layout/activity_bound_device_list_0", R.layout.activity_bound_device_list);
      layoutIds.put("layout/activity_bound_flash_lamp_list_0", R.layout.activity_bound_flash_lamp_list);
      layoutIds.put("layout/activity_bound_flash_lamp_station_list_0", R.layout.activity_bound_flash_lamp_station_list);
      layoutIds.put("layout/activity_build_code_batch_0", R.layout.activity_build_code_batch);
      layoutIds.put("layout/activity_business_time_0", R.layout.activity_business_time);
      layoutIds.put("layout/activity_camera_list_0", R.layout.activity_camera_list);
      layoutIds.put("layout/activity_cancel_account_step_one_0", R.layout.activity_cancel_account_step_one);
      layoutIds.put("layout/activity_cancel_account_step_two_0", R.layout.activity_cancel_account_step_two);
      layoutIds.put("layout/activity_check_stock_0", R.layout.activity_check_stock);
      layoutIds.put("layout/activity_child_setting_0", R.layout.activity_child_setting);
      layoutIds.put("layout/activity_child_station_0", R.layout.activity_child_station);
      layoutIds.put("layout/activity_child_station_detail_0", R.layout.activity_child_station_detail);
      layoutIds.put("layout/activity_code_login_0", R.layout.activity_code_login);
      layoutIds.put("layout/activity_collection_charge_0", R.layout.activity_collection_charge);
      layoutIds.put("layout/activity_collection_detail_0", R.layout.activity_collection_detail);
      layoutIds.put("layout/activity_collection_recharge_0", R.layout.activity_collection_recharge);
      layoutIds.put("layout/activity_commission_0", R.layout.activity_commission);
      layoutIds.put("layout/activity_commission_day_list_0", R.layout.activity_commission_day_list);
      layoutIds.put("layout/activity_commission_detail_0", R.layout.activity_commission_detail);
      layoutIds.put("layout/activity_convenience_store_0", R.layout.activity_convenience_store);
      layoutIds.put("layout/activity_courier_collection_charge_0", R.layout.activity_courier_collection_charge);
      layoutIds.put("layout/activity_courier_detail_0", R.layout.activity_courier_detail);
      layoutIds.put("layout/activity_courier_manager_0", R.layout.activity_courier_manager);
      layoutIds.put("layout/activity_create_site_0", R.layout.activity_create_site);
      layoutIds.put("layout/activity_custom_camera_0", R.layout.activity_custom_camera);
      layoutIds.put("layout/activity_customer_detail_0", R.layout.activity_customer_detail);
      layoutIds.put("layout/activity_customer_manager_0", R.layout.activity_customer_manager);
      layoutIds.put("layout/activity_customer_search_0", R.layout.activity_customer_search);
      layoutIds.put("layout/activity_de_wu_send_detail_0", R.layout.activity_de_wu_send_detail);
      layoutIds.put("layout/activity_deliver_take_code_0", R.layout.activity_deliver_take_code);
      layoutIds.put("layout/activity_deliver_wait_loading_0", R.layout.activity_deliver_wait_loading);
      layoutIds.put("layout/activity_deposit_management_0", R.layout.activity_deposit_management);
      layoutIds.put("layout/activity_detail_modify_0", R.layout.activity_detail_modify);
      layoutIds.put("layout/activity_device_add_0", R.layout.activity_device_add);
      layoutIds.put("layout/activity_device_bind_0", R.layout.activity_device_bind);
      layoutIds.put("layout/activity_device_detail_0", R.layout.activity_device_detail);
      layoutIds.put("layout/activity_device_list_0", R.layout.activity_device_list);
      layoutIds.put("layout/activity_device_managerment_new_0", R.layout.activity_device_managerment_new);
      layoutIds.put("layout/activity_direct_info_scanning_setting_0", R.layout.activity_direct_info_scanning_setting);
      layoutIds.put("layout/activity_disable_station_rest_0", R.layout.activity_disable_station_rest);
      layoutIds.put("layout/activity_dispatch_detail_0", R.layout.activity_dispatch_detail);
      layoutIds.put("layout/activity_dispatch_order_child_search_0", R.layout.activity_dispatch_order_child_search);
      layoutIds.put("layout/activity_dispatch_order_search_0", R.layout.activity_dispatch_order_search);
      layoutIds.put("layout/activity_dispatch_order_search_only_0", R.layout.activity_dispatch_order_search_only);
      layoutIds.put("layout/activity_dispatch_search_phone_detail_0", R.layout.activity_dispatch_search_phone_detail);
      layoutIds.put("layout/activity_douyin_send_detail_0", R.layout.activity_douyin_send_detail);
      layoutIds.put("layout/activity_electronic_commerce_send_0", R.layout.activity_electronic_commerce_send);
      layoutIds.put("layout/activity_enter_warehousing_list_0", R.layout.activity_enter_warehousing_list);
      layoutIds.put("layout/activity_express_brand_manager_0", R.layout.activity_express_brand_manager);
      layoutIds.put("layout/activity_express_brand_service_0", R.layout.activity_express_brand_service);
      layoutIds.put("layout/activity_express_brand_statistics_0", R.layout.activity_express_brand_statistics);
      layoutIds.put("layout/activity_express_cabinet_detail_0", R.layout.activity_express_cabinet_detail);
      layoutIds.put("layout/activity_express_cabinet_list_0", R.layout.activity_express_cabinet_list);
      layoutIds.put("layout/activity_finance_flow_0", R.layout.activity_finance_flow);
      layoutIds.put("layout/activity_flash_lamp_detail_0", R.layout.activity_flash_lamp_detail);
      layoutIds.put("layout/activity_flash_lamp_manager_0", R.layout.activity_flash_lamp_manager);
      layoutIds.put("layout/activity_flash_lamp_manager_detail_0", R.layout.activity_flash_lamp_manager_detail);
      layoutIds.put("layout/activity_flash_lamp_station_detail_0", R.layout.activity_flash_lamp_station_detail);
      layoutIds.put("layout/activity_floating_input_0", R.layout.activity_floating_input);
      layoutIds.put("layout/activity_flow_detail_0", R.layout.activity_flow_detail);
      layoutIds.put("layout/activity_forget_pwd_0", R.layout.activity_forget_pwd);
      layoutIds.put("layout/activity_home_0", R.layout.activity_home);
      layoutIds.put("layout/activity_home_deliver_0", R.layout.activity_home_deliver);
      layoutIds.put("layout/activity_home_deliver_info_scanning_setting_0", R.layout.activity_home_deliver_info_scanning_setting);
      layoutIds.put("layout/activity_home_deliver_list_0", R.layout.activity_home_deliver_list);
      layoutIds.put("layout/activity_home_deliver_setting_0", R.layout.activity_home_deliver_setting);
      layoutIds.put("layout/activity_insured_service_0", R.layout.activity_insured_service);
      layoutIds.put("layout/activity_intercept_import_0", R.layout.activity_intercept_import);
      layoutIds.put("layout/activity_join_site_0", R.layout.activity_join_site);
      layoutIds.put("layout/activity_key_auth_0", R.layout.activity_key_auth);
      layoutIds.put("layout/activity_login_0", R.layout.activity_login);
      layoutIds.put("layout/activity_message_notice_0", R.layout.activity_message_notice);
      layoutIds.put("layout/activity_modify_password_0", R.layout.activity_modify_password);
      layoutIds.put("layout/activity_modify_phone_0", R.layout.activity_modify_phone);
      layoutIds.put("layout/activity_monitor_add_0", R.layout.activity_monitor_add);
      layoutIds.put("layout/activity_monitor_detail_0", R.layout.activity_monitor_detail);
      layoutIds.put("layout/activity_more_package_0", R.layout.activity_more_package);
      layoutIds.put("layout/activity_my_task_0", R.layout.activity_my_task);
      layoutIds.put("layout/activity_my_team_0", R.layout.activity_my_team);
      layoutIds.put("layout/activity_my_team_detail_0", R.layout.activity_my_team_detail);
      layoutIds.put("layout/activity_my_video_player_0", R.layout.activity_my_video_player);
      layoutIds.put("layout/activity_new_base_scan_0", R.layout.activity_new_base_scan);
      layoutIds.put("layout/activity_new_pwd_0", R.layout.activity_new_pwd);
      layoutIds.put("layout/activity_newpwd_success_0", R.layout.activity_newpwd_success);
      layoutIds.put("layout/activity_notice_account_details_0", R.layout.activity_notice_account_details);
      layoutIds.put("layout/activity_notice_drafts_0", R.layout.activity_notice_drafts);
      layoutIds.put("layout/activity_notice_drafts_details_0", R.layout.activity_notice_drafts_details);
      layoutIds.put("layout/activity_notice_fail_0", R.layout.activity_notice_fail);
      layoutIds.put("layout/activity_notice_fail_new_0", R.layout.activity_notice_fail_new);
      layoutIds.put("layout/activity_notice_management_0", R.layout.activity_notice_management);
      layoutIds.put("layout/activity_notice_new_record_0", R.layout.activity_notice_new_record);
      layoutIds.put("layout/activity_notice_recharge_0", R.layout.activity_notice_recharge);
      layoutIds.put("layout/activity_notice_recharge_record_detail_0", R.layout.activity_notice_recharge_record_detail);
      layoutIds.put("layout/activity_notice_record_0", R.layout.activity_notice_record);
      layoutIds.put("layout/activity_notice_setting_0", R.layout.activity_notice_setting);
      layoutIds.put("layout/activity_notice_template_0", R.layout.activity_notice_template);
      layoutIds.put("layout/activity_notice_template_diy_0", R.layout.activity_notice_template_diy);
      layoutIds.put("layout/activity_only_fragment_0", R.layout.activity_only_fragment);
      layoutIds.put("layout/activity_only_sign_0", R.layout.activity_only_sign);
      layoutIds.put("layout/activity_open_home_deliver_0", R.layout.activity_open_home_deliver);
      layoutIds.put("layout/activity_open_privacy_pkg_0", R.layout.activity_open_privacy_pkg);
      layoutIds.put("layout/activity_open_temporary_0", R.layout.activity_open_temporary);
      layoutIds.put("layout/activity_order_cancel_reason_0", R.layout.activity_order_cancel_reason);
      layoutIds.put("layout/activity_other_reason_0", R.layout.activity_other_reason);
      layoutIds.put("layout/activity_owned_station_0", R.layout.activity_owned_station);
      layoutIds.put("layout/activity_packet_trace_0", R.layout.activity_packet_trace);
      layoutIds.put("layout/activity_packing_materiel_0", R.layout.activity_packing_materiel);
      layoutIds.put("layout/activity_parent_station_0", R.layout.activity_parent_station);
      layoutIds.put("layout/activity_personal_information_0", R.layout.activity_personal_information);
      layoutIds.put("layout/activity_personal_setting_0", R.layout.activity_personal_setting);
      layoutIds.put("layout/activity_personal_verified_0", R.layout.activity_personal_verified);
      layoutIds.put("layout/activity_personal_verified_new_0", R.layout.activity_personal_verified_new);
      layoutIds.put("layout/activity_print_template_0", R.layout.activity_print_template);
      layoutIds.put("layout/activity_privacy_build_code_0", R.layout.activity_privacy_build_code);
      layoutIds.put("layout/activity_quotation_0", R.layout.activity_quotation);
      layoutIds.put("layout/activity_quotation_detail_0", R.layout.activity_quotation_detail);
      layoutIds.put("layout/activity_recharge_success_0", R.layout.activity_recharge_success);
      layoutIds.put("layout/activity_recruitment_apply_0", R.layout.activity_recruitment_apply);
      layoutIds.put("layout/activity_recruitment_qr_code_0", R.layout.activity_recruitment_qr_code);
      layoutIds.put("layout/activity_region_price_0", R.layout.activity_region_price);
      layoutIds.put("layout/activity_register_modify_0", R.layout.activity_register_modify);
      layoutIds.put("layout/activity_register_new_0", R.layout.activity_register_new);
      layoutIds.put("layout/activity_remote_door_opening_0", R.layout.activity_remote_door_opening);
      layoutIds.put("layout/activity_remote_setting_0", R.layout.activity_remote_setting);
      layoutIds.put("layout/activity_replace_sign_0", R.layout.activity_replace_sign);
      layoutIds.put("layout/activity_retained_parts_new_0", R.layout.activity_retained_parts_new);
      layoutIds.put("layout/activity_retation_time_0", R.layout.activity_retation_time);
      layoutIds.put("layout/activity_retention_setting_0", R.layout.activity_retention_setting);
      layoutIds.put("layout/activity_return_parts_out_0", R.layout.activity_return_parts_out);
      layoutIds.put("layout/activity_return_warehouse_0", R.layout.activity_return_warehouse);
      layoutIds.put("layout/activity_reward_ad_0", R.layout.activity_reward_ad);
      layoutIds.put("layout/activity_route_re_push_0", R.layout.activity_route_re_push);
      layoutIds.put("layout/activity_scan_barcode_0", R.layout.activity_scan_barcode);
      layoutIds.put("layout/activity_scan_input_take_picture_0", R.layout.activity_scan_input_take_picture);
      layoutIds.put("layout/activity_scan_query_piece_0", R.layout.activity_scan_query_piece);
      layoutIds.put("layout/activity_scan_question_0", R.layout.activity_scan_question);
      layoutIds.put("layout/activity_scan_send_material_0", R.layout.activity_scan_send_material);
      layoutIds.put("layout/activity_scan_single_stock_0", R.layout.activity_scan_single_stock);
      layoutIds.put("layout/activity_scan_take_stock_new_0", R.layout.activity_scan_take_stock_new);
      layoutIds.put("layout/activity_scan_wait_stock_0", R.layout.activity_scan_wait_stock);
      layoutIds.put("layout/activity_scanning_setting_0", R.layout.activity_scanning_setting);
      layoutIds.put("layout/activity_scanning_warehousing_0", R.layout.activity_scanning_warehousing);
      layoutIds.put("layout/activity_search_flash_lamp_0", R.layout.activity_search_flash_lamp);
      layoutIds.put("layout/activity_search_print_device_0", R.layout.activity_search_print_device);
      layoutIds.put("layout/activity_search_printer_bind_0", R.layout.activity_search_printer_bind);
      layoutIds.put("layout/activity_select_courier_0", R.layout.activity_select_courier);
      // The trailing "_0" keeps short names apart from longer ones. "layout/activity_send_0" is
      // not a prefix of "layout/activity_send_detail_0", though "activity_send" is a prefix of
      // "activity_send_detail".
      layoutIds.put("layout/activity_send_0", R.layout.activity_send);
      layoutIds.put("layout/activity_send_child_volume_0", R.layout.activity_send_child_volume);
      layoutIds.put("layout/activity_send_detail_0", R.layout.activity_send_detail);
      layoutIds.put("layout/activity_send_goods_normal_type_0", R.layout.activity_send_goods_normal_type);
      layoutIds.put("layout/activity_send_input_0", R.layout.activity_send_input);
      layoutIds.put("layout/activity_send_order_search_0", R.layout.activity_send_order_search);
      layoutIds.put("layout/activity_send_setting_0", R.layout.activity_send_setting);
      layoutIds.put("layout/activity_send_sign_0", R.layout.activity_send_sign);
      layoutIds.put("layout/activity_sf_business_0", R.layout.activity_sf_business);
      layoutIds.put("layout/activity_shelf_list_new_0", R.layout.activity_shelf_list_new);
      layoutIds.put("layout/activity_shelf_num_manager_0", R.layout.activity_shelf_num_manager);
      layoutIds.put("layout/activity_shelves_list_0", R.layout.activity_shelves_list);
      layoutIds.put("layout/activity_shuttle_0", R.layout.activity_shuttle);
      layoutIds.put("layout/activity_shuttle_detail_0", R.layout.activity_shuttle_detail);
      layoutIds.put("layout/activity_shuttle_single_0", R.layout.activity_shuttle_single);
      layoutIds.put("layout/activity_shuttle_wait_list_0", R.layout.activity_shuttle_wait_list);
      layoutIds.put("layout/activity_sign_pay_0", R.layout.activity_sign_pay);
      layoutIds.put("layout/activity_simple_list_0", R.layout.activity_simple_list);
      layoutIds.put("layout/activity_station_address_0", R.layout.activity_station_address);
      layoutIds.put("layout/activity_station_base_info_modify_0", R.layout.activity_station_base_info_modify);
      layoutIds.put("layout/activity_station_business_time_0", R.layout.activity_station_business_time);
      layoutIds.put("layout/activity_station_ft_location_0", R.layout.activity_station_ft_location);
      layoutIds.put("layout/activity_station_information_0", R.layout.activity_station_information);
      layoutIds.put("layout/activity_station_location_0", R.layout.activity_station_location);
      layoutIds.put("layout/activity_station_qr_code_0", R.layout.activity_station_qr_code);
      layoutIds.put("layout/activity_station_qr_code_new_0", R.layout.activity_station_qr_code_new);
      layoutIds.put("layout/activity_station_status_information_0", R.layout.activity_station_status_information);
      layoutIds.put("layout/activity_station_verified_0", R.layout.activity_station_verified);
      layoutIds.put("layout/activity_statistics_data_0", R.layout.activity_statistics_data);
      layoutIds.put("layout/activity_statistics_exp_detail_0", R.layout.activity_statistics_exp_detail);
      layoutIds.put("layout/activity_switch_flash_lamp_0", R.layout.activity_switch_flash_lamp);
      layoutIds.put("layout/activity_take_code_print_0", R.layout.activity_take_code_print);
      layoutIds.put("layout/activity_take_number_setting_0", R.layout.activity_take_number_setting);
      layoutIds.put("layout/activity_template_notice_new_0", R.layout.activity_template_notice_new);
      layoutIds.put("layout/activity_town_agency_0", R.layout.activity_town_agency);
      layoutIds.put("layout/activity_transfer_0", R.layout.activity_transfer);
      layoutIds.put("layout/activity_transfer_complete_0", R.layout.activity_transfer_complete);
      layoutIds.put("layout/activity_transfer_connection_0", R.layout.activity_transfer_connection);
      layoutIds.put("layout/activity_transfer_notice_setting_0", R.layout.activity_transfer_notice_setting);
      layoutIds.put("layout/activity_transfer_setting_0", R.layout.activity_transfer_setting);
      layoutIds.put("layout/activity_unchecked_list_0", R.layout.activity_unchecked_list);
      layoutIds.put("layout/activity_value_added_service_0", R.layout.activity_value_added_service);
      layoutIds.put("layout/activity_verify_info_form_phone_0", R.layout.activity_verify_info_form_phone);
      layoutIds.put("layout/activity_vip_send_detail_0", R.layout.activity_vip_send_detail);
      layoutIds.put("layout/activity_wait_list_privacy_phone_0", R.layout.activity_wait_list_privacy_phone);
      layoutIds.put("layout/activity_wait_send_task_0", R.layout.activity_wait_send_task);
      layoutIds.put("layout/activity_waybill_notice_record_0", R.layout.activity_waybill_notice_record);
      layoutIds.put("layout/activity_web_0", R.layout.activity_web);
      layoutIds.put("layout/activity_white_setting_list_0", R.layout.activity_white_setting_list);
      layoutIds.put("layout/activity_withdrawal_0", R.layout.activity_withdrawal);
      layoutIds.put("layout/activity_work_message_detail_0", R.layout.activity_work_message_detail);
      layoutIds.put("layout/activity_workbench_message_0", R.layout.activity_workbench_message);
      // The adapter_ layouts start here; this group is also kept in alphabetical order.
      layoutIds.put("layout/adapter_access_control_equipment_0", R.layout.adapter_access_control_equipment);
      layoutIds.put("layout/adapter_add_remark_0", R.layout.adapter_add_remark);
      layoutIds.put("layout/adapter_add_sign_type_0", R.layout.adapter_add_sign_type);
      layoutIds.put("layout/adapter_appointment_take_parts_0", R.layout.adapter_appointment_take_parts);
      layoutIds.put("layout/adapter_area_list_item_0", R.layout.adapter_area_list_item);
      layoutIds.put("layout/adapter_area_title_list_item_0", R.layout.adapter_area_title_list_item);
      layoutIds.put("layout/adapter_bank_card_list_0", R.layout.adapter_bank_card_list);
      layoutIds.put("layout/adapter_bill_code_source_0", R.layout.adapter_bill_code_source);
      layoutIds.put("layout/adapter_bill_code_source_manager_0", R.layout.adapter_bill_code_source_manager);
      layoutIds.put("layout/adapter_bill_code_source_select_0", R.layout.adapter_bill_code_source_select);
      layoutIds.put("layout/adapter_bill_code_source_type_0", R.layout.adapter_bill_code_source_type);
      layoutIds.put("layout/adapter_bound_access_control_item_0", R.layout.adapter_bound_access_control_item);
      layoutIds.put("layout/adapter_build_code_batch_item_0", R.layout.adapter_build_code_batch_item);
      layoutIds.put("layout/adapter_business_new_item_0", R.layout.adapter_business_new_item);
      layoutIds.put("layout/adapter_cancel_send_0", R.layout.adapter_cancel_send);
      layoutIds.put("layout/adapter_cancel_send_inner_0", R.layout.adapter_cancel_send_inner);
      layoutIds.put("layout/adapter_check_item_0", R.layout.adapter_check_item);
      layoutIds.put("layout/adapter_check_new_item_0", R.layout.adapter_check_new_item);
      layoutIds.put("layout/adapter_check_unit_item_0", R.layout.adapter_check_unit_item);
      layoutIds.put("layout/adapter_clerk_management_item_0", R.layout.adapter_clerk_management_item);
      layoutIds.put("layout/adapter_collection_charge_list_0", R.layout.adapter_collection_charge_list);
      layoutIds.put("layout/adapter_collection_waybill_list_0", R.layout.adapter_collection_waybill_list);
      layoutIds.put("layout/adapter_commission_day_list_0", R.layout.adapter_commission_day_list);
      layoutIds.put("layout/adapter_commission_list_0", R.layout.adapter_commission_list);
      layoutIds.put("layout/adapter_cooperative_brand_info_item_0", R.layout.adapter_cooperative_brand_info_item);
      layoutIds.put("layout/adapter_cooperative_courierl_item_0", R.layout.adapter_cooperative_courierl_item);
      layoutIds.put("layout/adapter_courier_collection_charge_list_0", R.layout.adapter_courier_collection_charge_list);
      layoutIds.put("layout/adapter_courier_manager_0", R.layout.adapter_courier_manager);
      layoutIds.put("layout/adapter_custemer_info_0", R.layout.adapter_custemer_info);
      layoutIds.put("layout/adapter_custom_mine_0", R.layout.adapter_custom_mine);
      layoutIds.put("layout/adapter_custom_mine_inner_0", R.layout.adapter_custom_mine_inner);
      layoutIds.put("layout/adapter_custom_operation_tag_0", R.layout.adapter_custom_operation_tag);
      layoutIds.put("layout/adapter_customer_address_item_0", R.layout.adapter_customer_address_item);
      layoutIds.put("layout/adapter_customer_alias_item_0", R.layout.adapter_customer_alias_item);
      layoutIds.put("layout/adapter_customer_detail_alias_0", R.layout.adapter_customer_detail_alias);
      layoutIds.put("layout/adapter_customer_manager_item_0", R.layout.adapter_customer_manager_item);
      layoutIds.put("layout/adapter_deliver_call_btn_0", R.layout.adapter_deliver_call_btn);
      layoutIds.put("layout/adapter_deliver_scan_pic_0", R.layout.adapter_deliver_scan_pic);
      layoutIds.put("layout/adapter_deliver_wait_load_0", R.layout.adapter_deliver_wait_load);
      layoutIds.put("layout/adapter_deliver_wait_load_pic_0", R.layout.adapter_deliver_wait_load_pic);
      layoutIds.put("layout/adapter_device_item_0", R.layout.adapter_device_item);
      layoutIds.put("layout/adapter_dispatch_call_btn_0", R.layout.adapter_dispatch_call_btn);
      layoutIds.put("layout/adapter_dispatch_call_btn_new_0", R.layout.adapter_dispatch_call_btn_new);
      layoutIds.put("layout/adapter_dispatch_detail_card_0", R.layout.adapter_dispatch_detail_card);
      layoutIds.put("layout/adapter_dispatch_list_call_btn_0", R.layout.adapter_dispatch_list_call_btn);
      layoutIds.put("layout/adapter_dispatch_manager_list_0", R.layout.adapter_dispatch_manager_list);
      layoutIds.put("layout/adapter_dispatch_new_dialog_manager_list_0", R.layout.adapter_dispatch_new_dialog_manager_list);
      layoutIds.put("layout/adapter_dispatch_new_manager_list_0", R.layout.adapter_dispatch_new_manager_list);
      layoutIds.put("layout/adapter_dispatch_tag_0", R.layout.adapter_dispatch_tag);
      layoutIds.put("layout/adapter_dispatch_tag_new_0", R.layout.adapter_dispatch_tag_new);
      layoutIds.put("layout/adapter_douyin_return_0", R.layout.adapter_douyin_return);
      layoutIds.put("layout/adapter_employee_info_0", R.layout.adapter_employee_info);
      layoutIds.put("layout/adapter_employee_inner_permission_item_0", R.layout.adapter_employee_inner_permission_item);
      layoutIds.put("layout/adapter_employee_permission_item_0", R.layout.adapter_employee_permission_item);
      layoutIds.put("layout/adapter_empty_view_0", R.layout.adapter_empty_view);
      layoutIds.put("layout/adapter_enter_warehousing_list_0", R.layout.adapter_enter_warehousing_list);
      layoutIds.put("layout/adapter_express_brand_0", R.layout.adapter_express_brand);
      layoutIds.put("layout/adapter_express_brand_service_0", R.layout.adapter_express_brand_service);
      layoutIds.put("layout/adapter_express_brand_service_new_0", R.layout.adapter_express_brand_service_new);
      layoutIds.put("layout/adapter_express_brand_statistics_0", R.layout.adapter_express_brand_statistics);
      layoutIds.put("layout/adapter_express_cabinet_0", R.layout.adapter_express_cabinet);
      layoutIds.put("layout/adapter_express_info_0", R.layout.adapter_express_info);
      layoutIds.put("layout/adapter_express_single_select_0", R.layout.adapter_express_single_select);
      layoutIds.put("layout/adapter_finance_flow_0", R.layout.adapter_finance_flow);
      layoutIds.put("layout/adapter_flash_lamp_0", R.layout.adapter_flash_lamp);
      layoutIds.put("layout/adapter_flash_lamp_color_0", R.layout.adapter_flash_lamp_color);
      layoutIds.put("layout/adapter_flash_lamp_detail_0", R.layout.adapter_flash_lamp_detail);
      // The resource name itself ends in an underscore, so appending "_0" gives a double
      // underscore in the key. The key must keep both underscores to match the tag built from this
      // name.
      layoutIds.put("layout/adapter_flash_lamp_operation_record__0", R.layout.adapter_flash_lamp_operation_record_);
      layoutIds.put("layout/adapter_function_menu_0", R.layout.adapter_function_menu);
      layoutIds.put("layout/adapter_function_person_menu_0", R.layout.adapter_function_person_menu);
      layoutIds.put("layout/adapter_good_ass_layout_0", R.layout.adapter_good_ass_layout);
      layoutIds.put("layout/adapter_group_layout_0", R.layout.adapter_group_layout);
      layoutIds.put("layout/adapter_home_branch_num_0", R.layout.adapter_home_branch_num);
      layoutIds.put("layout/adapter_home_deliver_floor_0", R.layout.adapter_home_deliver_floor);
      layoutIds.put("layout/adapter_home_deliver_inner_customer_0", R.layout.adapter_home_deliver_inner_customer);
      layoutIds.put("layout/adapter_home_deliver_inner_house_0", R.layout.adapter_home_deliver_inner_house);
      layoutIds.put("layout/adapter_home_deliver_list_detail_0", R.layout.adapter_home_deliver_list_detail);
      layoutIds.put("layout/adapter_home_deliver_span_title_0", R.layout.adapter_home_deliver_span_title);
      layoutIds.put("layout/adapter_icon_check_item_0", R.layout.adapter_icon_check_item);
      layoutIds.put("layout/adapter_image_0", R.layout.adapter_image);
      layoutIds.put("layout/adapter_image_add_0", R.layout.adapter_image_add);
      layoutIds.put("layout/adapter_insurance_service_0", R.layout.adapter_insurance_service);
      layoutIds.put("layout/adapter_intercept_import_0", R.layout.adapter_intercept_import);
      layoutIds.put("layout/adapter_inventory_list_0", R.layout.adapter_inventory_list);
      layoutIds.put("layout/adapter_layout_message_text_content_0", R.layout.adapter_layout_message_text_content);
      layoutIds.put("layout/adapter_location_address_info_0", R.layout.adapter_location_address_info);
      layoutIds.put("layout/adapter_more_package_customer_0", R.layout.adapter_more_package_customer);
      layoutIds.put("layout/adapter_more_package_waybill_0", R.layout.adapter_more_package_waybill);
      layoutIds.put("layout/adapter_my_task_0", R.layout.adapter_my_task);
      layoutIds.put("layout/adapter_notice_account_details_0", R.layout.adapter_notice_account_details);
      layoutIds.put("layout/adapter_notice_drafts_0", R.layout.adapter_notice_drafts);
      layoutIds.put("layout/adapter_notice_drafts_template_0", R.layout.adapter_notice_drafts_template);
      layoutIds.put("layout/adapter_notice_fail_item_0", R.layout.adapter_notice_fail_item);
      layoutIds.put("layout/adapter_notice_recharge_record_0", R.layout.adapter_notice_recharge_record);
      layoutIds.put("layout/adapter_notice_recharge_set_meal_0", R.layout.adapter_notice_recharge_set_meal);
      layoutIds.put("layout/adapter_notice_record_0", R.layout.adapter_notice_record);
      layoutIds.put("layout/adapter_notice_select_type_item_0", R.layout.adapter_notice_select_type_item);
      layoutIds.put("layout/adapter_notice_template_0", R.layout.adapter_notice_template);
      layoutIds.put("layout/adapter_notice_template_diy_0", R.layout.adapter_notice_template_diy);
      layoutIds.put("layout/adapter_notice_template_first_diy_0", R.layout.adapter_notice_template_first_diy);
      layoutIds.put("layout/adapter_notice_template_white_0", R.layout.adapter_notice_template_white);
      layoutIds.put("layout/adapter_nvr_channel_info_0", R.layout.adapter_nvr_channel_info);
      layoutIds.put("layout/adapter_only_sign_time_0", R.layout.adapter_only_sign_time);
      layoutIds.put("layout/adapter_operation_record_0", R.layout.adapter_operation_record);
      layoutIds.put("layout/adapter_operation_record_send_0", R.layout.adapter_operation_record_send);
      layoutIds.put("layout/adapter_packet_trace_item_0", R.layout.adapter_packet_trace_item);
      layoutIds.put("layout/adapter_packing_material_detail_0", R.layout.adapter_packing_material_detail);
      layoutIds.put("layout/adapter_packing_material_detail_list_0", R.layout.adapter_packing_material_detail_list);
      layoutIds.put("layout/adapter_packing_material_span_title_0", R.layout.adapter_packing_material_span_title);
      layoutIds.put("layout/adapter_parent_and_child_station_0", R.layout.adapter_parent_and_child_station);
      layoutIds.put("layout/adapter_phone_search_list_0", R.layout.adapter_phone_search_list);
      layoutIds.put("layout/adapter_pick_up_code_item_0", R.layout.adapter_pick_up_code_item);
      layoutIds.put("layout/adapter_popup_list_layout_item_0", R.layout.adapter_popup_list_layout_item);
      layoutIds.put("layout/adapter_print_template_0", R.layout.adapter_print_template);
      layoutIds.put("layout/adapter_print_template_tab_0", R.layout.adapter_print_template_tab);
      layoutIds.put("layout/adapter_pull_down_0", R.layout.adapter_pull_down);
      layoutIds.put("layout/adapter_quotation_0", R.layout.adapter_quotation);
      layoutIds.put("layout/adapter_quotation_detail_0", R.layout.adapter_quotation_detail);
      layoutIds.put("layout/adapter_received_info_0", R.layout.adapter_received_info);
      layoutIds.put("layout/adapter_recycle_message_notice_0", R.layout.adapter_recycle_message_notice);
      layoutIds.put("layout/adapter_region_province_0", R.layout.adapter_region_province);
      layoutIds.put("layout/adapter_rention_time_0", R.layout.adapter_rention_time);
      layoutIds.put("layout/adapter_route_re_push_0", R.layout.adapter_route_re_push);
      layoutIds.put("layout/adapter_scan_question_data_item_0", R.layout.adapter_scan_question_data_item);
      layoutIds.put("layout/adapter_scan_question_data_item_bar_0", R.layout.adapter_scan_question_data_item_bar);
      layoutIds.put("layout/adapter_scan_stock_shelf_0", R.layout.adapter_scan_stock_shelf);
      layoutIds.put("layout/adapter_scan_stock_shelf_bar_0", R.layout.adapter_scan_stock_shelf_bar);
      layoutIds.put("layout/adapter_search_bind_printer_item_0", R.layout.adapter_search_bind_printer_item);
      layoutIds.put("layout/adapter_search_device_item_0", R.layout.adapter_search_device_item);
      layoutIds.put("layout/adapter_select_courier_0", R.layout.adapter_select_courier);
      layoutIds.put("layout/adapter_select_icon_text_0", R.layout.adapter_select_icon_text);
      layoutIds.put("layout/adapter_select_input_item_0", R.layout.adapter_select_input_item);
      layoutIds.put("layout/adapter_select_item_confirm_layout_0", R.layout.adapter_select_item_confirm_layout);
      layoutIds.put("layout/adapter_select_normal_list_item_0", R.layout.adapter_select_normal_list_item);
      layoutIds.put("layout/adapter_select_text_0", R.layout.adapter_select_text);
      layoutIds.put("layout/adapter_send_child_volume_0", R.layout.adapter_send_child_volume);
      layoutIds.put("layout/adapter_send_goods_type_0", R.layout.adapter_send_goods_type);
      layoutIds.put("layout/adapter_send_info_count_0", R.layout.adapter_send_info_count);
      layoutIds.put("layout/adapter_send_info_count_pop_0", R.layout.adapter_send_info_count_pop);
      layoutIds.put("layout/adapter_send_order_child_0", R.layout.adapter_send_order_child);
      layoutIds.put("layout/adapter_send_order_child_print_0", R.layout.adapter_send_order_child_print);
      layoutIds.put("layout/adapter_send_tag_0", R.layout.adapter_send_tag);
      layoutIds.put("layout/adapter_send_task_0", R.layout.adapter_send_task);
      layoutIds.put("layout/adapter_shelves_list_0", R.layout.adapter_shelves_list);
      layoutIds.put("layout/adapter_shuttle_detail_list_0", R.layout.adapter_shuttle_detail_list);
      layoutIds.put("layout/adapter_shuttle_single_0", R.layout.adapter_shuttle_single);
      layoutIds.put("layout/adapter_shuttle_task_list_0", R.layout.adapter_shuttle_task_list);
      layoutIds.put("layout/adapter_shuttle_wait_0", R.layout.adapter_shuttle_wait);
      layoutIds.put("layout/adapter_shuttle_wait_bag_inner_0", R.layout.adapter_shuttle_wait_bag_inner);
      layoutIds.put("layout/adapter_stock_list_0", R.layout.adapter_stock_list);
      layoutIds.put("layout/adapter_stock_taking_select_item_0", R.layout.adapter_stock_taking_select_item);
      layoutIds.put("layout/adapter_tabel_item_0", R.layout.adapter_tabel_item);
      layoutIds.put("layout/adapter_tag_customer_item_0", R.layout.adapter_tag_customer_item);
      layoutIds.put("layout/adapter_tag_item_0", R.layout.adapter_tag_item);
      layoutIds.put("layout/adapter_task_center_item_0", R.layout.adapter_task_center_item);
      layoutIds.put("layout/adapter_trace_card_0", R.layout.adapter_trace_card);
      layoutIds.put("layout/adapter_transfer_connection_0", R.layout.adapter_transfer_connection);
      layoutIds.put("layout/adapter_upper_lower_levels_network_item_0", R.layout.adapter_upper_lower_levels_network_item);
      layoutIds.put("layout/adapter_vertical_msg_content_0", R.layout.adapter_vertical_msg_content);
      layoutIds.put("layout/adapter_wait_send_task_list_0", R.layout.adapter_wait_send_task_list);
      layoutIds.put("layout/adapter_waybill_notice_record_0", R.layout.adapter_waybill_notice_record);
      layoutIds.put("layout/adapter_white_list_0", R.layout.adapter_white_list);
      // The auto_ layouts start here. Their names contain "activity" and "dialog" in the middle,
      // but the key is still just the full resource name plus "_0".
      layoutIds.put("layout/auto_activity_read_big_image_0", R.layout.auto_activity_read_big_image);
      layoutIds.put("layout/auto_activity_read_input_big_image_0", R.layout.auto_activity_read_input_big_image);
      layoutIds.put("layout/auto_dialog_customer_address_0", R.layout.auto_dialog_customer_address);
      layoutIds.put("layout/auto_dialog_layout_bottom_0", R.layout.auto_dialog_layout_bottom);
      // The name already ends in "_2", so the key ends in "_2_0". Only the final "_0" is the added
      // suffix; the "_2" belongs to the resource name.
      layoutIds.put("layout/auto_dialog_layout_bottom_2_0", R.layout.auto_dialog_layout_bottom_2);
      layoutIds.put("layout/auto_dialog_layout_title_0", R.layout.auto_dialog_layout_title);
      // The dialog_ layouts start here.
      layoutIds.put("layout/dialog_activity_notice_0", R.layout.dialog_activity_notice);
      layoutIds.put("layout/dialog_add_instead_info_0", R.layout.dialog_add_instead_info);
      layoutIds.put("layout/dialog_add_remark_0", R.layout.dialog_add_remark);
      layoutIds.put("layout/dialog_add_sign_type_0", R.layout.dialog_add_sign_type);
      layoutIds.put("layout/dialog_advertise_0", R.layout.dialog_advertise);
      layoutIds.put("layout/dialog_agreement_0", R.layout.dialog_agreement);
      layoutIds.put("layout/dialog_area_select_0", R.layout.dialog_area_select);
      layoutIds.put("layout/dialog_authorization_code_0", R.layout.dialog_authorization_code);
      layoutIds.put("layout/dialog_bount_access_control_item_0", R.layout.dialog_bount_access_control_item);
      layoutIds.put("layout/dialog_buttom_menu_0", R.layout.dialog_buttom_menu);
      layoutIds.put("layout/dialog_child_auth_code_0", R.layout.dialog_child_auth_code);
      layoutIds.put("layout/dialog_cooperative_courier_0", R.layout.dialog_cooperative_courier);
      layoutIds.put("layout/dialog_customer_unit_list_0", R.layout.dialog_customer_unit_list);
      layoutIds.put("layout/dialog_dou_yin_verify_code_0", R.layout.dialog_dou_yin_verify_code);
      layoutIds.put("layout/dialog_douyin_prompt_0", R.layout.dialog_douyin_prompt);
      layoutIds.put("layout/dialog_download_qr_code_0", R.layout.dialog_download_qr_code);
      layoutIds.put("layout/dialog_edit_name_input_0", R.layout.dialog_edit_name_input);
      layoutIds.put("layout/dialog_electronic_commerce_verify_code_0", R.layout.dialog_electronic_commerce_verify_code);
      layoutIds.put("layout/dialog_express_list_select_0", R.layout.dialog_express_list_select);
      layoutIds.put("layout/dialog_feedback_0", R.layout.dialog_feedback);
      layoutIds.put("layout/dialog_fresh_package_duration_0", R.layout.dialog_fresh_package_duration);
      layoutIds.put("layout/dialog_home_deliver_floor_0", R.layout.dialog_home_deliver_floor);
      // This key and the one above differ only by the "1". They are separate keys for separate
      // layouts, and a lookup for one never returns the other, because matching uses the full
      // string.
      layoutIds.put("layout/dialog_home_deliver_floor1_0", R.layout.dialog_home_deliver_floor1);
      layoutIds.put("layout/dialog_host_manual_input_0", R.layout.dialog_host_manual_input);
      layoutIds.put("layout/dialog_hours_time_0", R.layout.dialog_hours_time);
      layoutIds.put("layout/dialog_image_captch_0", R.layout.dialog_image_captch);
      layoutIds.put("layout/dialog_input_0", R.layout.dialog_input);
      layoutIds.put("layout/dialog_list_employee_0", R.layout.dialog_list_employee);
      layoutIds.put("layout/dialog_manual_input_0", R.layout.dialog_manual_input);
      layoutIds.put("layout/dialog_more_phone_0", R.layout.dialog_more_phone);
      layoutIds.put("layout/dialog_msg_code_input_0", R.layout.dialog_msg_code_input);
      layoutIds.put("layout/dialog_multiple_select_item_0", R.layout.dialog_multiple_select_item);
      layoutIds.put("layout/dialog_network_register_0", R.layout.dialog_network_register);
      layoutIds.put("layout/dialog_notice_account_details_right_0", R.layout.dialog_notice_account_details_right);
      layoutIds.put("layout/dialog_notice_error_bottom_0", R.layout.dialog_notice_error_bottom);
      layoutIds.put("layout/dialog_notice_fail_filter_0", R.layout.dialog_notice_fail_filter);
      layoutIds.put("layout/dialog_notice_template_select_0", R.layout.dialog_notice_template_select);
      layoutIds.put("layout/dialog_notice_time_0", R.layout.dialog_notice_time);
      layoutIds.put("layout/dialog_only_edit_name_unit_input_0", R.layout.dialog_only_edit_name_unit_input);
      layoutIds.put("layout/dialog_only_sign_setting_time_0", R.layout.dialog_only_sign_setting_time);
      layoutIds.put("layout/dialog_playback_time_setting_0", R.layout.dialog_playback_time_setting);
      layoutIds.put("layout/dialog_qr_code_0", R.layout.dialog_qr_code);
      layoutIds.put("layout/dialog_recriutment_payment_0", R.layout.dialog_recriutment_payment);
      layoutIds.put("layout/dialog_region_province_0", R.layout.dialog_region_province);
      layoutIds.put("layout/dialog_retention_filter_0", R.layout.dialog_retention_filter);
      layoutIds.put("layout/dialog_right_select_0", R.layout.dialog_right_select);
      layoutIds.put("layout/dialog_rollback_0", R.layout.dialog_rollback);
      layoutIds.put("layout/dialog_route_search_0", R.layout.dialog_route_search);
      layoutIds.put("layout/dialog_scan_qr_code_pay_0", R.layout.dialog_scan_qr_code_pay);
      layoutIds.put("layout/dialog_scroll_content_0", R.layout.dialog_scroll_content);
      layoutIds.put("layout/dialog_search_order_list_0", R.layout.dialog_search_order_list);
      layoutIds.put("layout/dialog_select_item_0", R.layout.dialog_select_item);
      layoutIds.put("layout/dialog_select_new_item_0", R.layout.dialog_select_new_item);
      layoutIds.put("layout/dialog_send_details_right_0", R.layout.dialog_send_details_right);
      layoutIds.put("layout/dialog_send_goods_normal_type_0", R.layout.dialog_send_goods_normal_type);
      layoutIds.put("layout/dialog_send_goods_type_0", R.layout.dialog_send_goods_type);
      layoutIds.put("layout/dialog_send_order_child_0", R.layout.dialog_send_order_child);
      layoutIds.put("layout/dialog_send_order_child_print_0", R.layout.dialog_send_order_child_print);
      layoutIds.put("layout/dialog_share_privacy_phone_0", R.layout.dialog_share_privacy_phone);
      layoutIds.put("layout/dialog_shelf_barcode_0", R.layout.dialog_shelf_barcode);
      layoutIds.put("layout/dialog_shelf_number_list_0", R.layout.dialog_shelf_number_list);
      layoutIds.put("layout/dialog_sign_name_input_0", R.layout.dialog_sign_name_input);
      layoutIds.put("layout/dialog_simple_select_item_0", R.layout.dialog_simple_select_item);
      layoutIds.put("layout/dialog_slider_verification_0", R.layout.dialog_slider_verification);
      layoutIds.put("layout/dialog_statistics_search_0", R.layout.dialog_statistics_search);
      layoutIds.put("layout/dialog_system_notice_0", R.layout.dialog_system_notice);
      layoutIds.put("layout/dialog_take_code_modify_0", R.layout.dialog_take_code_modify);
      layoutIds.put("layout/dialog_take_photo_0", R.layout.dialog_take_photo);
      layoutIds.put("layout/dialog_task_home_0", R.layout.dialog_task_home);
      layoutIds.put("layout/dialog_title_close_0", R.layout.dialog_title_close);
      layoutIds.put("layout/dialog_unit_name_input_0", R.layout.dialog_unit_name_input);
      layoutIds.put("layout/dialog_update_description_0", R.layout.dialog_update_description);
      layoutIds.put("layout/dialog_upgrade_0", R.layout.dialog_upgrade);
      layoutIds.put("layout/dialog_webview_0", R.layout.dialog_webview);
      // The fragment_ layouts start here.
      layoutIds.put("layout/fragment_added_batch_shelf_num_0", R.layout.fragment_added_batch_shelf_num);
      layoutIds.put("layout/fragment_added_shelf_num_0", R.layout.fragment_added_shelf_num);
      layoutIds.put("layout/fragment_business_0", R.layout.fragment_business);
      layoutIds.put("layout/fragment_business_graph_0", R.layout.fragment_business_graph);
      layoutIds.put("layout/fragment_business_statistics_0", R.layout.fragment_business_statistics);
      layoutIds.put("layout/fragment_checked_list_0", R.layout.fragment_checked_list);
      layoutIds.put("layout/fragment_checked_list_new_0", R.layout.fragment_checked_list_new);
      layoutIds.put("layout/fragment_customer_manager_0", R.layout.fragment_customer_manager);
      layoutIds.put("layout/fragment_dispatch_child_manager_0", R.layout.fragment_dispatch_child_manager);
      layoutIds.put("layout/fragment_dispatch_manager_0", R.layout.fragment_dispatch_manager);
      layoutIds.put("layout/fragment_dispatch_order_search_new_0", R.layout.fragment_dispatch_order_search_new);
      layoutIds.put("layout/fragment_dispatch_order_search_old_0", R.layout.fragment_dispatch_order_search_old);
      layoutIds.put("layout/fragment_flash_lamp_manager_detail_0", R.layout.fragment_flash_lamp_manager_detail);
      layoutIds.put("layout/fragment_home_deliver_list_0", R.layout.fragment_home_deliver_list);
      layoutIds.put("layout/fragment_invoice_settle_accounts_0", R.layout.fragment_invoice_settle_accounts);
      layoutIds.put("layout/fragment_online_settle_accounts_0", R.layout.fragment_online_settle_accounts);
      layoutIds.put("layout/fragment_personal_0", R.layout.fragment_personal);
      // The key string is not checked by the compiler; only the R.layout field is. If a layout
      // file is renamed, the R.layout reference fails to compile until it is updated. The key text
      // must be changed by hand to the new name plus "_0", or the new tag finds no entry.
      layoutIds.put("layout/fragment_personal_verified_munual_0", R.layout.fragment_personal_verified_munual);
      layoutIds.put("layout/fragment_personal_verified_ocr_0", R.layout.fragment_personal_verified_ocr);
      layoutIds.put("layout/fragment_station_qr_code_add_curier_0", R.layout.fragment_station_qr_code_add_curier);
      layoutIds.put("layout/fragment_station_qr_code_send_0", R.layout.fragment_station_qr_code_send);
      layoutIds.put("layout/fragment_statistics_data_0", R.layout.fragment_statistics_data);
      layoutIds.put("layout/fragment_take_stock_new_0", R.layout.fragment_take_stock_new);
      layoutIds.put("layout/fragment_unchecked_list_0", R.layout.fragment_unchecked_list);
      layoutIds.put("layout/fragment_web_0", R.layout.fragment_web);
      layoutIds.put("layout/fragment_work_bench_0", R.layout.fragment_work_bench);
      // The item_ layouts start here.
      layoutIds.put("layout/item_check_text_0", R.layout.item_check_text);
      layoutIds.put("layout/item_contact_0", R.layout.item_contact);
      layoutIds.put("layout/item_index_contact_0", R.layout.item_index_contact);
      // The layout_ layouts start here. Every key in the table, including these, begins with the
      // plain "layout/" directory prefix. A tag naming any other directory therefore finds no
      // entry.
      layoutIds.put("layout/layout_area_fragment_list_0", R.layout.layout_area_fragment_list);
      layoutIds.put("layout/layout_auto_poll_0", R.layout.layout_auto_poll);
      layoutIds.put("layout/layout_auto_poll_second_0", R.layout.layout_auto_poll_second);
      // This is the last of the 500 entries. That count stays under the 768-entry resize threshold
      // that follows from the initial capacity of 555.
      layoutIds.put("layout/layout_black_list_hint_0", R.layout.layout_black_list_hint);
    }
  }
}
