package com.sf.mylibrary;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sf.mylibrary.databinding.ActivityCreateSiteBindingImpl;
import com.sf.mylibrary.databinding.ActivityCustomCameraBindingImpl;
import com.sf.mylibrary.databinding.ActivityCustomerDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityCustomerManagerBindingImpl;
import com.sf.mylibrary.databinding.ActivityCustomerSearchBindingImpl;
import com.sf.mylibrary.databinding.ActivityDeWuSendDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityDeliverTakeCodeBindingImpl;
import com.sf.mylibrary.databinding.ActivityDeliverWaitLoadingBindingImpl;
import com.sf.mylibrary.databinding.ActivityDepositManagementBindingImpl;
import com.sf.mylibrary.databinding.ActivityDetailModifyBindingImpl;
import com.sf.mylibrary.databinding.ActivityDeviceAddBindingImpl;
import com.sf.mylibrary.databinding.ActivityDeviceBindBindingImpl;
import com.sf.mylibrary.databinding.ActivityDeviceDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityDeviceListBindingImpl;
import com.sf.mylibrary.databinding.ActivityDeviceManagermentNewBindingImpl;
import com.sf.mylibrary.databinding.ActivityDirectInfoScanningSettingBindingImpl;
import com.sf.mylibrary.databinding.ActivityDisableStationRestBindingImpl;
import com.sf.mylibrary.databinding.ActivityDispatchDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityDispatchOrderChildSearchBindingImpl;
import com.sf.mylibrary.databinding.ActivityDispatchOrderSearchBindingImpl;
import com.sf.mylibrary.databinding.ActivityDispatchOrderSearchOnlyBindingImpl;
import com.sf.mylibrary.databinding.ActivityDispatchSearchPhoneDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityDouyinSendDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityElectronicCommerceSendBindingImpl;
import com.sf.mylibrary.databinding.ActivityEnterWarehousingListBindingImpl;
import com.sf.mylibrary.databinding.ActivityExpressBrandManagerBindingImpl;
import com.sf.mylibrary.databinding.ActivityExpressBrandServiceBindingImpl;
import com.sf.mylibrary.databinding.ActivityExpressBrandStatisticsBindingImpl;
import com.sf.mylibrary.databinding.ActivityExpressCabinetDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityExpressCabinetListBindingImpl;
import com.sf.mylibrary.databinding.ActivityFinanceFlowBindingImpl;
import com.sf.mylibrary.databinding.ActivityFlashLampDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityFlashLampManagerBindingImpl;
import com.sf.mylibrary.databinding.ActivityFlashLampManagerDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityFlashLampStationDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityFloatingInputBindingImpl;
import com.sf.mylibrary.databinding.ActivityFlowDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityForgetPwdBindingImpl;
import com.sf.mylibrary.databinding.ActivityHomeBindingImpl;
import com.sf.mylibrary.databinding.ActivityHomeDeliverBindingImpl;
import com.sf.mylibrary.databinding.ActivityHomeDeliverInfoScanningSettingBindingImpl;
import com.sf.mylibrary.databinding.ActivityHomeDeliverListBindingImpl;
import com.sf.mylibrary.databinding.ActivityHomeDeliverSettingBindingImpl;
import com.sf.mylibrary.databinding.ActivityInsuredServiceBindingImpl;
import com.sf.mylibrary.databinding.ActivityInterceptImportBindingImpl;
import com.sf.mylibrary.databinding.ActivityJoinSiteBindingImpl;
import com.sf.mylibrary.databinding.ActivityKeyAuthBindingImpl;
import com.sf.mylibrary.databinding.ActivityLoginBindingImpl;
import com.sf.mylibrary.databinding.ActivityMessageNoticeBindingImpl;
import com.sf.mylibrary.databinding.ActivityModifyPasswordBindingImpl;

