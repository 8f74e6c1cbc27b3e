package com.sf.mylibrary;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sf.mylibrary.databinding.LayoutBottomCancelBindingImpl;
import com.sf.mylibrary.databinding.LayoutBottomOne1BindingImpl;
import com.sf.mylibrary.databinding.LayoutBottomOneBindingImpl;
import com.sf.mylibrary.databinding.LayoutBottomTwo2BindingImpl;
import com.sf.mylibrary.databinding.LayoutBottomTwo3BindingImpl;
import com.sf.mylibrary.databinding.LayoutBottomTwoBindingImpl;
import com.sf.mylibrary.databinding.LayoutBusinessItemBindingImpl;
import com.sf.mylibrary.databinding.LayoutBusinessItemHeadBindingImpl;
import com.sf.mylibrary.databinding.LayoutDispatchDetailMsgErrorBindingImpl;
import com.sf.mylibrary.databinding.LayoutDispatchHeadStationNameTitleBindingImpl;
import com.sf.mylibrary.databinding.LayoutDispatchHeadTitleBindingImpl;
import com.sf.mylibrary.databinding.LayoutDispatchNewManagerListDetailBindingImpl;
import com.sf.mylibrary.databinding.LayoutDispatchSearchPhoneTitleBindingImpl;
import com.sf.mylibrary.databinding.LayoutDispatchTaskBindingImpl;
import com.sf.mylibrary.databinding.LayoutErrorEmptyBindingImpl;
import com.sf.mylibrary.databinding.LayoutFloatingNameInputBindingImpl;
import com.sf.mylibrary.databinding.LayoutHomeDeliverNoticeSettingBindingImpl;
import com.sf.mylibrary.databinding.LayoutHomeDeliverSignNoticeSettingBindingImpl;
import com.sf.mylibrary.databinding.LayoutInsuranceServiceBindingImpl;
import com.sf.mylibrary.databinding.LayoutMessageItemHeadBindingImpl;
import com.sf.mylibrary.databinding.LayoutMigrationDescriptionViewBindingImpl;
import com.sf.mylibrary.databinding.LayoutNoticeBottomOperationBindingImpl;
import com.sf.mylibrary.databinding.LayoutNoticeSettingBindingImpl;
import com.sf.mylibrary.databinding.LayoutPackingMaterielItemBindingImpl;
import com.sf.mylibrary.databinding.LayoutParentAndChildStationBindingImpl;
import com.sf.mylibrary.databinding.LayoutRefreshListBindingImpl;
import com.sf.mylibrary.databinding.LayoutRefreshListNewBindingImpl;
import com.sf.mylibrary.databinding.LayoutRefreshListTopBindingImpl;
import com.sf.mylibrary.databinding.LayoutScanItemSearchBindingImpl;
import com.sf.mylibrary.databinding.LayoutScanQuestionSelectBindingImpl;
import com.sf.mylibrary.databinding.LayoutScanTakeStockNumBindingImpl;
import com.sf.mylibrary.databinding.LayoutSendDetailCountInfoBindingImpl;
import com.sf.mylibrary.databinding.LayoutSendDetailCountInfoPopBindingImpl;
import com.sf.mylibrary.databinding.LayoutSendInputContactsBindingImpl;
import com.sf.mylibrary.databinding.LayoutSendOrderDetailInfoViewBindingImpl;
import com.sf.mylibrary.databinding.LayoutShareBottomContentBindingImpl;
import com.sf.mylibrary.databinding.LayoutSignOperationBindingImpl;
import com.sf.mylibrary.databinding.LayoutStationAddressContentBindingImpl;
import com.sf.mylibrary.databinding.LayoutTableRefreshListBindingImpl;
import com.sf.mylibrary.databinding.LayoutTextItemBindingImpl;
import com.sf.mylibrary.databinding.LayoutTitleBindingImpl;
import com.sf.mylibrary.databinding.LayoutTitleBlueBindingImpl;
import com.sf.mylibrary.databinding.LayoutTitleDarkBlueBindingImpl;
import com.sf.mylibrary.databinding.LayoutTopDayBindingImpl;
import com.sf.mylibrary.databinding.LayoutTransferBottomOperationBindingImpl;
import com.sf.mylibrary.databinding.LayoutValueAddedServiceBindingImpl;
import com.sf.mylibrary.databinding.LayoutVerFlipperBindingImpl;
import com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationBindingImpl;
import com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationNewBindingImpl;
import com.sf.mylibrary.databinding.LayoutWatermaskBindingImpl;

