package com.sf.mylibrary;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sf.mylibrary.databinding.AdapterHomeDeliverInnerHouseBindingImpl;
import com.sf.mylibrary.databinding.AdapterHomeDeliverListDetailBindingImpl;
import com.sf.mylibrary.databinding.AdapterHomeDeliverSpanTitleBindingImpl;
import com.sf.mylibrary.databinding.AdapterIconCheckItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterImageAddBindingImpl;
import com.sf.mylibrary.databinding.AdapterImageBindingImpl;
import com.sf.mylibrary.databinding.AdapterInsuranceServiceBindingImpl;
import com.sf.mylibrary.databinding.AdapterInterceptImportBindingImpl;
import com.sf.mylibrary.databinding.AdapterInventoryListBindingImpl;
import com.sf.mylibrary.databinding.AdapterLayoutMessageTextContentBindingImpl;
import com.sf.mylibrary.databinding.AdapterLocationAddressInfoBindingImpl;
import com.sf.mylibrary.databinding.AdapterMorePackageCustomerBindingImpl;
import com.sf.mylibrary.databinding.AdapterMorePackageWaybillBindingImpl;
import com.sf.mylibrary.databinding.AdapterMyTaskBindingImpl;
import com.sf.mylibrary.databinding.AdapterNoticeAccountDetailsBindingImpl;
import com.sf.mylibrary.databinding.AdapterNoticeDraftsBindingImpl;
import com.sf.mylibrary.databinding.AdapterNoticeDraftsTemplateBindingImpl;
import com.sf.mylibrary.databinding.AdapterNoticeFailItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterNoticeRechargeRecordBindingImpl;
import com.sf.mylibrary.databinding.AdapterNoticeRechargeSetMealBindingImpl;
import com.sf.mylibrary.databinding.AdapterNoticeRecordBindingImpl;
import com.sf.mylibrary.databinding.AdapterNoticeSelectTypeItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterNoticeTemplateBindingImpl;
import com.sf.mylibrary.databinding.AdapterNoticeTemplateDiyBindingImpl;
import com.sf.mylibrary.databinding.AdapterNoticeTemplateFirstDiyBindingImpl;
import com.sf.mylibrary.databinding.AdapterNoticeTemplateWhiteBindingImpl;
import com.sf.mylibrary.databinding.AdapterNvrChannelInfoBindingImpl;
import com.sf.mylibrary.databinding.AdapterOnlySignTimeBindingImpl;
import com.sf.mylibrary.databinding.AdapterOperationRecordBindingImpl;
import com.sf.mylibrary.databinding.AdapterOperationRecordSendBindingImpl;
import com.sf.mylibrary.databinding.AdapterPacketTraceItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterPackingMaterialDetailBindingImpl;
import com.sf.mylibrary.databinding.AdapterPackingMaterialDetailListBindingImpl;
import com.sf.mylibrary.databinding.AdapterPackingMaterialSpanTitleBindingImpl;
import com.sf.mylibrary.databinding.AdapterParentAndChildStationBindingImpl;
import com.sf.mylibrary.databinding.AdapterPhoneSearchListBindingImpl;
import com.sf.mylibrary.databinding.AdapterPickUpCodeItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterPopupListLayoutItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterPrintTemplateBindingImpl;
import com.sf.mylibrary.databinding.AdapterPrintTemplateTabBindingImpl;
import com.sf.mylibrary.databinding.AdapterPullDownBindingImpl;
import com.sf.mylibrary.databinding.AdapterQuotationBindingImpl;
import com.sf.mylibrary.databinding.AdapterQuotationDetailBindingImpl;
import com.sf.mylibrary.databinding.AdapterReceivedInfoBindingImpl;
import com.sf.mylibrary.databinding.AdapterRecycleMessageNoticeBindingImpl;
import com.sf.mylibrary.databinding.AdapterRegionProvinceBindingImpl;
import com.sf.mylibrary.databinding.AdapterRentionTimeBindingImpl;
import com.sf.mylibrary.databinding.AdapterRouteRePushBindingImpl;
import com.sf.mylibrary.databinding.AdapterScanQuestionDataItemBarBindingImpl;
import com.sf.mylibrary.databinding.AdapterScanQuestionDataItemBindingImpl;

