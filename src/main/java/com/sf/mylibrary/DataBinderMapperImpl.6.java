package com.sf.mylibrary;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sf.mylibrary.databinding.ActivityStationVerifiedBindingImpl;
import com.sf.mylibrary.databinding.ActivityStatisticsDataBindingImpl;
import com.sf.mylibrary.databinding.ActivityStatisticsExpDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivitySwitchFlashLampBindingImpl;
import com.sf.mylibrary.databinding.ActivityTakeCodePrintBindingImpl;
import com.sf.mylibrary.databinding.ActivityTakeNumberSettingBindingImpl;
import com.sf.mylibrary.databinding.ActivityTemplateNoticeNewBindingImpl;
import com.sf.mylibrary.databinding.ActivityTownAgencyBindingImpl;
import com.sf.mylibrary.databinding.ActivityTransferBindingImpl;
import com.sf.mylibrary.databinding.ActivityTransferCompleteBindingImpl;
import com.sf.mylibrary.databinding.ActivityTransferConnectionBindingImpl;
import com.sf.mylibrary.databinding.ActivityTransferNoticeSettingBindingImpl;
import com.sf.mylibrary.databinding.ActivityTransferSettingBindingImpl;
import com.sf.mylibrary.databinding.ActivityUncheckedListBindingImpl;
import com.sf.mylibrary.databinding.ActivityValueAddedServiceBindingImpl;
import com.sf.mylibrary.databinding.ActivityVerifyInfoFormPhoneBindingImpl;
import com.sf.mylibrary.databinding.ActivityVipSendDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityWaitListPrivacyPhoneBindingImpl;
import com.sf.mylibrary.databinding.ActivityWaitSendTaskBindingImpl;
import com.sf.mylibrary.databinding.ActivityWaybillNoticeRecordBindingImpl;
import com.sf.mylibrary.databinding.ActivityWebBindingImpl;
import com.sf.mylibrary.databinding.ActivityWhiteSettingListBindingImpl;
import com.sf.mylibrary.databinding.ActivityWithdrawalBindingImpl;
import com.sf.mylibrary.databinding.ActivityWorkMessageDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityWorkbenchMessageBindingImpl;
import com.sf.mylibrary.databinding.AdapterAccessControlEquipmentBindingImpl;
import com.sf.mylibrary.databinding.AdapterAddRemarkBindingImpl;
import com.sf.mylibrary.databinding.AdapterAddSignTypeBindingImpl;
import com.sf.mylibrary.databinding.AdapterAppointmentTakePartsBindingImpl;
import com.sf.mylibrary.databinding.AdapterAreaListItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterAreaTitleListItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterBankCardListBindingImpl;
import com.sf.mylibrary.databinding.AdapterBillCodeSourceBindingImpl;
import com.sf.mylibrary.databinding.AdapterBillCodeSourceManagerBindingImpl;
import com.sf.mylibrary.databinding.AdapterBillCodeSourceSelectBindingImpl;
import com.sf.mylibrary.databinding.AdapterBillCodeSourceTypeBindingImpl;
import com.sf.mylibrary.databinding.AdapterBoundAccessControlItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterBuildCodeBatchItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterBusinessNewItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterCancelSendBindingImpl;
import com.sf.mylibrary.databinding.AdapterCancelSendInnerBindingImpl;
import com.sf.mylibrary.databinding.AdapterCheckItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterCheckNewItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterCheckUnitItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterClerkManagementItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterCollectionChargeListBindingImpl;
import com.sf.mylibrary.databinding.AdapterCollectionWaybillListBindingImpl;
import com.sf.mylibrary.databinding.AdapterCommissionDayListBindingImpl;
import com.sf.mylibrary.databinding.AdapterCommissionListBindingImpl;
import com.sf.mylibrary.databinding.AdapterCooperativeBrandInfoItemBindingImpl;

