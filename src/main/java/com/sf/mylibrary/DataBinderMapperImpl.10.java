package com.sf.mylibrary;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sf.mylibrary.databinding.DialogAuthorizationCodeBindingImpl;
import com.sf.mylibrary.databinding.DialogBountAccessControlItemBindingImpl;
import com.sf.mylibrary.databinding.DialogButtomMenuBindingImpl;
import com.sf.mylibrary.databinding.DialogChildAuthCodeBindingImpl;
import com.sf.mylibrary.databinding.DialogCooperativeCourierBindingImpl;
import com.sf.mylibrary.databinding.DialogCustomerUnitListBindingImpl;
import com.sf.mylibrary.databinding.DialogDouYinVerifyCodeBindingImpl;
import com.sf.mylibrary.databinding.DialogDouyinPromptBindingImpl;
import com.sf.mylibrary.databinding.DialogDownloadQrCodeBindingImpl;
import com.sf.mylibrary.databinding.DialogEditNameInputBindingImpl;
import com.sf.mylibrary.databinding.DialogElectronicCommerceVerifyCodeBindingImpl;
import com.sf.mylibrary.databinding.DialogExpressListSelectBindingImpl;
import com.sf.mylibrary.databinding.DialogFeedbackBindingImpl;
import com.sf.mylibrary.databinding.DialogFreshPackageDurationBindingImpl;
import com.sf.mylibrary.databinding.DialogHomeDeliverFloor1BindingImpl;
import com.sf.mylibrary.databinding.DialogHomeDeliverFloorBindingImpl;
import com.sf.mylibrary.databinding.DialogHostManualInputBindingImpl;
import com.sf.mylibrary.databinding.DialogHoursTimeBindingImpl;
import com.sf.mylibrary.databinding.DialogImageCaptchBindingImpl;
import com.sf.mylibrary.databinding.DialogInputBindingImpl;
import com.sf.mylibrary.databinding.DialogListEmployeeBindingImpl;
import com.sf.mylibrary.databinding.DialogManualInputBindingImpl;
import com.sf.mylibrary.databinding.DialogMorePhoneBindingImpl;
import com.sf.mylibrary.databinding.DialogMsgCodeInputBindingImpl;
import com.sf.mylibrary.databinding.DialogMultipleSelectItemBindingImpl;
import com.sf.mylibrary.databinding.DialogNetworkRegisterBindingImpl;
import com.sf.mylibrary.databinding.DialogNoticeAccountDetailsRightBindingImpl;
import com.sf.mylibrary.databinding.DialogNoticeErrorBottomBindingImpl;
import com.sf.mylibrary.databinding.DialogNoticeFailFilterBindingImpl;
import com.sf.mylibrary.databinding.DialogNoticeTemplateSelectBindingImpl;
import com.sf.mylibrary.databinding.DialogNoticeTimeBindingImpl;
import com.sf.mylibrary.databinding.DialogOnlyEditNameUnitInputBindingImpl;
import com.sf.mylibrary.databinding.DialogOnlySignSettingTimeBindingImpl;
import com.sf.mylibrary.databinding.DialogPlaybackTimeSettingBindingImpl;
import com.sf.mylibrary.databinding.DialogQrCodeBindingImpl;
import com.sf.mylibrary.databinding.DialogRecriutmentPaymentBindingImpl;
import com.sf.mylibrary.databinding.DialogRegionProvinceBindingImpl;
import com.sf.mylibrary.databinding.DialogRetentionFilterBindingImpl;
import com.sf.mylibrary.databinding.DialogRightSelectBindingImpl;
import com.sf.mylibrary.databinding.DialogRollbackBindingImpl;
import com.sf.mylibrary.databinding.DialogRouteSearchBindingImpl;
import com.sf.mylibrary.databinding.DialogScanQrCodePayBindingImpl;
import com.sf.mylibrary.databinding.DialogScrollContentBindingImpl;
import com.sf.mylibrary.databinding.DialogSearchOrderListBindingImpl;
import com.sf.mylibrary.databinding.DialogSelectItemBindingImpl;
import com.sf.mylibrary.databinding.DialogSelectNewItemBindingImpl;
import com.sf.mylibrary.databinding.DialogSendDetailsRightBindingImpl;
import com.sf.mylibrary.databinding.DialogSendGoodsNormalTypeBindingImpl;
import com.sf.mylibrary.databinding.DialogSendGoodsTypeBindingImpl;
import com.sf.mylibrary.databinding.DialogSendOrderChildBindingImpl;

