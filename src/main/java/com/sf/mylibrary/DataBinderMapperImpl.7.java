package com.sf.mylibrary;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sf.mylibrary.databinding.AdapterCooperativeCourierlItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterCourierCollectionChargeListBindingImpl;
import com.sf.mylibrary.databinding.AdapterCourierManagerBindingImpl;
import com.sf.mylibrary.databinding.AdapterCustemerInfoBindingImpl;
import com.sf.mylibrary.databinding.AdapterCustomMineBindingImpl;
import com.sf.mylibrary.databinding.AdapterCustomMineInnerBindingImpl;
import com.sf.mylibrary.databinding.AdapterCustomOperationTagBindingImpl;
import com.sf.mylibrary.databinding.AdapterCustomerAddressItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterCustomerAliasItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterCustomerDetailAliasBindingImpl;
import com.sf.mylibrary.databinding.AdapterCustomerManagerItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterDeliverCallBtnBindingImpl;
import com.sf.mylibrary.databinding.AdapterDeliverScanPicBindingImpl;
import com.sf.mylibrary.databinding.AdapterDeliverWaitLoadBindingImpl;
import com.sf.mylibrary.databinding.AdapterDeliverWaitLoadPicBindingImpl;
import com.sf.mylibrary.databinding.AdapterDeviceItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterDispatchCallBtnBindingImpl;
import com.sf.mylibrary.databinding.AdapterDispatchCallBtnNewBindingImpl;
import com.sf.mylibrary.databinding.AdapterDispatchDetailCardBindingImpl;
import com.sf.mylibrary.databinding.AdapterDispatchListCallBtnBindingImpl;
import com.sf.mylibrary.databinding.AdapterDispatchManagerListBindingImpl;
import com.sf.mylibrary.databinding.AdapterDispatchNewDialogManagerListBindingImpl;
import com.sf.mylibrary.databinding.AdapterDispatchNewManagerListBindingImpl;
import com.sf.mylibrary.databinding.AdapterDispatchTagBindingImpl;
import com.sf.mylibrary.databinding.AdapterDispatchTagNewBindingImpl;
import com.sf.mylibrary.databinding.AdapterDouyinReturnBindingImpl;
import com.sf.mylibrary.databinding.AdapterEmployeeInfoBindingImpl;
import com.sf.mylibrary.databinding.AdapterEmployeeInnerPermissionItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterEmployeePermissionItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterEmptyViewBindingImpl;
import com.sf.mylibrary.databinding.AdapterEnterWarehousingListBindingImpl;
import com.sf.mylibrary.databinding.AdapterExpressBrandBindingImpl;
import com.sf.mylibrary.databinding.AdapterExpressBrandServiceBindingImpl;
import com.sf.mylibrary.databinding.AdapterExpressBrandServiceNewBindingImpl;
import com.sf.mylibrary.databinding.AdapterExpressBrandStatisticsBindingImpl;
import com.sf.mylibrary.databinding.AdapterExpressCabinetBindingImpl;
import com.sf.mylibrary.databinding.AdapterExpressInfoBindingImpl;
import com.sf.mylibrary.databinding.AdapterExpressSingleSelectBindingImpl;
import com.sf.mylibrary.databinding.AdapterFinanceFlowBindingImpl;
import com.sf.mylibrary.databinding.AdapterFlashLampBindingImpl;
import com.sf.mylibrary.databinding.AdapterFlashLampColorBindingImpl;
import com.sf.mylibrary.databinding.AdapterFlashLampDetailBindingImpl;
import com.sf.mylibrary.databinding.AdapterFlashLampOperationRecordBindingImpl;
import com.sf.mylibrary.databinding.AdapterFunctionMenuBindingImpl;
import com.sf.mylibrary.databinding.AdapterFunctionPersonMenuBindingImpl;
import com.sf.mylibrary.databinding.AdapterGoodAssLayoutBindingImpl;
import com.sf.mylibrary.databinding.AdapterGroupLayoutBindingImpl;
import com.sf.mylibrary.databinding.AdapterHomeBranchNumBindingImpl;
import com.sf.mylibrary.databinding.AdapterHomeDeliverFloorBindingImpl;
import com.sf.mylibrary.databinding.AdapterHomeDeliverInnerCustomerBindingImpl;

