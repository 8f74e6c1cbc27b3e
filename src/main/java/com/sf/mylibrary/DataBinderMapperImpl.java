package com.sf.mylibrary;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.databinding.ActivityAboutNewBindingImpl;
import com.sf.mylibrary.databinding.ActivityAboutSettingBindingImpl;
import com.sf.mylibrary.databinding.ActivityAccessControlEquipmentDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityActivityCenterBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddAccessControlEquipmentBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddBankCardBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddBillCodeSourceBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddContactBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddCurrierCodeBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddExpressBrandBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddExpressCabinetBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddFlashLampBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddFlashLampStationBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddNewBillCodeSourceBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddSiteBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddedChildStationBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddedShelfNumBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddedStationBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddressEditBindingImpl;
import com.sf.mylibrary.databinding.ActivityAddressManagerBindingImpl;
import com.sf.mylibrary.databinding.ActivityAioScanBindingImpl;
import com.sf.mylibrary.databinding.ActivityAppointmentTakePartsBindingImpl;
import com.sf.mylibrary.databinding.ActivityBankCardListBindingImpl;
import com.sf.mylibrary.databinding.ActivityBankCardListviewFootBindingImpl;
import com.sf.mylibrary.databinding.ActivityBillCodeSourceAuthBindingImpl;
import com.sf.mylibrary.databinding.ActivityBillCodeSourceManagerBindingImpl;
import com.sf.mylibrary.databinding.ActivityBindSfIdBindingImpl;
import com.sf.mylibrary.databinding.ActivityBoundDeviceListBindingImpl;
import com.sf.mylibrary.databinding.ActivityBoundFlashLampListBindingImpl;
import com.sf.mylibrary.databinding.ActivityBoundFlashLampStationListBindingImpl;
import com.sf.mylibrary.databinding.ActivityBuildCodeBatchBindingImpl;
import com.sf.mylibrary.databinding.ActivityBusinessTimeBindingImpl;
import com.sf.mylibrary.databinding.ActivityCameraListBindingImpl;
import com.sf.mylibrary.databinding.ActivityCancelAccountStepOneBindingImpl;
import com.sf.mylibrary.databinding.ActivityCancelAccountStepTwoBindingImpl;
import com.sf.mylibrary.databinding.ActivityCheckStockBindingImpl;
import com.sf.mylibrary.databinding.ActivityChildSettingBindingImpl;
import com.sf.mylibrary.databinding.ActivityChildStationBindingImpl;
import com.sf.mylibrary.databinding.ActivityChildStationDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityCodeLoginBindingImpl;
import com.sf.mylibrary.databinding.ActivityCollectionChargeBindingImpl;
import com.sf.mylibrary.databinding.ActivityCollectionDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityCollectionRechargeBindingImpl;
import com.sf.mylibrary.databinding.ActivityCommissionBindingImpl;
import com.sf.mylibrary.databinding.ActivityCommissionDayListBindingImpl;
import com.sf.mylibrary.databinding.ActivityCommissionDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityConvenienceStoreBindingImpl;
import com.sf.mylibrary.databinding.ActivityCourierCollectionChargeBindingImpl;
import com.sf.mylibrary.databinding.ActivityCourierDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityCourierManagerBindingImpl;

