package com.sf.mylibrary;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sf.mylibrary.databinding.ActivityModifyPhoneBindingImpl;
import com.sf.mylibrary.databinding.ActivityMonitorAddBindingImpl;
import com.sf.mylibrary.databinding.ActivityMonitorDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityMorePackageBindingImpl;
import com.sf.mylibrary.databinding.ActivityMyTaskBindingImpl;
import com.sf.mylibrary.databinding.ActivityMyTeamBindingImpl;
import com.sf.mylibrary.databinding.ActivityMyTeamDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityMyVideoPlayerBindingImpl;
import com.sf.mylibrary.databinding.ActivityNewBaseScanBindingImpl;
import com.sf.mylibrary.databinding.ActivityNewPwdBindingImpl;
import com.sf.mylibrary.databinding.ActivityNewpwdSuccessBindingImpl;
import com.sf.mylibrary.databinding.ActivityNoticeAccountDetailsBindingImpl;
import com.sf.mylibrary.databinding.ActivityNoticeDraftsBindingImpl;
import com.sf.mylibrary.databinding.ActivityNoticeDraftsDetailsBindingImpl;
import com.sf.mylibrary.databinding.ActivityNoticeFailBindingImpl;
import com.sf.mylibrary.databinding.ActivityNoticeFailNewBindingImpl;
import com.sf.mylibrary.databinding.ActivityNoticeManagementBindingImpl;
import com.sf.mylibrary.databinding.ActivityNoticeNewRecordBindingImpl;
import com.sf.mylibrary.databinding.ActivityNoticeRechargeBindingImpl;
import com.sf.mylibrary.databinding.ActivityNoticeRechargeRecordDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityNoticeRecordBindingImpl;
import com.sf.mylibrary.databinding.ActivityNoticeSettingBindingImpl;
import com.sf.mylibrary.databinding.ActivityNoticeTemplateBindingImpl;
import com.sf.mylibrary.databinding.ActivityNoticeTemplateDiyBindingImpl;
import com.sf.mylibrary.databinding.ActivityOnlyFragmentBindingImpl;
import com.sf.mylibrary.databinding.ActivityOnlySignBindingImpl;
import com.sf.mylibrary.databinding.ActivityOpenHomeDeliverBindingImpl;
import com.sf.mylibrary.databinding.ActivityOpenPrivacyPkgBindingImpl;
import com.sf.mylibrary.databinding.ActivityOpenTemporaryBindingImpl;
import com.sf.mylibrary.databinding.ActivityOrderCancelReasonBindingImpl;
import com.sf.mylibrary.databinding.ActivityOtherReasonBindingImpl;
import com.sf.mylibrary.databinding.ActivityOwnedStationBindingImpl;
import com.sf.mylibrary.databinding.ActivityPacketTraceBindingImpl;
import com.sf.mylibrary.databinding.ActivityPackingMaterielBindingImpl;
import com.sf.mylibrary.databinding.ActivityParentStationBindingImpl;
import com.sf.mylibrary.databinding.ActivityPersonalInformationBindingImpl;
import com.sf.mylibrary.databinding.ActivityPersonalSettingBindingImpl;
import com.sf.mylibrary.databinding.ActivityPersonalVerifiedBindingImpl;
import com.sf.mylibrary.databinding.ActivityPersonalVerifiedNewBindingImpl;
import com.sf.mylibrary.databinding.ActivityPrintTemplateBindingImpl;
import com.sf.mylibrary.databinding.ActivityPrivacyBuildCodeBindingImpl;
import com.sf.mylibrary.databinding.ActivityQuotationBindingImpl;
import com.sf.mylibrary.databinding.ActivityQuotationDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityRechargeSuccessBindingImpl;
import com.sf.mylibrary.databinding.ActivityRecruitmentApplyBindingImpl;
import com.sf.mylibrary.databinding.ActivityRecruitmentQrCodeBindingImpl;
import com.sf.mylibrary.databinding.ActivityRegionPriceBindingImpl;
import com.sf.mylibrary.databinding.ActivityRegisterModifyBindingImpl;
import com.sf.mylibrary.databinding.ActivityRegisterNewBindingImpl;
import com.sf.mylibrary.databinding.ActivityRemoteDoorOpeningBindingImpl;
import com.sf.mylibrary.databinding.PopSelectItemNormalNewBindingImpl;
import com.sf.mylibrary.databinding.PopupListLayoutBindingImpl;
import com.sf.mylibrary.databinding.PopupRetentionFilterBindingImpl;
import com.sf.mylibrary.databinding.PopupSendTaskSearchBindingImpl;
import com.sf.mylibrary.databinding.PopupStockSearchBindingImpl;