/**
 * Data binding mapper for this library's layouts. It turns a layout id plus the tag found on the
 * inflated root view into the matching binding class. Each call builds a new binding object;
 * nothing is cached here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout ids 501 to 550 to their generated bindings, checking the view tag first.
  private final ViewDataBinding createLayoutBinding3(DataBindingComponent bindingComponent, View view,
      int layoutId, Object tag) {
    // Every case has the same shape: an exact match of the tag returns a binding, and any other
    // tag throws. Ids outside 501 to 550 match no case and reach the final null return. A caller
    // can therefore tell an id this method does not handle (null) from a handled id whose view
    // carries the wrong tag (exception).
    switch(layoutId) {
      case  501: {
        // The literal is the receiver of equals, so a null tag gives false instead of a
        // NullPointerException. It then reaches the throw below, and the message reads "Received:
        // null". The match is exact and case-sensitive, and both the "layout/" prefix and the "_0"
        // suffix must be present.
        if ("layout/layout_bottom_cancel_0".equals(tag)) {
          return new LayoutBottomCancelBindingImpl(bindingComponent, view);
        }
        // This throws instead of returning null because the id is known but the view does not
        // belong to that layout. Returning null here would make the failure look like an unknown
        // id.
        throw new IllegalArgumentException("The tag for layout_bottom_cancel is invalid. Received: " + tag);
      }
      case  502: {
        if ("layout/layout_bottom_one_0".equals(tag)) {
          return new LayoutBottomOneBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_one is invalid. Received: " + tag);
      }
      // Ids follow alphabetical order of the layout name, not the order of the imports. So
      // layout_bottom_one_1 is 503, between layout_bottom_one (502) and layout_bottom_two (504).
      // When adding a layout, keep each id, tag and binding class in step with one another.
      case  503: {
        // The tag and the binding class name differ in form: layout_bottom_one_1 maps to
        // LayoutBottomOne1BindingImpl. A search for the class name will not find the tag text, and
        // the reverse is also true.
        if ("layout/layout_bottom_one_1_0".equals(tag)) {
          return new LayoutBottomOne1BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_one_1 is invalid. Received: " + tag);
      }
      case  504: {
        if ("layout/layout_bottom_two_0".equals(tag)) {
          return new LayoutBottomTwoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_two is invalid. Received: " + tag);
      }
      case  505: {
        if ("layout/layout_bottom_two_2_0".equals(tag)) {
          return new LayoutBottomTwo2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_two_2 is invalid. Received: " + tag);
      }
      case  506: {
        if ("layout/layout_bottom_two_3_0".equals(tag)) {
          return new LayoutBottomTwo3BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_two_3 is invalid. Received: " + tag);
      }
      case  507: {
        if ("layout/layout_business_item_0".equals(tag)) {
          return new LayoutBusinessItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_business_item is invalid. Received: " + tag);
      }
      case  508: {
        if ("layout/layout_business_item_head_0".equals(tag)) {
          return new LayoutBusinessItemHeadBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_business_item_head is invalid. Received: " + tag);
      }
      case  509: {
        if ("layout/layout_dispatch_detail_msg_error_0".equals(tag)) {
          return new LayoutDispatchDetailMsgErrorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dispatch_detail_msg_error is invalid. Received: " + tag);
      }
      case  510: {
        if ("layout/layout_dispatch_head_station_name_title_0".equals(tag)) {
          return new LayoutDispatchHeadStationNameTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dispatch_head_station_name_title is invalid. Received: " + tag);
      }
      case  511: {
        if ("layout/layout_dispatch_head_title_0".equals(tag)) {
          return new LayoutDispatchHeadTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dispatch_head_title is invalid. Received: " + tag);
      }
      case  512: {
        if ("layout/layout_dispatch_new_manager_list_detail_0".equals(tag)) {
          return new LayoutDispatchNewManagerListDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dispatch_new_manager_list_detail is invalid. Received: " + tag);
      }
      case  513: {
        if ("layout/layout_dispatch_search_phone_title_0".equals(tag)) {
          return new LayoutDispatchSearchPhoneTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dispatch_search_phone_title is invalid. Received: " + tag);
      }
      case  514: {
        if ("layout/layout_dispatch_task_0".equals(tag)) {
          return new LayoutDispatchTaskBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dispatch_task is invalid. Received: " + tag);
      }
      case  515: {
        if ("layout/layout_error_empty_0".equals(tag)) {
          return new LayoutErrorEmptyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_error_empty is invalid. Received: " + tag);
      }
      case  516: {
        if ("layout/layout_floating_name_input_0".equals(tag)) {
          return new LayoutFloatingNameInputBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_floating_name_input is invalid. Received: " + tag);
      }
      case  517: {
        if ("layout/layout_home_deliver_notice_setting_0".equals(tag)) {
          return new LayoutHomeDeliverNoticeSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_deliver_notice_setting is invalid. Received: " + tag);
      }
      case  518: {
        if ("layout/layout_home_deliver_sign_notice_setting_0".equals(tag)) {
          return new LayoutHomeDeliverSignNoticeSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_deliver_sign_notice_setting is invalid. Received: " + tag);
      }
      case  519: {
        if ("layout/layout_insurance_service_0".equals(tag)) {
          return new LayoutInsuranceServiceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_insurance_service is invalid. Received: " + tag);
      }
      case  520: {
        if ("layout/layout_message_item_head_0".equals(tag)) {
          return new LayoutMessageItemHeadBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_message_item_head is invalid. Received: " + tag);
      }
      case  521: {
        if ("layout/layout_migration_description_view_0".equals(tag)) {
          return new LayoutMigrationDescriptionViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_migration_description_view is invalid. Received: " + tag);
      }
      case  522: {
        if ("layout/layout_notice_bottom_operation_0".equals(tag)) {
          return new LayoutNoticeBottomOperationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_notice_bottom_operation is invalid. Received: " + tag);
      }
      case  523: {
        if ("layout/layout_notice_setting_0".equals(tag)) {
          return new LayoutNoticeSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_notice_setting is invalid. Received: " + tag);
      }
      case  524: {
        if ("layout/layout_packing_materiel_item_0".equals(tag)) {
          return new LayoutPackingMaterielItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_packing_materiel_item is invalid. Received: " + tag);
      }
      case  525: {
        if ("layout/layout_parent_and_child_station_0".equals(tag)) {
          return new LayoutParentAndChildStationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_parent_and_child_station is invalid. Received: " + tag);
      }
      // Layouts 526, 527 and 528 share the prefix layout_refresh_list, but equals matches the
      // whole string, so each tag fits only its own id. For example, id 526 with tag
      // "layout/layout_refresh_list_new_0" throws; it does not return a
      // LayoutRefreshListBindingImpl.
      case  526: {
        if ("layout/layout_refresh_list_0".equals(tag)) {
          return new LayoutRefreshListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_refresh_list is invalid. Received: " + tag);
      }
      case  527: {
        if ("layout/layout_refresh_list_new_0".equals(tag)) {
          return new LayoutRefreshListNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_refresh_list_new is invalid. Received: " + tag);
      }
      case  528: {
        if ("layout/layout_refresh_list_top_0".equals(tag)) {
          return new LayoutRefreshListTopBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_refresh_list_top is invalid. Received: " + tag);
      }
      case  529: {
        if ("layout/layout_scan_item_search_0".equals(tag)) {
          return new LayoutScanItemSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_scan_item_search is invalid. Received: " + tag);
      }
      case  530: {
        if ("layout/layout_scan_question_select_0".equals(tag)) {
          return new LayoutScanQuestionSelectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_scan_question_select is invalid. Received: " + tag);
      }
      case  531: {
        if ("layout/layout_scan_take_stock_num_0".equals(tag)) {
          return new LayoutScanTakeStockNumBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_scan_take_stock_num is invalid. Received: " + tag);
      }
      case  532: {
        if ("layout/layout_send_detail_count_info_0".equals(tag)) {
          return new LayoutSendDetailCountInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_send_detail_count_info is invalid. Received: " + tag);
      }
      case  533: {
        if ("layout/layout_send_detail_count_info_pop_0".equals(tag)) {
          return new LayoutSendDetailCountInfoPopBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_send_detail_count_info_pop is invalid. Received: " + tag);
      }
      case  534: {
        if ("layout/layout_send_input_contacts_0".equals(tag)) {
          return new LayoutSendInputContactsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_send_input_contacts is invalid. Received: " + tag);
      }
      case  535: {
        if ("layout/layout_send_order_detail_info_view_0".equals(tag)) {
          return new LayoutSendOrderDetailInfoViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_send_order_detail_info_view is invalid. Received: " + tag);
      }
      case  536: {
        if ("layout/layout_share_bottom_content_0".equals(tag)) {
          return new LayoutShareBottomContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_share_bottom_content is invalid. Received: " + tag);
      }
      case  537: {
        if ("layout/layout_sign_operation_0".equals(tag)) {
          return new LayoutSignOperationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_sign_operation is invalid. Received: " + tag);
      }
      case  538: {
        if ("layout/layout_station_address_content_0".equals(tag)) {
          return new LayoutStationAddressContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_station_address_content is invalid. Received: " + tag);
      }
      case  539: {
        if ("layout/layout_table_refresh_list_0".equals(tag)) {
          return new LayoutTableRefreshListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_table_refresh_list is invalid. Received: " + tag);
      }
      case  540: {
        if ("layout/layout_text_item_0".equals(tag)) {
          return new LayoutTextItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_text_item is invalid. Received: " + tag);
      }
      // Example: id 541 with tag "layout/layout_title_0" returns a LayoutTitleBindingImpl. Id 541
      // with "layout/layout_title_blue_0" throws, because that tag belongs only to 542. A tag
      // valid for another id is still rejected.
      case  541: {
        if ("layout/layout_title_0".equals(tag)) {
          return new LayoutTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_title is invalid. Received: " + tag);
      }
      case  542: {
        if ("layout/layout_title_blue_0".equals(tag)) {
          return new LayoutTitleBlueBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_title_blue is invalid. Received: " + tag);
      }
      case  543: {
        if ("layout/layout_title_dark_blue_0".equals(tag)) {
          return new LayoutTitleDarkBlueBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_title_dark_blue is invalid. Received: " + tag);
      }
      case  544: {
        if ("layout/layout_top_day_0".equals(tag)) {
          return new LayoutTopDayBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_top_day is invalid. Received: " + tag);
      }
      case  545: {
        if ("layout/layout_transfer_bottom_operation_0".equals(tag)) {
          return new LayoutTransferBottomOperationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_transfer_bottom_operation is invalid. Received: " + tag);
      }
      case  546: {
        if ("layout/layout_value_added_service_0".equals(tag)) {
          return new LayoutValueAddedServiceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_value_added_service is invalid. Received: " + tag);
      }
      case  547: {
        if ("layout/layout_ver_flipper_0".equals(tag)) {
          return new LayoutVerFlipperBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_ver_flipper is invalid. Received: " + tag);
      }
      // Same rule for the warehousing pair: 548 accepts only
      // "layout/layout_warehousing_bottom_operation_0", and 549 only the "_new" form. Swapping
      // them in a layout file makes inflation fail with this exception, not with a silently wrong
      // binding.
      case  548: {
        if ("layout/layout_warehousing_bottom_operation_0".equals(tag)) {
          return new LayoutWarehousingBottomOperationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_warehousing_bottom_operation is invalid. Received: " + tag);
      }
      case  549: {
        if ("layout/layout_warehousing_bottom_operation_new_0".equals(tag)) {
          return new LayoutWarehousingBottomOperationNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_warehousing_bottom_operation_new is invalid. Received: " + tag);
      }
      // 550 is the highest id handled here. A new id above it needs its own case, or it will fall
      // through to null.
      case  550: {
        if ("layout/layout_watermask_0".equals(tag)) {
          return new LayoutWatermaskBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_watermask is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId is below 501 or above 550. The tag is never looked at on this
    // path, so a bad tag on an unhandled id does not throw.
    return null;
  }

}