/**
 * Maps a layout id and a view's tag string to the binding class made for that layout. Each layout
 * here is known three ways at once: a case number, a tag string of the form "layout/<name>_0", and
 * a binding class named after the layout. All three have to stay in step, or a view gets the wrong
 * binding or none.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Static, so every instance of this mapper shares it. The 555 is only the starting capacity of
   * the SparseIntArray. It grows if more keys are put in, and unused room costs nothing, so it is
   * no limit on how many layouts can be held.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(555);

  static {
    // Runs once, when the class is first initialized, so it is always done before any instance of
    // this mapper exists. populateLayoutIds is called first and initLayoutIdMap second, and that
    // order is kept whenever the class loads.
    populateLayoutIds();
    initLayoutIdMap();
  }

  /**
   * Builds the binding for one inflated view. layoutId picks the layout, and tag must be exactly
   * the string expected for it. If both agree, a new binding is returned. If the id is known but
   * the tag differs, including a null tag, an IllegalArgumentException is thrown. If the id
   * matches no case, null is returned. Callers therefore see two different outcomes: null for an
   * unknown id, and an exception for a bad tag. bindingComponent is handed to the binding's
   * constructor as it is and is never checked here.
   */
  private final ViewDataBinding createLayoutBinding(DataBindingComponent bindingComponent, View view,
      int layoutId, Object tag) {
    // Case numbers run without gaps from 1 to 50, in the alphabetical order of the layout names.
    // For example, activity_about_new is 1 and activity_about_setting is 2. Zero, negative values
    // and anything above 50 match no case.
    switch (layoutId) {
      case 1: {
        // The string literal comes first, so a null tag makes equals return false and reaches the
        // exception below rather than a NullPointerException. The match is exact and
        // case-sensitive. Both the "layout/" prefix and the "_0" suffix are required, so a tag for
        // the same layout with any other suffix is rejected.
        if ("layout/activity_about_new_0".equals(tag)) {
          return new ActivityAboutNewBindingImpl(bindingComponent, view);
        }
        // Throwing here, rather than returning null, keeps a view whose tag does not fit its
        // layout id apart from an id that is simply unknown. The message names the expected layout
        // and repeats the tag received. String concatenation prints a null tag as "null".
        throw new IllegalArgumentException("The tag for activity_about_new is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_about_setting_0".equals(tag)) {
          return new ActivityAboutSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_about_setting is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_access_control_equipment_detail_0".equals(tag)) {
          return new ActivityAccessControlEquipmentDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_access_control_equipment_detail is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_activity_center_0".equals(tag)) {
          return new ActivityActivityCenterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_activity_center is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_add_access_control_equipment_0".equals(tag)) {
          return new ActivityAddAccessControlEquipmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_access_control_equipment is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_add_bank_card_0".equals(tag)) {
          return new ActivityAddBankCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_bank_card is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_add_bill_code_source_0".equals(tag)) {
          return new ActivityAddBillCodeSourceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_bill_code_source is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_add_contact_0".equals(tag)) {
          return new ActivityAddContactBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_contact is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_add_currier_code_0".equals(tag)) {
          return new ActivityAddCurrierCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_currier_code is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_add_express_brand_0".equals(tag)) {
          return new ActivityAddExpressBrandBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_express_brand is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_add_express_cabinet_0".equals(tag)) {
          return new ActivityAddExpressCabinetBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_express_cabinet is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_add_flash_lamp_0".equals(tag)) {
          return new ActivityAddFlashLampBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_flash_lamp is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_add_flash_lamp_station_0".equals(tag)) {
          return new ActivityAddFlashLampStationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_flash_lamp_station is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_add_new_bill_code_source_0".equals(tag)) {
          return new ActivityAddNewBillCodeSourceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_new_bill_code_source is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_add_site_0".equals(tag)) {
          return new ActivityAddSiteBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_site is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/activity_added_child_station_0".equals(tag)) {
          return new ActivityAddedChildStationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_added_child_station is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/activity_added_shelf_num_0".equals(tag)) {
          return new ActivityAddedShelfNumBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_added_shelf_num is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/activity_added_station_0".equals(tag)) {
          return new ActivityAddedStationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_added_station is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/activity_address_edit_0".equals(tag)) {
          return new ActivityAddressEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_edit is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/activity_address_manager_0".equals(tag)) {
          return new ActivityAddressManagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_manager is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/activity_aio_scan_0".equals(tag)) {
          return new ActivityAioScanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_aio_scan is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/activity_appointment_take_parts_0".equals(tag)) {
          return new ActivityAppointmentTakePartsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_appointment_take_parts is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/activity_bank_card_list_0".equals(tag)) {
          return new ActivityBankCardListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bank_card_list is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/activity_bank_card_listview_foot_0".equals(tag)) {
          return new ActivityBankCardListviewFootBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bank_card_listview_foot is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/activity_bill_code_source_auth_0".equals(tag)) {
          return new ActivityBillCodeSourceAuthBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bill_code_source_auth is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/activity_bill_code_source_manager_0".equals(tag)) {
          return new ActivityBillCodeSourceManagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bill_code_source_manager is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/activity_bind_sf_id_0".equals(tag)) {
          return new ActivityBindSfIdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_sf_id is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/activity_bound_device_list_0".equals(tag)) {
          return new ActivityBoundDeviceListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bound_device_list is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/activity_bound_flash_lamp_list_0".equals(tag)) {
          return new ActivityBoundFlashLampListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bound_flash_lamp_list is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/activity_bound_flash_lamp_station_list_0".equals(tag)) {
          return new ActivityBoundFlashLampStationListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bound_flash_lamp_station_list is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/activity_build_code_batch_0".equals(tag)) {
          return new ActivityBuildCodeBatchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_build_code_batch is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/activity_business_time_0".equals(tag)) {
          return new ActivityBusinessTimeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_business_time is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/activity_camera_list_0".equals(tag)) {
          return new ActivityCameraListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera_list is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/activity_cancel_account_step_one_0".equals(tag)) {
          return new ActivityCancelAccountStepOneBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cancel_account_step_one is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/activity_cancel_account_step_two_0".equals(tag)) {
          return new ActivityCancelAccountStepTwoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cancel_account_step_two is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/activity_check_stock_0".equals(tag)) {
          return new ActivityCheckStockBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_check_stock is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/activity_child_setting_0".equals(tag)) {
          return new ActivityChildSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_child_setting is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/activity_child_station_0".equals(tag)) {
          return new ActivityChildStationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_child_station is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/activity_child_station_detail_0".equals(tag)) {
          return new ActivityChildStationDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_child_station_detail is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/activity_code_login_0".equals(tag)) {
          return new ActivityCodeLoginBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_code_login is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/activity_collection_charge_0".equals(tag)) {
          return new ActivityCollectionChargeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_collection_charge is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/activity_collection_detail_0".equals(tag)) {
          return new ActivityCollectionDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_collection_detail is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/activity_collection_recharge_0".equals(tag)) {
          return new ActivityCollectionRechargeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_collection_recharge is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/activity_commission_0".equals(tag)) {
          return new ActivityCommissionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_commission is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/activity_commission_day_list_0".equals(tag)) {
          return new ActivityCommissionDayListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_commission_day_list is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/activity_commission_detail_0".equals(tag)) {
          return new ActivityCommissionDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_commission_detail is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/activity_convenience_store_0".equals(tag)) {
          return new ActivityConvenienceStoreBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_convenience_store is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/activity_courier_collection_charge_0".equals(tag)) {
          return new ActivityCourierCollectionChargeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_courier_collection_charge is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/activity_courier_detail_0".equals(tag)) {
          return new ActivityCourierDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_courier_detail is invalid. Received: " + tag);
      }
      // This is the highest case number. A layout added after it needs its own case number, tag
      // string and binding class added together, because the switch builds nothing it has no case
      // for.
      case 50: {
        if ("layout/activity_courier_manager_0".equals(tag)) {
          return new ActivityCourierManagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_courier_manager is invalid. Received: " + tag);
      }
    }
    // Reached only for a layoutId with no case above. The tag is never looked at on this path, so
    // any tag, null included, gives null here.
    return null;
  }

}