/**
 * Binding mapper for this library's adapter layouts. Every binding it returns is built from the
 * component and view handed to it. This class only chooses which constructor to call and keeps no
 * reference to either argument.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps a layout id to the matching binding implementation, checking the view tag first.
  private final ViewDataBinding createBindingForLayout(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Each case label is a fixed int that must equal the layout id passed in for that layout. The
    // labels here run without gaps from 301 to 350, one per adapter layout. If a layout's id
    // changes and its label does not, that id lands on another layout's tag check and throws, or
    // misses every case and falls through to the null return.
    switch(layoutId) {
          // Every block has the same shape: one tag check, one constructor, one throw. A matching
          // tag returns at once and a wrong one throws, so control never falls through into the
          // next case. Keep that shape when adding a layout.
          case 301: {
            // The string literal sits on the left of equals, so a null tag gives false instead of
            // a NullPointerException. A view with no tag therefore reaches the throw below, and
            // the message reads "Received: null". The match is exact and case-sensitive. A tag
            // with any other prefix, suffix or casing is rejected even when the layout name inside
            // it is right.
            if ("layout/adapter_home_deliver_inner_house_0".equals(tag)) {
              return new AdapterHomeDeliverInnerHouseBindingImpl(component, view);
            }
            // A known layout id paired with a wrong tag counts as a caller error and throws. An
            // unknown id returns null instead, so the two failures need different handling by the
            // caller. The message names the expected layout and prints the tag actually received,
            // which makes a mixed-up view and id easy to spot in the stack trace.
            throw new IllegalArgumentException("The tag for adapter_home_deliver_inner_house is invalid. Received: " + tag);
          }
          case 302: {
            if ("layout/adapter_home_deliver_list_detail_0".equals(tag)) {
              return new AdapterHomeDeliverListDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_home_deliver_list_detail is invalid. Received: " + tag);
          }
          case 303: {
            if ("layout/adapter_home_deliver_span_title_0".equals(tag)) {
              return new AdapterHomeDeliverSpanTitleBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_home_deliver_span_title is invalid. Received: " + tag);
          }
          case 304: {
            if ("layout/adapter_icon_check_item_0".equals(tag)) {
              return new AdapterIconCheckItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_icon_check_item is invalid. Received: " + tag);
          }
          // Cases follow layout id order, not the alphabetical order of the imports. adapter_image
          // is 305 and adapter_image_add is 306, while the imports list the add class first. When
          // moving code around, keep each label together with its own tag string, class and
          // message.
          case 305: {
            if ("layout/adapter_image_0".equals(tag)) {
              return new AdapterImageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_image is invalid. Received: " + tag);
          }
          case 306: {
            if ("layout/adapter_image_add_0".equals(tag)) {
              return new AdapterImageAddBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_image_add is invalid. Received: " + tag);
          }
          case 307: {
            if ("layout/adapter_insurance_service_0".equals(tag)) {
              return new AdapterInsuranceServiceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_insurance_service is invalid. Received: " + tag);
          }
          case 308: {
            if ("layout/adapter_intercept_import_0".equals(tag)) {
              return new AdapterInterceptImportBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_intercept_import is invalid. Received: " + tag);
          }
          // The message text repeats the layout name without the "layout/" prefix or the "_0"
          // ending. Its wording is free to change, but the tag literal in the check above is not,
          // because only that literal decides what passes.
          case 309: {
            if ("layout/adapter_inventory_list_0".equals(tag)) {
              return new AdapterInventoryListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_inventory_list is invalid. Received: " + tag);
          }
          case 310: {
            if ("layout/adapter_layout_message_text_content_0".equals(tag)) {
              return new AdapterLayoutMessageTextContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_layout_message_text_content is invalid. Received: " + tag);
          }
          case 311: {
            if ("layout/adapter_location_address_info_0".equals(tag)) {
              return new AdapterLocationAddressInfoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_location_address_info is invalid. Received: " + tag);
          }
          case 312: {
            if ("layout/adapter_more_package_customer_0".equals(tag)) {
              return new AdapterMorePackageCustomerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_more_package_customer is invalid. Received: " + tag);
          }
          case 313: {
            if ("layout/adapter_more_package_waybill_0".equals(tag)) {
              return new AdapterMorePackageWaybillBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_more_package_waybill is invalid. Received: " + tag);
          }
          case 314: {
            if ("layout/adapter_my_task_0".equals(tag)) {
              return new AdapterMyTaskBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_my_task is invalid. Received: " + tag);
          }
          case 315: {
            if ("layout/adapter_notice_account_details_0".equals(tag)) {
              return new AdapterNoticeAccountDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_notice_account_details is invalid. Received: " + tag);
          }
          // 316 and 317 share the "layout/adapter_notice_drafts" start of their tags. Only exact
          // equality keeps them apart, and a looser test such as startsWith would let one case
          // accept the other's tag. The same applies to 323 through 326, 332 and 333, and 339 and
          // 340.
          case 316: {
            if ("layout/adapter_notice_drafts_0".equals(tag)) {
              return new AdapterNoticeDraftsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_notice_drafts is invalid. Received: " + tag);
          }
          case 317: {
            if ("layout/adapter_notice_drafts_template_0".equals(tag)) {
              return new AdapterNoticeDraftsTemplateBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_notice_drafts_template is invalid. Received: " + tag);
          }
          case 318: {
            if ("layout/adapter_notice_fail_item_0".equals(tag)) {
              return new AdapterNoticeFailItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_notice_fail_item is invalid. Received: " + tag);
          }
          case 319: {
            if ("layout/adapter_notice_recharge_record_0".equals(tag)) {
              return new AdapterNoticeRechargeRecordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_notice_recharge_record is invalid. Received: " + tag);
          }
          case 320: {
            if ("layout/adapter_notice_recharge_set_meal_0".equals(tag)) {
              return new AdapterNoticeRechargeSetMealBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_notice_recharge_set_meal is invalid. Received: " + tag);
          }
          case 321: {
            if ("layout/adapter_notice_record_0".equals(tag)) {
              return new AdapterNoticeRecordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_notice_record is invalid. Received: " + tag);
          }
          case 322: {
            if ("layout/adapter_notice_select_type_item_0".equals(tag)) {
              return new AdapterNoticeSelectTypeItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_notice_select_type_item is invalid. Received: " + tag);
          }
          case 323: {
            if ("layout/adapter_notice_template_0".equals(tag)) {
              return new AdapterNoticeTemplateBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_notice_template is invalid. Received: " + tag);
          }
          case 324: {
            if ("layout/adapter_notice_template_diy_0".equals(tag)) {
              return new AdapterNoticeTemplateDiyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_notice_template_diy is invalid. Received: " + tag);
          }
          case 325: {
            if ("layout/adapter_notice_template_first_diy_0".equals(tag)) {
              return new AdapterNoticeTemplateFirstDiyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_notice_template_first_diy is invalid. Received: " + tag);
          }
          case 326: {
            if ("layout/adapter_notice_template_white_0".equals(tag)) {
              return new AdapterNoticeTemplateWhiteBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_notice_template_white is invalid. Received: " + tag);
          }
          case 327: {
            if ("layout/adapter_nvr_channel_info_0".equals(tag)) {
              return new AdapterNvrChannelInfoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_nvr_channel_info is invalid. Received: " + tag);
          }
          case 328: {
            if ("layout/adapter_only_sign_time_0".equals(tag)) {
              return new AdapterOnlySignTimeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_only_sign_time is invalid. Received: " + tag);
          }
          case 329: {
            if ("layout/adapter_operation_record_0".equals(tag)) {
              return new AdapterOperationRecordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_operation_record is invalid. Received: " + tag);
          }
          case 330: {
            if ("layout/adapter_operation_record_send_0".equals(tag)) {
              return new AdapterOperationRecordSendBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_operation_record_send is invalid. Received: " + tag);
          }
          case 331: {
            if ("layout/adapter_packet_trace_item_0".equals(tag)) {
              return new AdapterPacketTraceItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_packet_trace_item is invalid. Received: " + tag);
          }
          case 332: {
            if ("layout/adapter_packing_material_detail_0".equals(tag)) {
              return new AdapterPackingMaterialDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_packing_material_detail is invalid. Received: " + tag);
          }
          case 333: {
            if ("layout/adapter_packing_material_detail_list_0".equals(tag)) {
              return new AdapterPackingMaterialDetailListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_packing_material_detail_list is invalid. Received: " + tag);
          }
          case 334: {
            if ("layout/adapter_packing_material_span_title_0".equals(tag)) {
              return new AdapterPackingMaterialSpanTitleBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_packing_material_span_title is invalid. Received: " + tag);
          }
          case 335: {
            if ("layout/adapter_parent_and_child_station_0".equals(tag)) {
              return new AdapterParentAndChildStationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_parent_and_child_station is invalid. Received: " + tag);
          }
          case 336: {
            if ("layout/adapter_phone_search_list_0".equals(tag)) {
              return new AdapterPhoneSearchListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_phone_search_list is invalid. Received: " + tag);
          }
          case 337: {
            if ("layout/adapter_pick_up_code_item_0".equals(tag)) {
              return new AdapterPickUpCodeItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_pick_up_code_item is invalid. Received: " + tag);
          }
          case 338: {
            if ("layout/adapter_popup_list_layout_item_0".equals(tag)) {
              return new AdapterPopupListLayoutItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_popup_list_layout_item is invalid. Received: " + tag);
          }
          case 339: {
            if ("layout/adapter_print_template_0".equals(tag)) {
              return new AdapterPrintTemplateBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_print_template is invalid. Received: " + tag);
          }
          // 340 differs from 339 only by the "_tab" part of its tag. Each gets its own binding
          // class, so a view inflated from one layout cannot be bound through the other's id.
          case 340: {
            if ("layout/adapter_print_template_tab_0".equals(tag)) {
              return new AdapterPrintTemplateTabBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_print_template_tab is invalid. Received: " + tag);
          }
          case 341: {
            if ("layout/adapter_pull_down_0".equals(tag)) {
              return new AdapterPullDownBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_pull_down is invalid. Received: " + tag);
          }
          case 342: {
            if ("layout/adapter_quotation_0".equals(tag)) {
              return new AdapterQuotationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_quotation is invalid. Received: " + tag);
          }
          case 343: {
            if ("layout/adapter_quotation_detail_0".equals(tag)) {
              return new AdapterQuotationDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_quotation_detail is invalid. Received: " + tag);
          }
          case 344: {
            if ("layout/adapter_received_info_0".equals(tag)) {
              return new AdapterReceivedInfoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_received_info is invalid. Received: " + tag);
          }
          case 345: {
            if ("layout/adapter_recycle_message_notice_0".equals(tag)) {
              return new AdapterRecycleMessageNoticeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_recycle_message_notice is invalid. Received: " + tag);
          }
          case 346: {
            if ("layout/adapter_region_province_0".equals(tag)) {
              return new AdapterRegionProvinceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_region_province is invalid. Received: " + tag);
          }
          // The tag string, the class name and the message must all spell this layout the same
          // way, "rention" included. A tag spelled any other way fails the equals check and
          // throws, even though the id matches.
          case 347: {
            if ("layout/adapter_rention_time_0".equals(tag)) {
              return new AdapterRentionTimeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_rention_time is invalid. Received: " + tag);
          }
          case 348: {
            if ("layout/adapter_route_re_push_0".equals(tag)) {
              return new AdapterRouteRePushBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_route_re_push is invalid. Received: " + tag);
          }
          // 349 and 350 share every character up to "data_item_". Only the full string, including
          // the "_0" and "_bar_0" endings, decides which binding class is built.
          case 349: {
            if ("layout/adapter_scan_question_data_item_0".equals(tag)) {
              return new AdapterScanQuestionDataItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_scan_question_data_item is invalid. Received: " + tag);
          }
          case 350: {
            if ("layout/adapter_scan_question_data_item_bar_0".equals(tag)) {
              return new AdapterScanQuestionDataItemBarBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_scan_question_data_item_bar is invalid. Received: " + tag);
          }
      }
      // Reached only when layoutId matches none of the cases from 301 to 350. A matched id always
      // returns a binding or throws, so null here means the id is not mapped at all. The caller
      // must check for null before using the result.
      return null;
    }

}