/**
 * Picks the binding class for a view from a layout number and the view's tag. This part handles
 * only the numbers 201 to 250. Each number is tied to exactly one layout name and one binding
 * class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

 /**
  * Returns a new binding when first is between 201 and 250 and bindingTag is exactly the matching
  * "layout/<name>_0" string. Throws IllegalArgumentException when first is known but the tag does
  * not match, and that includes a null tag. Returns null for any other value of first. Callers
  * must read null as "no case here", not as a failed check.
  */
 private final ViewDataBinding createLayoutBinding5(DataBindingComponent component, View view, int first, Object bindingTag) {
    // There is no default branch. Numbers below 201 or above 250 leave the switch and reach the
    // null return at the end. Every case ends in a return or a throw, so no case can fall through
    // into the next one.
    switch (first)  {
          // Java rejects duplicate case labels, so two layouts cannot share a number in this
          // switch. A new layout needs an unused number and its own case block shaped like this
          // one.
          case  201: {
              // The string literal calls equals, so a null bindingTag just compares false instead
              // of throwing NullPointerException. It then reaches the descriptive throw below. The
              // match is exact and case-sensitive. For example,
              // "layout/activity_station_verified_1" is rejected, and so is
              // "activity_station_verified_0" without the "layout/" prefix.
              if ("layout/activity_station_verified_0".equals(bindingTag)) {
                // component and view go to the binding unchanged. The binding is built on the same
                // view whose tag was just checked.
                return new ActivityStationVerifiedBindingImpl(component, view);
              }
              // A known number with the wrong tag is a hard error. It never falls back to the null
              // return. The message names the expected layout and quotes the tag received, which
              // prints as "null" when the view had no tag.
              throw new IllegalArgumentException("The tag for activity_station_verified is invalid. Received: " + bindingTag);
          }
          case  202: {
              if ("layout/activity_statistics_data_0".equals(bindingTag)) {
                return new ActivityStatisticsDataBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_statistics_data is invalid. Received: " + bindingTag);
          }
          case  203: {
              if ("layout/activity_statistics_exp_detail_0".equals(bindingTag)) {
                return new ActivityStatisticsExpDetailBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_statistics_exp_detail is invalid. Received: " + bindingTag);
          }
          case  204: {
              if ("layout/activity_switch_flash_lamp_0".equals(bindingTag)) {
                return new ActivitySwitchFlashLampBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_switch_flash_lamp is invalid. Received: " + bindingTag);
          }
          case  205: {
              if ("layout/activity_take_code_print_0".equals(bindingTag)) {
                return new ActivityTakeCodePrintBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_take_code_print is invalid. Received: " + bindingTag);
          }
          case  206: {
              if ("layout/activity_take_number_setting_0".equals(bindingTag)) {
                return new ActivityTakeNumberSettingBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_take_number_setting is invalid. Received: " + bindingTag);
          }
          case  207: {
              if ("layout/activity_template_notice_new_0".equals(bindingTag)) {
                return new ActivityTemplateNoticeNewBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_template_notice_new is invalid. Received: " + bindingTag);
          }
          case  208: {
              if ("layout/activity_town_agency_0".equals(bindingTag)) {
                return new ActivityTownAgencyBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_town_agency is invalid. Received: " + bindingTag);
          }
          case  209: {
              if ("layout/activity_transfer_0".equals(bindingTag)) {
                return new ActivityTransferBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_transfer is invalid. Received: " + bindingTag);
          }
          case  210: {
              if ("layout/activity_transfer_complete_0".equals(bindingTag)) {
                return new ActivityTransferCompleteBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_transfer_complete is invalid. Received: " + bindingTag);
          }
          case  211: {
              if ("layout/activity_transfer_connection_0".equals(bindingTag)) {
                return new ActivityTransferConnectionBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_transfer_connection is invalid. Received: " + bindingTag);
          }
          case  212: {
              if ("layout/activity_transfer_notice_setting_0".equals(bindingTag)) {
                return new ActivityTransferNoticeSettingBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_transfer_notice_setting is invalid. Received: " + bindingTag);
          }
          case  213: {
              if ("layout/activity_transfer_setting_0".equals(bindingTag)) {
                return new ActivityTransferSettingBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_transfer_setting is invalid. Received: " + bindingTag);
          }
          case  214: {
              if ("layout/activity_unchecked_list_0".equals(bindingTag)) {
                return new ActivityUncheckedListBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_unchecked_list is invalid. Received: " + bindingTag);
          }
          case  215: {
              if ("layout/activity_value_added_service_0".equals(bindingTag)) {
                return new ActivityValueAddedServiceBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_value_added_service is invalid. Received: " + bindingTag);
          }
          case  216: {
              if ("layout/activity_verify_info_form_phone_0".equals(bindingTag)) {
                return new ActivityVerifyInfoFormPhoneBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_verify_info_form_phone is invalid. Received: " + bindingTag);
          }
          case  217: {
              if ("layout/activity_vip_send_detail_0".equals(bindingTag)) {
                return new ActivityVipSendDetailBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_vip_send_detail is invalid. Received: " + bindingTag);
          }
          case  218: {
              if ("layout/activity_wait_list_privacy_phone_0".equals(bindingTag)) {
                return new ActivityWaitListPrivacyPhoneBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_wait_list_privacy_phone is invalid. Received: " + bindingTag);
          }
          case  219: {
              if ("layout/activity_wait_send_task_0".equals(bindingTag)) {
                return new ActivityWaitSendTaskBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_wait_send_task is invalid. Received: " + bindingTag);
          }
          case  220: {
              if ("layout/activity_waybill_notice_record_0".equals(bindingTag)) {
                return new ActivityWaybillNoticeRecordBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_waybill_notice_record is invalid. Received: " + bindingTag);
          }
          case  221: {
              if ("layout/activity_web_0".equals(bindingTag)) {
                return new ActivityWebBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + bindingTag);
          }
          case  222: {
              if ("layout/activity_white_setting_list_0".equals(bindingTag)) {
                return new ActivityWhiteSettingListBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_white_setting_list is invalid. Received: " + bindingTag);
          }
          case  223: {
              if ("layout/activity_withdrawal_0".equals(bindingTag)) {
                return new ActivityWithdrawalBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_withdrawal is invalid. Received: " + bindingTag);
          }
          case  224: {
              if ("layout/activity_work_message_detail_0".equals(bindingTag)) {
                return new ActivityWorkMessageDetailBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_work_message_detail is invalid. Received: " + bindingTag);
          }
          case  225: {
              if ("layout/activity_workbench_message_0".equals(bindingTag)) {
                return new ActivityWorkbenchMessageBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_workbench_message is invalid. Received: " + bindingTag);
          }
          // From here, numbers 226 to 250 build Adapter* bindings, while 201 to 225 build
          // Activity* bindings. The split is by number only; the check-then-construct steps are
          // the same in every case.
          case  226: {
              if ("layout/adapter_access_control_equipment_0".equals(bindingTag)) {
                return new AdapterAccessControlEquipmentBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_access_control_equipment is invalid. Received: " + bindingTag);
          }
          case  227: {
              // The tag check is a whole-string comparison, not a prefix test.
              // "layout/activity_web_0" does not match the tags of longer names such as
              // "layout/activity_white_setting_list_0", even though the names start alike.
              if ("layout/adapter_add_remark_0".equals(bindingTag)) {
                return new AdapterAddRemarkBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_add_remark is invalid. Received: " + bindingTag);
          }
          case  228: {
              if ("layout/adapter_add_sign_type_0".equals(bindingTag)) {
                return new AdapterAddSignTypeBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_add_sign_type is invalid. Received: " + bindingTag);
          }
          case  229: {
              // Cases 233 to 236 share the prefix "adapter_bill_code_source". Each case still
              // needs its full tag spelled out. If one string is copied without renaming, the view
              // gets a different binding class, or the argument check fails.
              if ("layout/adapter_appointment_take_parts_0".equals(bindingTag)) {
                return new AdapterAppointmentTakePartsBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_appointment_take_parts is invalid. Received: " + bindingTag);
          }
          case  230: {
              if ("layout/adapter_area_list_item_0".equals(bindingTag)) {
                return new AdapterAreaListItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_area_list_item is invalid. Received: " + bindingTag);
          }
          case  231: {
              if ("layout/adapter_area_title_list_item_0".equals(bindingTag)) {
                return new AdapterAreaTitleListItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_area_title_list_item is invalid. Received: " + bindingTag);
          }
          case  232: {
              if ("layout/adapter_bank_card_list_0".equals(bindingTag)) {
                return new AdapterBankCardListBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_bank_card_list is invalid. Received: " + bindingTag);
          }
          case  233: {
              if ("layout/adapter_bill_code_source_0".equals(bindingTag)) {
                return new AdapterBillCodeSourceBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_bill_code_source is invalid. Received: " + bindingTag);
          }
          case  234: {
              if ("layout/adapter_bill_code_source_manager_0".equals(bindingTag)) {
                return new AdapterBillCodeSourceManagerBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_bill_code_source_manager is invalid. Received: " + bindingTag);
          }
          case  235: {
              if ("layout/adapter_bill_code_source_select_0".equals(bindingTag)) {
                return new AdapterBillCodeSourceSelectBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_bill_code_source_select is invalid. Received: " + bindingTag);
          }
          case  236: {
              if ("layout/adapter_bill_code_source_type_0".equals(bindingTag)) {
                return new AdapterBillCodeSourceTypeBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_bill_code_source_type is invalid. Received: " + bindingTag);
          }
          case  237: {
              if ("layout/adapter_bound_access_control_item_0".equals(bindingTag)) {
                return new AdapterBoundAccessControlItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_bound_access_control_item is invalid. Received: " + bindingTag);
          }
          case  238: {
              if ("layout/adapter_build_code_batch_item_0".equals(bindingTag)) {
                return new AdapterBuildCodeBatchItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_build_code_batch_item is invalid. Received: " + bindingTag);
          }
          case  239: {
              if ("layout/adapter_business_new_item_0".equals(bindingTag)) {
                return new AdapterBusinessNewItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_business_new_item is invalid. Received: " + bindingTag);
          }
          case  240: {
              if ("layout/adapter_cancel_send_0".equals(bindingTag)) {
                return new AdapterCancelSendBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_cancel_send is invalid. Received: " + bindingTag);
          }
          case  241: {
              if ("layout/adapter_cancel_send_inner_0".equals(bindingTag)) {
                return new AdapterCancelSendInnerBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_cancel_send_inner is invalid. Received: " + bindingTag);
          }
          case  242: {
              if ("layout/adapter_check_item_0".equals(bindingTag)) {
                return new AdapterCheckItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_check_item is invalid. Received: " + bindingTag);
          }
          case  243: {
              if ("layout/adapter_check_new_item_0".equals(bindingTag)) {
                return new AdapterCheckNewItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_check_new_item is invalid. Received: " + bindingTag);
          }
          case  244: {
              if ("layout/adapter_check_unit_item_0".equals(bindingTag)) {
                return new AdapterCheckUnitItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_check_unit_item is invalid. Received: " + bindingTag);
          }
          case  245: {
              if ("layout/adapter_clerk_management_item_0".equals(bindingTag)) {
                return new AdapterClerkManagementItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_clerk_management_item is invalid. Received: " + bindingTag);
          }
          case  246: {
              if ("layout/adapter_collection_charge_list_0".equals(bindingTag)) {
                return new AdapterCollectionChargeListBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_collection_charge_list is invalid. Received: " + bindingTag);
          }
          case  247: {
              if ("layout/adapter_collection_waybill_list_0".equals(bindingTag)) {
                return new AdapterCollectionWaybillListBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_collection_waybill_list is invalid. Received: " + bindingTag);
          }
          case  248: {
              if ("layout/adapter_commission_day_list_0".equals(bindingTag)) {
                return new AdapterCommissionDayListBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_commission_day_list is invalid. Received: " + bindingTag);
          }
          case  249: {
              if ("layout/adapter_commission_list_0".equals(bindingTag)) {
                return new AdapterCommissionListBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_commission_list is invalid. Received: " + bindingTag);
          }
          // This is the highest number handled here. Any number above 250 gets null from this
          // method unless a case for it is added.
          case  250: {
              if ("layout/adapter_cooperative_brand_info_item_0".equals(bindingTag)) {
                return new AdapterCooperativeBrandInfoItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for adapter_cooperative_brand_info_item is invalid. Received: " + bindingTag);
          }
    }
    // Only numbers with no case above reach this line, because every handled number has already
    // returned or thrown. The view is not passed to any constructor on this path, so no binding
    // exists for it afterwards.
    return null;
  }

}