// Maps popup and activity layout ids to their generated binding classes and checks each layout tag.
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Builds the binding for one of the five popup layouts, keyed by localizedLayoutId 551 to 555.
   * It returns null when the id is not one of these, so a caller can try another lookup. It throws
   * when the id is known but the view's tag names a different layout. Each successful call
   * constructs a new binding instance around the given view.
   */
  private final ViewDataBinding createPopupBinding(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // The ids 551 to 555 do not overlap the activity ids 101 to 150, so any id is handled by at
    // most one of the two methods. A new popup case needs an id that neither switch already uses.
    switch (localizedLayoutId) {
      case 551: {
        // The literal is the receiver of equals, so a null tag is a plain mismatch and ends in the
        // exception below rather than a NullPointerException. The match is exact, including the
        // "layout/" prefix and the "_0" suffix.
        if ("layout/pop_select_item_normal_new_0".equals(tag)) {
          // Only reached when the id and the tag agree, so a binding is never built for a view
          // whose tag names another layout.
          return new PopSelectItemNormalNewBindingImpl(bindingComponent, view);
        }
        // A known id with the wrong tag is treated as an error, not as "not found". Returning null
        // here would make this mismatch look the same as an unknown id. The message carries the
        // received tag, which shows as "null" when the view had none.
        throw new IllegalArgumentException("The tag for pop_select_item_normal_new is invalid. Received: " + tag);
      }
      // Every case follows the same check-then-throw shape. Since each block ends in a return or a
      // throw, no case falls through into the next one.
      case 552: {
        if ("layout/popup_list_layout_0".equals(tag)) {
          return new PopupListLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_list_layout is invalid. Received: " + tag);
      }
      case 553: {
        if ("layout/popup_retention_filter_0".equals(tag)) {
          return new PopupRetentionFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_retention_filter is invalid. Received: " + tag);
      }
      case 554: {
        if ("layout/popup_send_task_search_0".equals(tag)) {
          return new PopupSendTaskSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_send_task_search is invalid. Received: " + tag);
      }
      case 555: {
        if ("layout/popup_stock_search_0".equals(tag)) {
          return new PopupStockSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_stock_search is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 551 to 555. A null here means "not a popup layout", not a bad
    // tag.
    return null;
  }

  /**
   * Builds the binding for one of the fifty activity layouts, keyed by localizedLayoutId 101 to
   * 150, with the same contract as the popup method. It returns null for an unknown id, throws on
   * a known id with a mismatched tag, and otherwise constructs a new binding for the view.
   */
  private final ViewDataBinding createActivityBinding(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // The ids run consecutively from 101 to 150, one per layout, in the same order as the layout
    // names sort alphabetically. Changing a case's id without changing its tag and class together
    // would pair a layout with the wrong binding.
    switch (localizedLayoutId) {
      case 101: {
        // Same null-tag rule as the popup cases. The literal-first equals makes a missing tag
        // throw IllegalArgumentException instead of failing inside equals.
        if ("layout/activity_modify_phone_0".equals(tag)) {
          return new ActivityModifyPhoneBindingImpl(bindingComponent, view);
        }
        // The text names the layout expected for this id, so a failure shows both the layout the
        // id stands for and the tag that was actually found.
        throw new IllegalArgumentException("The tag for activity_modify_phone is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/activity_monitor_add_0".equals(tag)) {
          return new ActivityMonitorAddBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_monitor_add is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/activity_monitor_detail_0".equals(tag)) {
          return new ActivityMonitorDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_monitor_detail is invalid. Received: " + tag);
      }
      case 104: {
        if ("layout/activity_more_package_0".equals(tag)) {
          return new ActivityMorePackageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_more_package is invalid. Received: " + tag);
      }
      case 105: {
        if ("layout/activity_my_task_0".equals(tag)) {
          return new ActivityMyTaskBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_task is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/activity_my_team_0".equals(tag)) {
          // Paired with id 138 in the same way. The "_new" variant has its own tag string and its
          // own binding class.
          return new ActivityMyTeamBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_team is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/activity_my_team_detail_0".equals(tag)) {
          return new ActivityMyTeamDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_team_detail is invalid. Received: " + tag);
      }
      case 108: {
        if ("layout/activity_my_video_player_0".equals(tag)) {
          return new ActivityMyVideoPlayerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_video_player is invalid. Received: " + tag);
      }
      case 109: {
        if ("layout/activity_new_base_scan_0".equals(tag)) {
          return new ActivityNewBaseScanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_base_scan is invalid. Received: " + tag);
      }
      case 110: {
        if ("layout/activity_new_pwd_0".equals(tag)) {
          return new ActivityNewPwdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_pwd is invalid. Received: " + tag);
      }
      case 111: {
        // This tag spells "newpwd" without the underscore that id 110's "activity_new_pwd" has.
        // The comparison is exact, so the string must be kept as written for the match to succeed.
        if ("layout/activity_newpwd_success_0".equals(tag)) {
          return new ActivityNewpwdSuccessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_newpwd_success is invalid. Received: " + tag);
      }
      case 112: {
        if ("layout/activity_notice_account_details_0".equals(tag)) {
          return new ActivityNoticeAccountDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_account_details is invalid. Received: " + tag);
      }
      case 113: {
        if ("layout/activity_notice_drafts_0".equals(tag)) {
          return new ActivityNoticeDraftsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_drafts is invalid. Received: " + tag);
      }
      case 114: {
        if ("layout/activity_notice_drafts_details_0".equals(tag)) {
          return new ActivityNoticeDraftsDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_drafts_details is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/activity_notice_fail_0".equals(tag)) {
          return new ActivityNoticeFailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_fail is invalid. Received: " + tag);
      }
      // Each id maps to exactly one tag string and one binding class. A duplicate id would not
      // compile as a switch case, but a duplicated tag string under two ids would go unnoticed
      // here.
      case 116: {
        if ("layout/activity_notice_fail_new_0".equals(tag)) {
          return new ActivityNoticeFailNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_fail_new is invalid. Received: " + tag);
      }
      case 117: {
        if ("layout/activity_notice_management_0".equals(tag)) {
          return new ActivityNoticeManagementBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_management is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/activity_notice_new_record_0".equals(tag)) {
          return new ActivityNoticeNewRecordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_new_record is invalid. Received: " + tag);
      }
      case 119: {
        if ("layout/activity_notice_recharge_0".equals(tag)) {
          return new ActivityNoticeRechargeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_recharge is invalid. Received: " + tag);
      }
      case 120: {
        if ("layout/activity_notice_recharge_record_detail_0".equals(tag)) {
          return new ActivityNoticeRechargeRecordDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_recharge_record_detail is invalid. Received: " + tag);
      }
      case 121: {
        if ("layout/activity_notice_record_0".equals(tag)) {
          return new ActivityNoticeRecordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_record is invalid. Received: " + tag);
      }
      case 122: {
        if ("layout/activity_notice_setting_0".equals(tag)) {
          return new ActivityNoticeSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_setting is invalid. Received: " + tag);
      }
      case 123: {
        if ("layout/activity_notice_template_0".equals(tag)) {
          return new ActivityNoticeTemplateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_template is invalid. Received: " + tag);
      }
      case 124: {
        if ("layout/activity_notice_template_diy_0".equals(tag)) {
          return new ActivityNoticeTemplateDiyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_template_diy is invalid. Received: " + tag);
      }
      case 125: {
        if ("layout/activity_only_fragment_0".equals(tag)) {
          return new ActivityOnlyFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_only_fragment is invalid. Received: " + tag);
      }
      case 126: {
        if ("layout/activity_only_sign_0".equals(tag)) {
          return new ActivityOnlySignBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_only_sign is invalid. Received: " + tag);
      }
      case 127: {
        if ("layout/activity_open_home_deliver_0".equals(tag)) {
          return new ActivityOpenHomeDeliverBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_open_home_deliver is invalid. Received: " + tag);
      }
      case 128: {
        if ("layout/activity_open_privacy_pkg_0".equals(tag)) {
          return new ActivityOpenPrivacyPkgBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_open_privacy_pkg is invalid. Received: " + tag);
      }
      case 129: {
        if ("layout/activity_open_temporary_0".equals(tag)) {
          return new ActivityOpenTemporaryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_open_temporary is invalid. Received: " + tag);
      }
      case 130: {
        if ("layout/activity_order_cancel_reason_0".equals(tag)) {
          return new ActivityOrderCancelReasonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_cancel_reason is invalid. Received: " + tag);
      }
      case 131: {
        if ("layout/activity_other_reason_0".equals(tag)) {
          return new ActivityOtherReasonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_other_reason is invalid. Received: " + tag);
      }
      case 132: {
        if ("layout/activity_owned_station_0".equals(tag)) {
          return new ActivityOwnedStationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_owned_station is invalid. Received: " + tag);
      }
      case 133: {
        if ("layout/activity_packet_trace_0".equals(tag)) {
          return new ActivityPacketTraceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_packet_trace is invalid. Received: " + tag);
      }
      case 134: {
        if ("layout/activity_packing_materiel_0".equals(tag)) {
          return new ActivityPackingMaterielBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_packing_materiel is invalid. Received: " + tag);
      }
      case 135: {
        if ("layout/activity_parent_station_0".equals(tag)) {
          return new ActivityParentStationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_parent_station is invalid. Received: " + tag);
      }
      case 136: {
        if ("layout/activity_personal_information_0".equals(tag)) {
          return new ActivityPersonalInformationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_information is invalid. Received: " + tag);
      }
      case 137: {
        if ("layout/activity_personal_setting_0".equals(tag)) {
          return new ActivityPersonalSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_setting is invalid. Received: " + tag);
      }
      case 138: {
        if ("layout/activity_personal_verified_0".equals(tag)) {
          return new ActivityPersonalVerifiedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_verified is invalid. Received: " + tag);
      }
      case 139: {
        if ("layout/activity_personal_verified_new_0".equals(tag)) {
          return new ActivityPersonalVerifiedNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_verified_new is invalid. Received: " + tag);
      }
      case 140: {
        if ("layout/activity_print_template_0".equals(tag)) {
          return new ActivityPrintTemplateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_print_template is invalid. Received: " + tag);
      }
      case 141: {
        if ("layout/activity_privacy_build_code_0".equals(tag)) {
          return new ActivityPrivacyBuildCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_build_code is invalid. Received: " + tag);
      }
      case 142: {
        if ("layout/activity_quotation_0".equals(tag)) {
          return new ActivityQuotationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_quotation is invalid. Received: " + tag);
      }
      case 143: {
        if ("layout/activity_quotation_detail_0".equals(tag)) {
          return new ActivityQuotationDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_quotation_detail is invalid. Received: " + tag);
      }
      case 144: {
        if ("layout/activity_recharge_success_0".equals(tag)) {
          return new ActivityRechargeSuccessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recharge_success is invalid. Received: " + tag);
      }
      case 145: {
        if ("layout/activity_recruitment_apply_0".equals(tag)) {
          return new ActivityRecruitmentApplyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recruitment_apply is invalid. Received: " + tag);
      }
      case 146: {
        if ("layout/activity_recruitment_qr_code_0".equals(tag)) {
          return new ActivityRecruitmentQrCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recruitment_qr_code is invalid. Received: " + tag);
      }
      case 147: {
        if ("layout/activity_region_price_0".equals(tag)) {
          return new ActivityRegionPriceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_region_price is invalid. Received: " + tag);
      }
      case 148: {
        if ("layout/activity_register_modify_0".equals(tag)) {
          return new ActivityRegisterModifyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_modify is invalid. Received: " + tag);
      }
      case 149: {
        if ("layout/activity_register_new_0".equals(tag)) {
          return new ActivityRegisterNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_new is invalid. Received: " + tag);
      }
      case 150: {
        if ("layout/activity_remote_door_opening_0".equals(tag)) {
          return new ActivityRemoteDoorOpeningBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_remote_door_opening is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 101 to 150. As in the popup method, null signals an unknown id
    // rather than a tag mismatch.
    return null;
  }

}
