package com.sf.mylibrary;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sf.mylibrary.databinding.DialogSendOrderChildPrintBindingImpl;
import com.sf.mylibrary.databinding.DialogSharePrivacyPhoneBindingImpl;
import com.sf.mylibrary.databinding.DialogShelfBarcodeBindingImpl;
import com.sf.mylibrary.databinding.DialogShelfNumberListBindingImpl;
import com.sf.mylibrary.databinding.DialogSignNameInputBindingImpl;
import com.sf.mylibrary.databinding.DialogSimpleSelectItemBindingImpl;
import com.sf.mylibrary.databinding.DialogSliderVerificationBindingImpl;
import com.sf.mylibrary.databinding.DialogStatisticsSearchBindingImpl;
import com.sf.mylibrary.databinding.DialogSystemNoticeBindingImpl;
import com.sf.mylibrary.databinding.DialogTakeCodeModifyBindingImpl;
import com.sf.mylibrary.databinding.DialogTakePhotoBindingImpl;
import com.sf.mylibrary.databinding.DialogTaskHomeBindingImpl;
import com.sf.mylibrary.databinding.DialogTitleCloseBindingImpl;
import com.sf.mylibrary.databinding.DialogUnitNameInputBindingImpl;
import com.sf.mylibrary.databinding.DialogUpdateDescriptionBindingImpl;
import com.sf.mylibrary.databinding.DialogUpgradeBindingImpl;
import com.sf.mylibrary.databinding.DialogWebviewBindingImpl;
import com.sf.mylibrary.databinding.FragmentAddedBatchShelfNumBindingImpl;
import com.sf.mylibrary.databinding.FragmentAddedShelfNumBindingImpl;
import com.sf.mylibrary.databinding.FragmentBusinessBindingImpl;
import com.sf.mylibrary.databinding.FragmentBusinessGraphBindingImpl;
import com.sf.mylibrary.databinding.FragmentBusinessStatisticsBindingImpl;
import com.sf.mylibrary.databinding.FragmentCheckedListBindingImpl;
import com.sf.mylibrary.databinding.FragmentCheckedListNewBindingImpl;
import com.sf.mylibrary.databinding.FragmentCustomerManagerBindingImpl;
import com.sf.mylibrary.databinding.FragmentDispatchChildManagerBindingImpl;
import com.sf.mylibrary.databinding.FragmentDispatchManagerBindingImpl;
import com.sf.mylibrary.databinding.FragmentDispatchOrderSearchNewBindingImpl;
import com.sf.mylibrary.databinding.FragmentDispatchOrderSearchOldBindingImpl;
import com.sf.mylibrary.databinding.FragmentFlashLampManagerDetailBindingImpl;
import com.sf.mylibrary.databinding.FragmentHomeDeliverListBindingImpl;
import com.sf.mylibrary.databinding.FragmentInvoiceSettleAccountsBindingImpl;
import com.sf.mylibrary.databinding.FragmentOnlineSettleAccountsBindingImpl;
import com.sf.mylibrary.databinding.FragmentPersonalBindingImpl;
import com.sf.mylibrary.databinding.FragmentPersonalVerifiedMunualBindingImpl;
import com.sf.mylibrary.databinding.FragmentPersonalVerifiedOcrBindingImpl;
import com.sf.mylibrary.databinding.FragmentStationQrCodeAddCurierBindingImpl;
import com.sf.mylibrary.databinding.FragmentStationQrCodeSendBindingImpl;
import com.sf.mylibrary.databinding.FragmentStatisticsDataBindingImpl;
import com.sf.mylibrary.databinding.FragmentTakeStockNewBindingImpl;
import com.sf.mylibrary.databinding.FragmentUncheckedListBindingImpl;
import com.sf.mylibrary.databinding.FragmentWebBindingImpl;
import com.sf.mylibrary.databinding.FragmentWorkBenchBindingImpl;
import com.sf.mylibrary.databinding.ItemCheckTextBindingImpl;
import com.sf.mylibrary.databinding.ItemContactBindingImpl;
import com.sf.mylibrary.databinding.ItemIndexContactBindingImpl;
import com.sf.mylibrary.databinding.LayoutAreaFragmentListBindingImpl;
import com.sf.mylibrary.databinding.LayoutAutoPollBindingImpl;
import com.sf.mylibrary.databinding.LayoutAutoPollSecondBindingImpl;
import com.sf.mylibrary.databinding.LayoutBlackListHintBindingImpl;