/**
 * Maps internal layout ids to their generated binding classes. Each id is paired with exactly one
 * layout name and one tag string, so changing one of them without the others makes that case
 * throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Builds the binding for internal layout ids 251..300 after checking the root view's tag.
  private final ViewDataBinding createBinding(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Only ids 251 to 300 are handled here; any other id skips every case and reaches the null
    // return at the end.
    switch(internalId) {
      // Every case block ends in a return or a throw, so no case falls through into the next one
      // and no break is needed.
      case 251: {
        // The literal is the receiver of equals, so a null tag compares false and reaches the
        // exception below instead of throwing a NullPointerException. The match is exact and
        // case-sensitive, and it must use the layout name spelled exactly as it appears here.
        if ("layout/adapter_cooperative_courierl_item_0".equals(tag)) {
          // A new binding object is built on every call; this method keeps no cache of earlier
          // results.
          return new AdapterCooperativeCourierlItemBindingImpl(component, view);
        }
        // A known id with a wrong or missing tag throws rather than returning null, so a view from
        // another layout is never bound with this class. The message shows the tag it received,
        // which prints as "null" when the view had no tag.
        throw new IllegalArgumentException("The tag for adapter_cooperative_courierl_item is invalid. Received: " + tag);
      }
      // From here on, the ids rise by one per case while the layout names follow in sorted order,
      // with 251 as the first and 300 as the last.
      case 252: {
        if ("layout/adapter_courier_collection_charge_list_0".equals(tag)) {
          return new AdapterCourierCollectionChargeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_courier_collection_charge_list is invalid. Received: " + tag);
      }
      case 253: {
        if ("layout/adapter_courier_manager_0".equals(tag)) {
          return new AdapterCourierManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_courier_manager is invalid. Received: " + tag);
      }
      case 254: {
        if ("layout/adapter_custemer_info_0".equals(tag)) {
          return new AdapterCustemerInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_custemer_info is invalid. Received: " + tag);
      }
      case 255: {
        if ("layout/adapter_custom_mine_0".equals(tag)) {
          return new AdapterCustomMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_custom_mine is invalid. Received: " + tag);
      }
      case 256: {
        if ("layout/adapter_custom_mine_inner_0".equals(tag)) {
          return new AdapterCustomMineInnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_custom_mine_inner is invalid. Received: " + tag);
      }
      case 257: {
        if ("layout/adapter_custom_operation_tag_0".equals(tag)) {
          return new AdapterCustomOperationTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_custom_operation_tag is invalid. Received: " + tag);
      }
      case 258: {
        if ("layout/adapter_customer_address_item_0".equals(tag)) {
          return new AdapterCustomerAddressItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_customer_address_item is invalid. Received: " + tag);
      }
      case 259: {
        if ("layout/adapter_customer_alias_item_0".equals(tag)) {
          return new AdapterCustomerAliasItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_customer_alias_item is invalid. Received: " + tag);
      }
      case 260: {
        if ("layout/adapter_customer_detail_alias_0".equals(tag)) {
          return new AdapterCustomerDetailAliasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_customer_detail_alias is invalid. Received: " + tag);
      }
      case 261: {
        if ("layout/adapter_customer_manager_item_0".equals(tag)) {
          return new AdapterCustomerManagerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_customer_manager_item is invalid. Received: " + tag);
      }
      case 262: {
        if ("layout/adapter_deliver_call_btn_0".equals(tag)) {
          return new AdapterDeliverCallBtnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_deliver_call_btn is invalid. Received: " + tag);
      }
      case 263: {
        if ("layout/adapter_deliver_scan_pic_0".equals(tag)) {
          return new AdapterDeliverScanPicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_deliver_scan_pic is invalid. Received: " + tag);
      }
      case 264: {
        if ("layout/adapter_deliver_wait_load_0".equals(tag)) {
          return new AdapterDeliverWaitLoadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_deliver_wait_load is invalid. Received: " + tag);
      }
      case 265: {
        if ("layout/adapter_deliver_wait_load_pic_0".equals(tag)) {
          return new AdapterDeliverWaitLoadPicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_deliver_wait_load_pic is invalid. Received: " + tag);
      }
      case 266: {
        if ("layout/adapter_device_item_0".equals(tag)) {
          return new AdapterDeviceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_device_item is invalid. Received: " + tag);
      }
      case 267: {
        if ("layout/adapter_dispatch_call_btn_0".equals(tag)) {
          return new AdapterDispatchCallBtnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_dispatch_call_btn is invalid. Received: " + tag);
      }
      case 268: {
        if ("layout/adapter_dispatch_call_btn_new_0".equals(tag)) {
          return new AdapterDispatchCallBtnNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_dispatch_call_btn_new is invalid. Received: " + tag);
      }
      case 269: {
        if ("layout/adapter_dispatch_detail_card_0".equals(tag)) {
          return new AdapterDispatchDetailCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_dispatch_detail_card is invalid. Received: " + tag);
      }
      case 270: {
        if ("layout/adapter_dispatch_list_call_btn_0".equals(tag)) {
          return new AdapterDispatchListCallBtnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_dispatch_list_call_btn is invalid. Received: " + tag);
      }
      case 271: {
        if ("layout/adapter_dispatch_manager_list_0".equals(tag)) {
          return new AdapterDispatchManagerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_dispatch_manager_list is invalid. Received: " + tag);
      }
      case 272: {
        if ("layout/adapter_dispatch_new_dialog_manager_list_0".equals(tag)) {
          return new AdapterDispatchNewDialogManagerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_dispatch_new_dialog_manager_list is invalid. Received: " + tag);
      }
      case 273: {
        if ("layout/adapter_dispatch_new_manager_list_0".equals(tag)) {
          return new AdapterDispatchNewManagerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_dispatch_new_manager_list is invalid. Received: " + tag);
      }
      case 274: {
        if ("layout/adapter_dispatch_tag_0".equals(tag)) {
          return new AdapterDispatchTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_dispatch_tag is invalid. Received: " + tag);
      }
      case 275: {
        if ("layout/adapter_dispatch_tag_new_0".equals(tag)) {
          return new AdapterDispatchTagNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_dispatch_tag_new is invalid. Received: " + tag);
      }
      case 276: {
        if ("layout/adapter_douyin_return_0".equals(tag)) {
          return new AdapterDouyinReturnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_douyin_return is invalid. Received: " + tag);
      }
      case 277: {
        if ("layout/adapter_employee_info_0".equals(tag)) {
          return new AdapterEmployeeInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_employee_info is invalid. Received: " + tag);
      }
      case 278: {
        if ("layout/adapter_employee_inner_permission_item_0".equals(tag)) {
          return new AdapterEmployeeInnerPermissionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_employee_inner_permission_item is invalid. Received: " + tag);
      }
      case 279: {
        if ("layout/adapter_employee_permission_item_0".equals(tag)) {
          return new AdapterEmployeePermissionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_employee_permission_item is invalid. Received: " + tag);
      }
      case 280: {
        if ("layout/adapter_empty_view_0".equals(tag)) {
          return new AdapterEmptyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_empty_view is invalid. Received: " + tag);
      }
      case 281: {
        if ("layout/adapter_enter_warehousing_list_0".equals(tag)) {
          return new AdapterEnterWarehousingListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_enter_warehousing_list is invalid. Received: " + tag);
      }
      case 282: {
        if ("layout/adapter_express_brand_0".equals(tag)) {
          return new AdapterExpressBrandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_express_brand is invalid. Received: " + tag);
      }
      case 283: {
        if ("layout/adapter_express_brand_service_0".equals(tag)) {
          return new AdapterExpressBrandServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_express_brand_service is invalid. Received: " + tag);
      }
      case 284: {
        if ("layout/adapter_express_brand_service_new_0".equals(tag)) {
          return new AdapterExpressBrandServiceNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_express_brand_service_new is invalid. Received: " + tag);
      }
      case 285: {
        if ("layout/adapter_express_brand_statistics_0".equals(tag)) {
          return new AdapterExpressBrandStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_express_brand_statistics is invalid. Received: " + tag);
      }
      case 286: {
        if ("layout/adapter_express_cabinet_0".equals(tag)) {
          return new AdapterExpressCabinetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_express_cabinet is invalid. Received: " + tag);
      }
      case 287: {
        if ("layout/adapter_express_info_0".equals(tag)) {
          return new AdapterExpressInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_express_info is invalid. Received: " + tag);
      }
      case 288: {
        if ("layout/adapter_express_single_select_0".equals(tag)) {
          return new AdapterExpressSingleSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_express_single_select is invalid. Received: " + tag);
      }
      case 289: {
        if ("layout/adapter_finance_flow_0".equals(tag)) {
          return new AdapterFinanceFlowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_finance_flow is invalid. Received: " + tag);
      }
      case 290: {
        if ("layout/adapter_flash_lamp_0".equals(tag)) {
          return new AdapterFlashLampBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_flash_lamp is invalid. Received: " + tag);
      }
      case 291: {
        if ("layout/adapter_flash_lamp_color_0".equals(tag)) {
          return new AdapterFlashLampColorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_flash_lamp_color is invalid. Received: " + tag);
      }
      case 292: {
        if ("layout/adapter_flash_lamp_detail_0".equals(tag)) {
          return new AdapterFlashLampDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_flash_lamp_detail is invalid. Received: " + tag);
      }
      case 293: {
        // The tag must keep both underscores ("record__0"); a single underscore would not match
        // and this case would throw.
        if ("layout/adapter_flash_lamp_operation_record__0".equals(tag)) {
          // The binding class name drops the trailing underscore of the layout name, so it does
          // not line up letter for letter with the tag.
          return new AdapterFlashLampOperationRecordBindingImpl(component, view);
        }
        // The error message keeps the trailing underscore because it names the layout exactly as
        // spelled.
        throw new IllegalArgumentException("The tag for adapter_flash_lamp_operation_record_ is invalid. Received: " + tag);
      }
      case 294: {
        if ("layout/adapter_function_menu_0".equals(tag)) {
          return new AdapterFunctionMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_function_menu is invalid. Received: " + tag);
      }
      case 295: {
        if ("layout/adapter_function_person_menu_0".equals(tag)) {
          return new AdapterFunctionPersonMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_function_person_menu is invalid. Received: " + tag);
      }
      case 296: {
        if ("layout/adapter_good_ass_layout_0".equals(tag)) {
          return new AdapterGoodAssLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_good_ass_layout is invalid. Received: " + tag);
      }
      case 297: {
        if ("layout/adapter_group_layout_0".equals(tag)) {
          return new AdapterGroupLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_group_layout is invalid. Received: " + tag);
      }
      case 298: {
        if ("layout/adapter_home_branch_num_0".equals(tag)) {
          return new AdapterHomeBranchNumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_home_branch_num is invalid. Received: " + tag);
      }
      case 299: {
        if ("layout/adapter_home_deliver_floor_0".equals(tag)) {
          return new AdapterHomeDeliverFloorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_home_deliver_floor is invalid. Received: " + tag);
      }
      case 300: {
        // This is the last id in the range; the next id, 301, is not handled here and gets null.
        if ("layout/adapter_home_deliver_inner_customer_0".equals(tag)) {
          return new AdapterHomeDeliverInnerCustomerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_home_deliver_inner_customer is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 251 to 300. A mismatched tag for a known id never gets here,
    // because that case has already thrown.
    return null;
  }

}