/**
 * Maps a layout id to its binding class, for the views the binding library hands over. Each case
 * pairs an id, a tag string, a binding class and an error message. They must change together, or a
 * layout gets the wrong binding or is always rejected.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Builds the binding for layout ids 51 to 100 after checking the view's layout tag.
   */
  private final ViewDataBinding createLayoutBinding2(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    // Each id from 51 to 100 has its own braced case that either returns or throws. No case falls
    // through to the next. An id outside this range matches no case and reaches the final return.
    switch(layoutId) {
      case  51: {
        // The literal is on the left, so a view with no tag (null) does not throw a
        // NullPointerException here. It fails the match and reaches the IllegalArgumentException
        // below, whose message reads "Received: null". The match must be exact, including the
        // "layout/" prefix and the "_0" suffix. A tag that names another folder or another file is
        // rejected, even if the view came from a similar layout.
        if ("layout/activity_create_site_0".equals(tag)) {
          return new ActivityCreateSiteBindingImpl(bindingComponent, view);
        }
        // A known id with the wrong tag is an error, not a "not handled" result. This is unlike an
        // unknown id, which yields null. The message repeats the received tag so the mismatched
        // view can be traced.
        throw new IllegalArgumentException("The tag for activity_create_site is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/activity_custom_camera_0".equals(tag)) {
          return new ActivityCustomCameraBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_custom_camera is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/activity_customer_detail_0".equals(tag)) {
          return new ActivityCustomerDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_detail is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/activity_customer_manager_0".equals(tag)) {
          return new ActivityCustomerManagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_manager is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/activity_customer_search_0".equals(tag)) {
          return new ActivityCustomerSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_search is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/activity_de_wu_send_detail_0".equals(tag)) {
          return new ActivityDeWuSendDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_de_wu_send_detail is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/activity_deliver_take_code_0".equals(tag)) {
          return new ActivityDeliverTakeCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_deliver_take_code is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/activity_deliver_wait_loading_0".equals(tag)) {
          return new ActivityDeliverWaitLoadingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_deliver_wait_loading is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/activity_deposit_management_0".equals(tag)) {
          return new ActivityDepositManagementBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_deposit_management is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/activity_detail_modify_0".equals(tag)) {
          return new ActivityDetailModifyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_detail_modify is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/activity_device_add_0".equals(tag)) {
          return new ActivityDeviceAddBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_add is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/activity_device_bind_0".equals(tag)) {
          return new ActivityDeviceBindBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_bind is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/activity_device_detail_0".equals(tag)) {
          return new ActivityDeviceDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_detail is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/activity_device_list_0".equals(tag)) {
          return new ActivityDeviceListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_list is invalid. Received: " + tag);
      }
      case  65: {
        // The tag must spell the layout name exactly as the file does, "managerment" included. If
        // the name is corrected in one place only, every view for this id will fail the check.
        if ("layout/activity_device_managerment_new_0".equals(tag)) {
          return new ActivityDeviceManagermentNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_managerment_new is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/activity_direct_info_scanning_setting_0".equals(tag)) {
          return new ActivityDirectInfoScanningSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_direct_info_scanning_setting is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/activity_disable_station_rest_0".equals(tag)) {
          return new ActivityDisableStationRestBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_disable_station_rest is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/activity_dispatch_detail_0".equals(tag)) {
          return new ActivityDispatchDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_dispatch_detail is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/activity_dispatch_order_child_search_0".equals(tag)) {
          return new ActivityDispatchOrderChildSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_dispatch_order_child_search is invalid. Received: " + tag);
      }
      case  70: {
        // This tag is a prefix of the one at id 71. Because equals compares whole strings, a view
        // tagged for activity_dispatch_order_search_only can never be bound as
        // activity_dispatch_order_search here.
        if ("layout/activity_dispatch_order_search_0".equals(tag)) {
          return new ActivityDispatchOrderSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_dispatch_order_search is invalid. Received: " + tag);
      }
      case  71: {
        // The "_only" layout gets its own id and binding class. It does not share the binding of
        // activity_dispatch_order_search at id 70, even though the names overlap.
        if ("layout/activity_dispatch_order_search_only_0".equals(tag)) {
          return new ActivityDispatchOrderSearchOnlyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_dispatch_order_search_only is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/activity_dispatch_search_phone_detail_0".equals(tag)) {
          return new ActivityDispatchSearchPhoneDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_dispatch_search_phone_detail is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/activity_douyin_send_detail_0".equals(tag)) {
          return new ActivityDouyinSendDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_douyin_send_detail is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/activity_electronic_commerce_send_0".equals(tag)) {
          return new ActivityElectronicCommerceSendBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_electronic_commerce_send is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/activity_enter_warehousing_list_0".equals(tag)) {
          return new ActivityEnterWarehousingListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_enter_warehousing_list is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/activity_express_brand_manager_0".equals(tag)) {
          return new ActivityExpressBrandManagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_express_brand_manager is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/activity_express_brand_service_0".equals(tag)) {
          return new ActivityExpressBrandServiceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_express_brand_service is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/activity_express_brand_statistics_0".equals(tag)) {
          return new ActivityExpressBrandStatisticsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_express_brand_statistics is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/activity_express_cabinet_detail_0".equals(tag)) {
          return new ActivityExpressCabinetDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_express_cabinet_detail is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/activity_express_cabinet_list_0".equals(tag)) {
          return new ActivityExpressCabinetListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_express_cabinet_list is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/activity_finance_flow_0".equals(tag)) {
          return new ActivityFinanceFlowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_finance_flow is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/activity_flash_lamp_detail_0".equals(tag)) {
          return new ActivityFlashLampDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_flash_lamp_detail is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/activity_flash_lamp_manager_0".equals(tag)) {
          return new ActivityFlashLampManagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_flash_lamp_manager is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/activity_flash_lamp_manager_detail_0".equals(tag)) {
          return new ActivityFlashLampManagerDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_flash_lamp_manager_detail is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/activity_flash_lamp_station_detail_0".equals(tag)) {
          return new ActivityFlashLampStationDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_flash_lamp_station_detail is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/activity_floating_input_0".equals(tag)) {
          return new ActivityFloatingInputBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_floating_input is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/activity_flow_detail_0".equals(tag)) {
          return new ActivityFlowDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_flow_detail is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/activity_forget_pwd_0".equals(tag)) {
          return new ActivityForgetPwdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_forget_pwd is invalid. Received: " + tag);
      }
      case  89: {
        // activity_home is a prefix of the names at ids 90 to 93. Exact matching keeps each of
        // those layouts on its own binding class.
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  90: {
        // This id is separate from activity_home_deliver_info_scanning_setting (91),
        // activity_home_deliver_list (92) and activity_home_deliver_setting (93). The id decides
        // which tag is checked, so passing 90 with a view from one of those layouts throws rather
        // than returning a partial binding.
        if ("layout/activity_home_deliver_0".equals(tag)) {
          return new ActivityHomeDeliverBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_deliver is invalid. Received: " + tag);
      }
      case  91: {
        // The same "info_scanning_setting" suffix appears at id 66 with a different prefix. The
        // two tags are distinct, so each id accepts only its own file.
        if ("layout/activity_home_deliver_info_scanning_setting_0".equals(tag)) {
          return new ActivityHomeDeliverInfoScanningSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_deliver_info_scanning_setting is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/activity_home_deliver_list_0".equals(tag)) {
          return new ActivityHomeDeliverListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_deliver_list is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/activity_home_deliver_setting_0".equals(tag)) {
          return new ActivityHomeDeliverSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_deliver_setting is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/activity_insured_service_0".equals(tag)) {
          return new ActivityInsuredServiceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_insured_service is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/activity_intercept_import_0".equals(tag)) {
          return new ActivityInterceptImportBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_intercept_import is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/activity_join_site_0".equals(tag)) {
          return new ActivityJoinSiteBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_site is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/activity_key_auth_0".equals(tag)) {
          return new ActivityKeyAuthBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_key_auth is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/activity_message_notice_0".equals(tag)) {
          return new ActivityMessageNoticeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_notice is invalid. Received: " + tag);
      }
      case  100: {
        if ("layout/activity_modify_password_0".equals(tag)) {
          return new ActivityModifyPasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_password is invalid. Received: " + tag);
      }
    }
    // Only ids outside 51 to 100 reach this line, because every case above returns or throws. A
    // null result therefore means "not in this range". A tag mismatch never produces null.
    return null;
  }

}