/**
 * Maps a layout id plus the tag found on the inflated root view to that layout's binding class.
 * Each entry ties together three things that must agree: the id in the case label, the
 * "layout/<name>_0" tag string and the binding class. If one changes without the others, the
 * lookup throws or builds the wrong binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Builds the binding for a dialog layout (ids 401 to 450) after checking its layout tag.
  private final ViewDataBinding createDialogBinding(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Every case either returns or throws, so none can fall into the next and no break is needed.
    // An id that no case lists leaves the switch and reaches the null return at the end.
    switch(layoutId) {
      // Case order carries no meaning, since only the label value is matched. Two cases with the
      // same label would not compile, so each id leads to exactly one layout here.
      case 401: {
        // The literal goes first so that a null tag gives false rather than a
        // NullPointerException, and the call then ends in the exception below. The match is exact
        // and case sensitive. "layout/dialog_feedback_0" matches, but "Layout/dialog_feedback_0"
        // and "layout/dialog_feedback" do not.
        if ("layout/dialog_authorization_code_0".equals(tag)) {
          return new DialogAuthorizationCodeBindingImpl(component, view);
        }
        // A listed id with a missing or different tag is an error, not a miss as for an unlisted
        // id. Concatenation prints a null tag as "null" and any other object through its toString.
        // For example, a tag of "layout/dialog_input_0" under id 401 reports "The tag for
        // dialog_authorization_code is invalid. Received: layout/dialog_input_0".
        throw new IllegalArgumentException("The tag for dialog_authorization_code is invalid. Received: " + tag);
      }
      case 402: {
        // The tag literal, the message text and the class name all keep the spelling used here.
        // The tag must equal the layout's tag character for character, so changing the spelling in
        // this string alone makes every inflation of this layout throw.
        if ("layout/dialog_bount_access_control_item_0".equals(tag)) {
          return new DialogBountAccessControlItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bount_access_control_item is invalid. Received: " + tag);
      }
      case 403: {
        if ("layout/dialog_buttom_menu_0".equals(tag)) {
          return new DialogButtomMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_buttom_menu is invalid. Received: " + tag);
      }
      case 404: {
        if ("layout/dialog_child_auth_code_0".equals(tag)) {
          return new DialogChildAuthCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_child_auth_code is invalid. Received: " + tag);
      }
      case 405: {
        if ("layout/dialog_cooperative_courier_0".equals(tag)) {
          return new DialogCooperativeCourierBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cooperative_courier is invalid. Received: " + tag);
      }
      case 406: {
        if ("layout/dialog_customer_unit_list_0".equals(tag)) {
          return new DialogCustomerUnitListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_customer_unit_list is invalid. Received: " + tag);
      }
      case 407: {
        // Ids 407 and 408 are two separate layouts whose names differ only by an underscore
        // ("dou_yin" against "douyin"), each with its own binding class. They are not
        // interchangeable, and the tag decides which one is accepted under each id.
        if ("layout/dialog_dou_yin_verify_code_0".equals(tag)) {
          return new DialogDouYinVerifyCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dou_yin_verify_code is invalid. Received: " + tag);
      }
      case 408: {
        if ("layout/dialog_douyin_prompt_0".equals(tag)) {
          return new DialogDouyinPromptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_douyin_prompt is invalid. Received: " + tag);
      }
      case 409: {
        if ("layout/dialog_download_qr_code_0".equals(tag)) {
          return new DialogDownloadQrCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_download_qr_code is invalid. Received: " + tag);
      }
      case 410: {
        if ("layout/dialog_edit_name_input_0".equals(tag)) {
          return new DialogEditNameInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_name_input is invalid. Received: " + tag);
      }
      case 411: {
        if ("layout/dialog_electronic_commerce_verify_code_0".equals(tag)) {
          return new DialogElectronicCommerceVerifyCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_electronic_commerce_verify_code is invalid. Received: " + tag);
      }
      case 412: {
        if ("layout/dialog_express_list_select_0".equals(tag)) {
          return new DialogExpressListSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_express_list_select is invalid. Received: " + tag);
      }
      case 413: {
        if ("layout/dialog_feedback_0".equals(tag)) {
          return new DialogFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
      }
      case 414: {
        if ("layout/dialog_fresh_package_duration_0".equals(tag)) {
          return new DialogFreshPackageDurationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fresh_package_duration is invalid. Received: " + tag);
      }
      case 415: {
        // Ids 415 and 416 differ only by the trailing "1" in the layout name. Because equals
        // compares the whole string, "layout/dialog_home_deliver_floor_0" never matches the floor1
        // tag, and the reverse holds as well.
        if ("layout/dialog_home_deliver_floor_0".equals(tag)) {
          return new DialogHomeDeliverFloorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_home_deliver_floor is invalid. Received: " + tag);
      }
      case 416: {
        if ("layout/dialog_home_deliver_floor1_0".equals(tag)) {
          return new DialogHomeDeliverFloor1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_home_deliver_floor1 is invalid. Received: " + tag);
      }
      case 417: {
        if ("layout/dialog_host_manual_input_0".equals(tag)) {
          return new DialogHostManualInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_host_manual_input is invalid. Received: " + tag);
      }
      case 418: {
        if ("layout/dialog_hours_time_0".equals(tag)) {
          return new DialogHoursTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_hours_time is invalid. Received: " + tag);
      }
      case 419: {
        if ("layout/dialog_image_captch_0".equals(tag)) {
          return new DialogImageCaptchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_image_captch is invalid. Received: " + tag);
      }
      case 420: {
        if ("layout/dialog_input_0".equals(tag)) {
          return new DialogInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
      }
      case 421: {
        if ("layout/dialog_list_employee_0".equals(tag)) {
          return new DialogListEmployeeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_list_employee is invalid. Received: " + tag);
      }
      case 422: {
        if ("layout/dialog_manual_input_0".equals(tag)) {
          return new DialogManualInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_manual_input is invalid. Received: " + tag);
      }
      case 423: {
        if ("layout/dialog_more_phone_0".equals(tag)) {
          return new DialogMorePhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_more_phone is invalid. Received: " + tag);
      }
      case 424: {
        if ("layout/dialog_msg_code_input_0".equals(tag)) {
          return new DialogMsgCodeInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_msg_code_input is invalid. Received: " + tag);
      }
      case 425: {
        if ("layout/dialog_multiple_select_item_0".equals(tag)) {
          return new DialogMultipleSelectItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_multiple_select_item is invalid. Received: " + tag);
      }
      case 426: {
        if ("layout/dialog_network_register_0".equals(tag)) {
          return new DialogNetworkRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_network_register is invalid. Received: " + tag);
      }
      case 427: {
        if ("layout/dialog_notice_account_details_right_0".equals(tag)) {
          return new DialogNoticeAccountDetailsRightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_notice_account_details_right is invalid. Received: " + tag);
      }
      case 428: {
        if ("layout/dialog_notice_error_bottom_0".equals(tag)) {
          return new DialogNoticeErrorBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_notice_error_bottom is invalid. Received: " + tag);
      }
      case 429: {
        if ("layout/dialog_notice_fail_filter_0".equals(tag)) {
          return new DialogNoticeFailFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_notice_fail_filter is invalid. Received: " + tag);
      }
      case 430: {
        if ("layout/dialog_notice_template_select_0".equals(tag)) {
          return new DialogNoticeTemplateSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_notice_template_select is invalid. Received: " + tag);
      }
      case 431: {
        if ("layout/dialog_notice_time_0".equals(tag)) {
          return new DialogNoticeTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_notice_time is invalid. Received: " + tag);
      }
      case 432: {
        if ("layout/dialog_only_edit_name_unit_input_0".equals(tag)) {
          return new DialogOnlyEditNameUnitInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_only_edit_name_unit_input is invalid. Received: " + tag);
      }
      case 433: {
        if ("layout/dialog_only_sign_setting_time_0".equals(tag)) {
          return new DialogOnlySignSettingTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_only_sign_setting_time is invalid. Received: " + tag);
      }
      case 434: {
        if ("layout/dialog_playback_time_setting_0".equals(tag)) {
          return new DialogPlaybackTimeSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_playback_time_setting is invalid. Received: " + tag);
      }
      case 435: {
        if ("layout/dialog_qr_code_0".equals(tag)) {
          return new DialogQrCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_qr_code is invalid. Received: " + tag);
      }
      case 436: {
        if ("layout/dialog_recriutment_payment_0".equals(tag)) {
          return new DialogRecriutmentPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recriutment_payment is invalid. Received: " + tag);
      }
      case 437: {
        if ("layout/dialog_region_province_0".equals(tag)) {
          return new DialogRegionProvinceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_region_province is invalid. Received: " + tag);
      }
      case 438: {
        if ("layout/dialog_retention_filter_0".equals(tag)) {
          return new DialogRetentionFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_retention_filter is invalid. Received: " + tag);
      }
      case 439: {
        if ("layout/dialog_right_select_0".equals(tag)) {
          return new DialogRightSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_right_select is invalid. Received: " + tag);
      }
      case 440: {
        if ("layout/dialog_rollback_0".equals(tag)) {
          return new DialogRollbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rollback is invalid. Received: " + tag);
      }
      case 441: {
        if ("layout/dialog_route_search_0".equals(tag)) {
          return new DialogRouteSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_route_search is invalid. Received: " + tag);
      }
      case 442: {
        if ("layout/dialog_scan_qr_code_pay_0".equals(tag)) {
          return new DialogScanQrCodePayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_scan_qr_code_pay is invalid. Received: " + tag);
      }
      case 443: {
        if ("layout/dialog_scroll_content_0".equals(tag)) {
          return new DialogScrollContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_scroll_content is invalid. Received: " + tag);
      }
      case 444: {
        if ("layout/dialog_search_order_list_0".equals(tag)) {
          return new DialogSearchOrderListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_search_order_list is invalid. Received: " + tag);
      }
      case 445: {
        if ("layout/dialog_select_item_0".equals(tag)) {
          return new DialogSelectItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_item is invalid. Received: " + tag);
      }
      case 446: {
        if ("layout/dialog_select_new_item_0".equals(tag)) {
          return new DialogSelectNewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_new_item is invalid. Received: " + tag);
      }
      case 447: {
        if ("layout/dialog_send_details_right_0".equals(tag)) {
          return new DialogSendDetailsRightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_send_details_right is invalid. Received: " + tag);
      }
      case 448: {
        if ("layout/dialog_send_goods_normal_type_0".equals(tag)) {
          return new DialogSendGoodsNormalTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_send_goods_normal_type is invalid. Received: " + tag);
      }
      case 449: {
        if ("layout/dialog_send_goods_type_0".equals(tag)) {
          return new DialogSendGoodsTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_send_goods_type is invalid. Received: " + tag);
      }
      // This is the highest id handled here. A new dialog layout needs its own case with a
      // matching id, tag and class, and the range stated above the method has to move with it.
      case 450: {
        if ("layout/dialog_send_order_child_0".equals(tag)) {
          return new DialogSendOrderChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_send_order_child is invalid. Received: " + tag);
      }
    }
    // Null here means this helper does not handle the id, while a wrong tag for a handled id
    // throws instead. Whoever uses the result has to check for null rather than assume a binding
    // came back.
    return null;
  }

}