/**
 * Maps layout ids and root view tags to data binding classes. The part shown covers ids 451 to
 * 500, one case per layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps a layout id in the 451 to 500 range to the matching generated binding,
     * checking the tag first.
     */
    private final ViewDataBinding createLayoutBinding7(DataBindingComponent component, View view, int layoutId, Object tag) {
        // Each case pairs an int id with one exact tag string and one binding class, and the three
        // must change together. If an id is moved to the wrong case, the tag check below throws
        // instead of quietly building the wrong binding for the view.
        switch (layoutId) {
            // Every case follows the same pattern. If the tag matches exactly, it returns a new
            // binding for the view. If not, it throws. The method never falls through to the next
            // case.
            case 451: {
                // The literal is on the left of equals, so a null tag just fails the match and
                // reaches the throw below instead of causing a NullPointerException. The match is
                // exact and case-sensitive, including the trailing "_0". A tag with any other
                // suffix or spelling is rejected.
                if ("layout/dialog_send_order_child_print_0".equals(tag)) {
                    return new DialogSendOrderChildPrintBindingImpl(component, view);
                }
                // A known id with a tag that doesn't match is treated as a caller error, not as
                // "not handled here". String concatenation puts the received tag into the message,
                // so a missing tag reads as "Received: null".
                throw new IllegalArgumentException("The tag for dialog_send_order_child_print is invalid. Received: " + tag);
            }
            case 452: {
                if ("layout/dialog_share_privacy_phone_0".equals(tag)) {
                    return new DialogSharePrivacyPhoneBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_share_privacy_phone is invalid. Received: " + tag);
            }
            case 453: {
                if ("layout/dialog_shelf_barcode_0".equals(tag)) {
                    return new DialogShelfBarcodeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_shelf_barcode is invalid. Received: " + tag);
            }
            case 454: {
                if ("layout/dialog_shelf_number_list_0".equals(tag)) {
                    return new DialogShelfNumberListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_shelf_number_list is invalid. Received: " + tag);
            }
            case 455: {
                if ("layout/dialog_sign_name_input_0".equals(tag)) {
                    return new DialogSignNameInputBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_sign_name_input is invalid. Received: " + tag);
            }
            case 456: {
                if ("layout/dialog_simple_select_item_0".equals(tag)) {
                    return new DialogSimpleSelectItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_simple_select_item is invalid. Received: " + tag);
            }
            case 457: {
                if ("layout/dialog_slider_verification_0".equals(tag)) {
                    return new DialogSliderVerificationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_slider_verification is invalid. Received: " + tag);
            }
            case 458: {
                if ("layout/dialog_statistics_search_0".equals(tag)) {
                    return new DialogStatisticsSearchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_statistics_search is invalid. Received: " + tag);
            }
            case 459: {
                if ("layout/dialog_system_notice_0".equals(tag)) {
                    return new DialogSystemNoticeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_system_notice is invalid. Received: " + tag);
            }
            case 460: {
                if ("layout/dialog_take_code_modify_0".equals(tag)) {
                    return new DialogTakeCodeModifyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_take_code_modify is invalid. Received: " + tag);
            }
            case 461: {
                if ("layout/dialog_take_photo_0".equals(tag)) {
                    return new DialogTakePhotoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_take_photo is invalid. Received: " + tag);
            }
            case 462: {
                if ("layout/dialog_task_home_0".equals(tag)) {
                    return new DialogTaskHomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_task_home is invalid. Received: " + tag);
            }
            case 463: {
                if ("layout/dialog_title_close_0".equals(tag)) {
                    return new DialogTitleCloseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_title_close is invalid. Received: " + tag);
            }
            case 464: {
                if ("layout/dialog_unit_name_input_0".equals(tag)) {
                    return new DialogUnitNameInputBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_unit_name_input is invalid. Received: " + tag);
            }
            case 465: {
                if ("layout/dialog_update_description_0".equals(tag)) {
                    return new DialogUpdateDescriptionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_update_description is invalid. Received: " + tag);
            }
            case 466: {
                if ("layout/dialog_upgrade_0".equals(tag)) {
                    return new DialogUpgradeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_upgrade is invalid. Received: " + tag);
            }
            case 467: {
                if ("layout/dialog_webview_0".equals(tag)) {
                    return new DialogWebviewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_webview is invalid. Received: " + tag);
            }
            case 468: {
                if ("layout/fragment_added_batch_shelf_num_0".equals(tag)) {
                    return new FragmentAddedBatchShelfNumBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_added_batch_shelf_num is invalid. Received: " + tag);
            }
            case 469: {
                if ("layout/fragment_added_shelf_num_0".equals(tag)) {
                    return new FragmentAddedShelfNumBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_added_shelf_num is invalid. Received: " + tag);
            }
            // Example: id 470 with tag "layout/fragment_business_0" returns a new
            // FragmentBusinessBindingImpl. The same id with tag "layout/fragment_business_1" or a
            // null tag throws IllegalArgumentException. The message names fragment_business and
            // shows the tag it got.
            case 470: {
                if ("layout/fragment_business_0".equals(tag)) {
                    return new FragmentBusinessBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_business is invalid. Received: " + tag);
            }
            case 471: {
                if ("layout/fragment_business_graph_0".equals(tag)) {
                    return new FragmentBusinessGraphBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_business_graph is invalid. Received: " + tag);
            }
            case 472: {
                if ("layout/fragment_business_statistics_0".equals(tag)) {
                    return new FragmentBusinessStatisticsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_business_statistics is invalid. Received: " + tag);
            }
            case 473: {
                if ("layout/fragment_checked_list_0".equals(tag)) {
                    return new FragmentCheckedListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_checked_list is invalid. Received: " + tag);
            }
            case 474: {
                if ("layout/fragment_checked_list_new_0".equals(tag)) {
                    return new FragmentCheckedListNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_checked_list_new is invalid. Received: " + tag);
            }
            case 475: {
                if ("layout/fragment_customer_manager_0".equals(tag)) {
                    return new FragmentCustomerManagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_customer_manager is invalid. Received: " + tag);
            }
            case 476: {
                if ("layout/fragment_dispatch_child_manager_0".equals(tag)) {
                    return new FragmentDispatchChildManagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_dispatch_child_manager is invalid. Received: " + tag);
            }
            case 477: {
                if ("layout/fragment_dispatch_manager_0".equals(tag)) {
                    return new FragmentDispatchManagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_dispatch_manager is invalid. Received: " + tag);
            }
            case 478: {
                if ("layout/fragment_dispatch_order_search_new_0".equals(tag)) {
                    return new FragmentDispatchOrderSearchNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_dispatch_order_search_new is invalid. Received: " + tag);
            }
            case 479: {
                if ("layout/fragment_dispatch_order_search_old_0".equals(tag)) {
                    return new FragmentDispatchOrderSearchOldBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_dispatch_order_search_old is invalid. Received: " + tag);
            }
            case 480: {
                if ("layout/fragment_flash_lamp_manager_detail_0".equals(tag)) {
                    return new FragmentFlashLampManagerDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_flash_lamp_manager_detail is invalid. Received: " + tag);
            }
            case 481: {
                if ("layout/fragment_home_deliver_list_0".equals(tag)) {
                    return new FragmentHomeDeliverListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home_deliver_list is invalid. Received: " + tag);
            }
            case 482: {
                if ("layout/fragment_invoice_settle_accounts_0".equals(tag)) {
                    return new FragmentInvoiceSettleAccountsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_invoice_settle_accounts is invalid. Received: " + tag);
            }
            case 483: {
                if ("layout/fragment_online_settle_accounts_0".equals(tag)) {
                    return new FragmentOnlineSettleAccountsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_online_settle_accounts is invalid. Received: " + tag);
            }
            case 484: {
                if ("layout/fragment_personal_0".equals(tag)) {
                    return new FragmentPersonalBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_personal is invalid. Received: " + tag);
            }
            // The tag, message and class name must keep this exact spelling. The match is by
            // string, so correcting it in only one place would make this case throw for every
            // view.
            case 485: {
                if ("layout/fragment_personal_verified_munual_0".equals(tag)) {
                    return new FragmentPersonalVerifiedMunualBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_personal_verified_munual is invalid. Received: " + tag);
            }
            case 486: {
                if ("layout/fragment_personal_verified_ocr_0".equals(tag)) {
                    return new FragmentPersonalVerifiedOcrBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_personal_verified_ocr is invalid. Received: " + tag);
            }
            // The spelling here must also stay identical across the tag literal, the message and
            // the class name, for the same reason.
            case 487: {
                if ("layout/fragment_station_qr_code_add_curier_0".equals(tag)) {
                    return new FragmentStationQrCodeAddCurierBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_station_qr_code_add_curier is invalid. Received: " + tag);
            }
            case 488: {
                if ("layout/fragment_station_qr_code_send_0".equals(tag)) {
                    return new FragmentStationQrCodeSendBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_station_qr_code_send is invalid. Received: " + tag);
            }
            case 489: {
                if ("layout/fragment_statistics_data_0".equals(tag)) {
                    return new FragmentStatisticsDataBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_statistics_data is invalid. Received: " + tag);
            }
            case 490: {
                if ("layout/fragment_take_stock_new_0".equals(tag)) {
                    return new FragmentTakeStockNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_take_stock_new is invalid. Received: " + tag);
            }
            case 491: {
                if ("layout/fragment_unchecked_list_0".equals(tag)) {
                    return new FragmentUncheckedListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_unchecked_list is invalid. Received: " + tag);
            }
            case 492: {
                if ("layout/fragment_web_0".equals(tag)) {
                    return new FragmentWebBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
            }
            case 493: {
                if ("layout/fragment_work_bench_0".equals(tag)) {
                    return new FragmentWorkBenchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_work_bench is invalid. Received: " + tag);
            }
            case 494: {
                if ("layout/item_check_text_0".equals(tag)) {
                    return new ItemCheckTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_check_text is invalid. Received: " + tag);
            }
            case 495: {
                if ("layout/item_contact_0".equals(tag)) {
                    return new ItemContactBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
            }
            case 496: {
                if ("layout/item_index_contact_0".equals(tag)) {
                    return new ItemIndexContactBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_index_contact is invalid. Received: " + tag);
            }
            case 497: {
                if ("layout/layout_area_fragment_list_0".equals(tag)) {
                    return new LayoutAreaFragmentListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_area_fragment_list is invalid. Received: " + tag);
            }
            case 498: {
                if ("layout/layout_auto_poll_0".equals(tag)) {
                    return new LayoutAutoPollBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_auto_poll is invalid. Received: " + tag);
            }
            case 499: {
                if ("layout/layout_auto_poll_second_0".equals(tag)) {
                    return new LayoutAutoPollSecondBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_auto_poll_second is invalid. Received: " + tag);
            }
            // 500 is the last id this method handles. A layout added after it needs its own case
            // with a matching tag and class. Otherwise its id falls through to the null return
            // below.
            case 500: {
                if ("layout/layout_black_list_hint_0".equals(tag)) {
                    return new LayoutBlackListHintBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_black_list_hint is invalid. Received: " + tag);
            }
        }
        // Only ids outside every case reach this line. The result is null rather than an
        // exception, so null means "id not handled by this method". A handled id with a bad tag
        // never returns null, because it throws above.
        return null;
    }
}
