package com.sf.mylibrary;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sf.mylibrary.databinding.AdapterScanStockShelfBarBindingImpl;
import com.sf.mylibrary.databinding.AdapterScanStockShelfBindingImpl;
import com.sf.mylibrary.databinding.AdapterSearchBindPrinterItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterSearchDeviceItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterSelectCourierBindingImpl;
import com.sf.mylibrary.databinding.AdapterSelectIconTextBindingImpl;
import com.sf.mylibrary.databinding.AdapterSelectInputItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterSelectItemConfirmLayoutBindingImpl;
import com.sf.mylibrary.databinding.AdapterSelectNormalListItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterSelectTextBindingImpl;
import com.sf.mylibrary.databinding.AdapterSendChildVolumeBindingImpl;
import com.sf.mylibrary.databinding.AdapterSendGoodsTypeBindingImpl;
import com.sf.mylibrary.databinding.AdapterSendInfoCountBindingImpl;
import com.sf.mylibrary.databinding.AdapterSendInfoCountPopBindingImpl;
import com.sf.mylibrary.databinding.AdapterSendOrderChildBindingImpl;
import com.sf.mylibrary.databinding.AdapterSendOrderChildPrintBindingImpl;
import com.sf.mylibrary.databinding.AdapterSendTagBindingImpl;
import com.sf.mylibrary.databinding.AdapterSendTaskBindingImpl;
import com.sf.mylibrary.databinding.AdapterShelvesListBindingImpl;
import com.sf.mylibrary.databinding.AdapterShuttleDetailListBindingImpl;
import com.sf.mylibrary.databinding.AdapterShuttleSingleBindingImpl;
import com.sf.mylibrary.databinding.AdapterShuttleTaskListBindingImpl;
import com.sf.mylibrary.databinding.AdapterShuttleWaitBagInnerBindingImpl;
import com.sf.mylibrary.databinding.AdapterShuttleWaitBindingImpl;
import com.sf.mylibrary.databinding.AdapterStockListBindingImpl;
import com.sf.mylibrary.databinding.AdapterStockTakingSelectItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterTabelItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterTagCustomerItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterTagItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterTaskCenterItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterTraceCardBindingImpl;
import com.sf.mylibrary.databinding.AdapterTransferConnectionBindingImpl;
import com.sf.mylibrary.databinding.AdapterUpperLowerLevelsNetworkItemBindingImpl;
import com.sf.mylibrary.databinding.AdapterVerticalMsgContentBindingImpl;
import com.sf.mylibrary.databinding.AdapterWaitSendTaskListBindingImpl;
import com.sf.mylibrary.databinding.AdapterWaybillNoticeRecordBindingImpl;
import com.sf.mylibrary.databinding.AdapterWhiteListBindingImpl;
import com.sf.mylibrary.databinding.AutoActivityReadBigImageBindingImpl;
import com.sf.mylibrary.databinding.AutoActivityReadInputBigImageBindingImpl;
import com.sf.mylibrary.databinding.AutoDialogCustomerAddressBindingImpl;
import com.sf.mylibrary.databinding.AutoDialogLayoutBottom2BindingImpl;
import com.sf.mylibrary.databinding.AutoDialogLayoutBottomBindingImpl;
import com.sf.mylibrary.databinding.AutoDialogLayoutTitleBindingImpl;
import com.sf.mylibrary.databinding.DialogActivityNoticeBindingImpl;
import com.sf.mylibrary.databinding.DialogAddInsteadInfoBindingImpl;
import com.sf.mylibrary.databinding.DialogAddRemarkBindingImpl;
import com.sf.mylibrary.databinding.DialogAddSignTypeBindingImpl;
import com.sf.mylibrary.databinding.DialogAdvertiseBindingImpl;
import com.sf.mylibrary.databinding.DialogAgreementBindingImpl;
import com.sf.mylibrary.databinding.DialogAreaSelectBindingImpl;

/**
 * Turns a layout id together with the root view's tag into the matching generated binding class.
 * Each layout handled here has exactly one constant and exactly one case in the switch, and the
 * two must stay paired.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Each of these values is used as a case label in the switch below, so it must remain a
     * compile-time constant: static final int initialised with a literal. Giving two constants the
     * same value would stop the switch compiling because of duplicate labels. The values run
     * without gaps from 351 to 400 in the alphabetical order of the layout names, so there are 50
     * constants for 50 cases.
     */
    private static final int LAYOUT_ADAPTERSCANSTOCKSHELF = 351;

    /**
     * The bar variant gets 352 because adapter_scan_stock_shelf_bar sorts after
     * adapter_scan_stock_shelf. The order of the imports above has no bearing on the numbering.
     */
    private static final int LAYOUT_ADAPTERSCANSTOCKSHELFBAR = 352;

    private static final int LAYOUT_ADAPTERSEARCHBINDPRINTERITEM = 353;

    private static final int LAYOUT_ADAPTERSEARCHDEVICEITEM = 354;

    private static final int LAYOUT_ADAPTERSELECTCOURIER = 355;

    private static final int LAYOUT_ADAPTERSELECTICONTEXT = 356;

    private static final int LAYOUT_ADAPTERSELECTINPUTITEM = 357;

    private static final int LAYOUT_ADAPTERSELECTITEMCONFIRMLAYOUT = 358;

    private static final int LAYOUT_ADAPTERSELECTNORMALLISTITEM = 359;

    private static final int LAYOUT_ADAPTERSELECTTEXT = 360;

    private static final int LAYOUT_ADAPTERSENDCHILDVOLUME = 361;

    private static final int LAYOUT_ADAPTERSENDGOODSTYPE = 362;

    private static final int LAYOUT_ADAPTERSENDINFOCOUNT = 363;

    private static final int LAYOUT_ADAPTERSENDINFOCOUNTPOP = 364;

    private static final int LAYOUT_ADAPTERSENDORDERCHILD = 365;

    private static final int LAYOUT_ADAPTERSENDORDERCHILDPRINT = 366;

    private static final int LAYOUT_ADAPTERSENDTAG = 367;

    private static final int LAYOUT_ADAPTERSENDTASK = 368;

    private static final int LAYOUT_ADAPTERSHELVESLIST = 369;

    private static final int LAYOUT_ADAPTERSHUTTLEDETAILLIST = 370;

    private static final int LAYOUT_ADAPTERSHUTTLESINGLE = 371;

    private static final int LAYOUT_ADAPTERSHUTTLETASKLIST = 372;

    private static final int LAYOUT_ADAPTERSHUTTLEWAIT = 373;

    private static final int LAYOUT_ADAPTERSHUTTLEWAITBAGINNER = 374;

    private static final int LAYOUT_ADAPTERSTOCKLIST = 375;

    private static final int LAYOUT_ADAPTERSTOCKTAKINGSELECTITEM = 376;

    private static final int LAYOUT_ADAPTERTABELITEM = 377;

    private static final int LAYOUT_ADAPTERTAGCUSTOMERITEM = 378;

    private static final int LAYOUT_ADAPTERTAGITEM = 379;

    private static final int LAYOUT_ADAPTERTASKCENTERITEM = 380;

    private static final int LAYOUT_ADAPTERTRACECARD = 381;

    private static final int LAYOUT_ADAPTERTRANSFERCONNECTION = 382;

    private static final int LAYOUT_ADAPTERUPPERLOWERLEVELSNETWORKITEM = 383;

    private static final int LAYOUT_ADAPTERVERTICALMSGCONTENT = 384;

    private static final int LAYOUT_ADAPTERWAITSENDTASKLIST = 385;

    private static final int LAYOUT_ADAPTERWAYBILLNOTICERECORD = 386;

    private static final int LAYOUT_ADAPTERWHITELIST = 387;

    private static final int LAYOUT_AUTOACTIVITYREADBIGIMAGE = 388;

    private static final int LAYOUT_AUTOACTIVITYREADINPUTBIGIMAGE = 389;

    private static final int LAYOUT_AUTODIALOGCUSTOMERADDRESS = 390;

    /**
     * AUTODIALOGLAYOUTBOTTOM (391) and AUTODIALOGLAYOUTBOTTOM2 (392) are separate layouts with
     * separate cases. The tag expected for 392 contains an underscore before the 2
     * ("auto_dialog_layout_bottom_2_0"), which the constant name leaves out.
     */
    private static final int LAYOUT_AUTODIALOGLAYOUTBOTTOM = 391;

    private static final int LAYOUT_AUTODIALOGLAYOUTBOTTOM2 = 392;

    private static final int LAYOUT_AUTODIALOGLAYOUTTITLE = 393;

    private static final int LAYOUT_DIALOGACTIVITYNOTICE = 394;

    private static final int LAYOUT_DIALOGADDINSTEADINFO = 395;

    private static final int LAYOUT_DIALOGADDREMARK = 396;

    private static final int LAYOUT_DIALOGADDSIGNTYPE = 397;

    private static final int LAYOUT_DIALOGADVERTISE = 398;

    private static final int LAYOUT_DIALOGAGREEMENT = 399;

    /**
     * 400 is the highest id this method handles. A layout given a larger id also needs a case in
     * the switch below, or a lookup for it returns null.
     */
    private static final int LAYOUT_DIALOGAREASELECT = 400;

    // Maps layout ids 351 to 400 to their generated bindings, checking each layout tag first.
    private final ViewDataBinding createLayoutBinding1(DataBindingComponent bindingComponent, View view, int resId, Object tag) {
        // Every case ends in a return or a throw, so no case can fall through into the next. The
        // braces only give each case its own block scope. Any resId outside 351 to 400, such as
        // 350 or 401, matches no label and reaches the null return at the end.
        switch(resId) {
            // Every case follows the same pattern: compare the tag with "layout/<layout name>_0",
            // construct the binding on a match, and otherwise throw. Adding a layout therefore
            // takes a constant, an import and a case, with the layout name spelled identically in
            // the tag literal and in the message.
            case  LAYOUT_ADAPTERSCANSTOCKSHELF:
                {
                    // The literal is the receiver of equals, so a null tag compares false and
                    // falls through to the IllegalArgumentException below rather than causing a
                    // NullPointerException. The match is exact and case-sensitive:
                    // "layout/adapter_scan_stock_shelf_0" passes for resId 351, while
                    // "layout/adapter_scan_stock_shelf_bar_0" with the same resId 351 is rejected,
                    // even though that string is the valid tag for 352.
                    if ("layout/adapter_scan_stock_shelf_0".equals(tag)) {
                        return new AdapterScanStockShelfBindingImpl(bindingComponent, view);
                    }
                    // The received tag is appended so the message shows whichever other layout's
                    // tag the view carried. When the tag is null, string concatenation prints
                    // "null" instead of throwing.
                    throw new IllegalArgumentException("The tag for adapter_scan_stock_shelf is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSCANSTOCKSHELFBAR:
                {
                    if ("layout/adapter_scan_stock_shelf_bar_0".equals(tag)) {
                        return new AdapterScanStockShelfBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_scan_stock_shelf_bar is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSEARCHBINDPRINTERITEM:
                {
                    if ("layout/adapter_search_bind_printer_item_0".equals(tag)) {
                        return new AdapterSearchBindPrinterItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_search_bind_printer_item is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSEARCHDEVICEITEM:
                {
                    if ("layout/adapter_search_device_item_0".equals(tag)) {
                        return new AdapterSearchDeviceItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_search_device_item is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSELECTCOURIER:
                {
                    if ("layout/adapter_select_courier_0".equals(tag)) {
                        return new AdapterSelectCourierBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_select_courier is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSELECTICONTEXT:
                {
                    if ("layout/adapter_select_icon_text_0".equals(tag)) {
                        return new AdapterSelectIconTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_select_icon_text is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSELECTINPUTITEM:
                {
                    if ("layout/adapter_select_input_item_0".equals(tag)) {
                        return new AdapterSelectInputItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_select_input_item is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSELECTITEMCONFIRMLAYOUT:
                {
                    if ("layout/adapter_select_item_confirm_layout_0".equals(tag)) {
                        return new AdapterSelectItemConfirmLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_select_item_confirm_layout is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSELECTNORMALLISTITEM:
                {
                    if ("layout/adapter_select_normal_list_item_0".equals(tag)) {
                        return new AdapterSelectNormalListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_select_normal_list_item is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSELECTTEXT:
                {
                    if ("layout/adapter_select_text_0".equals(tag)) {
                        return new AdapterSelectTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_select_text is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSENDCHILDVOLUME:
                {
                    if ("layout/adapter_send_child_volume_0".equals(tag)) {
                        return new AdapterSendChildVolumeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_send_child_volume is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSENDGOODSTYPE:
                {
                    if ("layout/adapter_send_goods_type_0".equals(tag)) {
                        return new AdapterSendGoodsTypeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_send_goods_type is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSENDINFOCOUNT:
                {
                    if ("layout/adapter_send_info_count_0".equals(tag)) {
                        return new AdapterSendInfoCountBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_send_info_count is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSENDINFOCOUNTPOP:
                {
                    if ("layout/adapter_send_info_count_pop_0".equals(tag)) {
                        return new AdapterSendInfoCountPopBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_send_info_count_pop is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSENDORDERCHILD:
                {
                    if ("layout/adapter_send_order_child_0".equals(tag)) {
                        return new AdapterSendOrderChildBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_send_order_child is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSENDORDERCHILDPRINT:
                {
                    if ("layout/adapter_send_order_child_print_0".equals(tag)) {
                        return new AdapterSendOrderChildPrintBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_send_order_child_print is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSENDTAG:
                {
                    if ("layout/adapter_send_tag_0".equals(tag)) {
                        return new AdapterSendTagBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_send_tag is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSENDTASK:
                {
                    if ("layout/adapter_send_task_0".equals(tag)) {
                        return new AdapterSendTaskBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_send_task is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSHELVESLIST:
                {
                    if ("layout/adapter_shelves_list_0".equals(tag)) {
                        return new AdapterShelvesListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_shelves_list is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSHUTTLEDETAILLIST:
                {
                    if ("layout/adapter_shuttle_detail_list_0".equals(tag)) {
                        return new AdapterShuttleDetailListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_shuttle_detail_list is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSHUTTLESINGLE:
                {
                    if ("layout/adapter_shuttle_single_0".equals(tag)) {
                        return new AdapterShuttleSingleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_shuttle_single is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSHUTTLETASKLIST:
                {
                    if ("layout/adapter_shuttle_task_list_0".equals(tag)) {
                        return new AdapterShuttleTaskListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_shuttle_task_list is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSHUTTLEWAIT:
                {
                    if ("layout/adapter_shuttle_wait_0".equals(tag)) {
                        return new AdapterShuttleWaitBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_shuttle_wait is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSHUTTLEWAITBAGINNER:
                {
                    if ("layout/adapter_shuttle_wait_bag_inner_0".equals(tag)) {
                        return new AdapterShuttleWaitBagInnerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_shuttle_wait_bag_inner is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSTOCKLIST:
                {
                    if ("layout/adapter_stock_list_0".equals(tag)) {
                        return new AdapterStockListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_stock_list is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERSTOCKTAKINGSELECTITEM:
                {
                    if ("layout/adapter_stock_taking_select_item_0".equals(tag)) {
                        return new AdapterStockTakingSelectItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_stock_taking_select_item is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERTABELITEM:
                {
                    // The literal keeps the spelling "tabel" used by the layout name and the error
                    // message. Changing the spelling here alone would make every view carrying
                    // that layout's tag fail with the exception below.
                    if ("layout/adapter_tabel_item_0".equals(tag)) {
                        return new AdapterTabelItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_tabel_item is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERTAGCUSTOMERITEM:
                {
                    if ("layout/adapter_tag_customer_item_0".equals(tag)) {
                        return new AdapterTagCustomerItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_tag_customer_item is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERTAGITEM:
                {
                    if ("layout/adapter_tag_item_0".equals(tag)) {
                        return new AdapterTagItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_tag_item is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERTASKCENTERITEM:
                {
                    if ("layout/adapter_task_center_item_0".equals(tag)) {
                        return new AdapterTaskCenterItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_task_center_item is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERTRACECARD:
                {
                    if ("layout/adapter_trace_card_0".equals(tag)) {
                        return new AdapterTraceCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_trace_card is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERTRANSFERCONNECTION:
                {
                    if ("layout/adapter_transfer_connection_0".equals(tag)) {
                        return new AdapterTransferConnectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_transfer_connection is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERUPPERLOWERLEVELSNETWORKITEM:
                {
                    if ("layout/adapter_upper_lower_levels_network_item_0".equals(tag)) {
                        return new AdapterUpperLowerLevelsNetworkItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_upper_lower_levels_network_item is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERVERTICALMSGCONTENT:
                {
                    if ("layout/adapter_vertical_msg_content_0".equals(tag)) {
                        return new AdapterVerticalMsgContentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_vertical_msg_content is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERWAITSENDTASKLIST:
                {
                    if ("layout/adapter_wait_send_task_list_0".equals(tag)) {
                        return new AdapterWaitSendTaskListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_wait_send_task_list is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERWAYBILLNOTICERECORD:
                {
                    if ("layout/adapter_waybill_notice_record_0".equals(tag)) {
                        return new AdapterWaybillNoticeRecordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_waybill_notice_record is invalid. Received: " + tag);
                }
            case  LAYOUT_ADAPTERWHITELIST:
                {
                    if ("layout/adapter_white_list_0".equals(tag)) {
                        return new AdapterWhiteListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_white_list is invalid. Received: " + tag);
                }
            case  LAYOUT_AUTOACTIVITYREADBIGIMAGE:
                {
                    if ("layout/auto_activity_read_big_image_0".equals(tag)) {
                        return new AutoActivityReadBigImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for auto_activity_read_big_image is invalid. Received: " + tag);
                }
            case  LAYOUT_AUTOACTIVITYREADINPUTBIGIMAGE:
                {
                    if ("layout/auto_activity_read_input_big_image_0".equals(tag)) {
                        return new AutoActivityReadInputBigImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for auto_activity_read_input_big_image is invalid. Received: " + tag);
                }
            case  LAYOUT_AUTODIALOGCUSTOMERADDRESS:
                {
                    if ("layout/auto_dialog_customer_address_0".equals(tag)) {
                        return new AutoDialogCustomerAddressBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for auto_dialog_customer_address is invalid. Received: " + tag);
                }
            case  LAYOUT_AUTODIALOGLAYOUTBOTTOM:
                {
                    if ("layout/auto_dialog_layout_bottom_0".equals(tag)) {
                        return new AutoDialogLayoutBottomBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for auto_dialog_layout_bottom is invalid. Received: " + tag);
                }
            case  LAYOUT_AUTODIALOGLAYOUTBOTTOM2:
                {
                    // For example, resId 392 with tag "layout/auto_dialog_layout_bottom_2_0"
                    // returns an AutoDialogLayoutBottom2BindingImpl. The same id with
                    // "layout/auto_dialog_layout_bottom_0" throws, even though that string is the
                    // valid tag for id 391.
                    if ("layout/auto_dialog_layout_bottom_2_0".equals(tag)) {
                        return new AutoDialogLayoutBottom2BindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for auto_dialog_layout_bottom_2 is invalid. Received: " + tag);
                }
            case  LAYOUT_AUTODIALOGLAYOUTTITLE:
                {
                    if ("layout/auto_dialog_layout_title_0".equals(tag)) {
                        return new AutoDialogLayoutTitleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for auto_dialog_layout_title is invalid. Received: " + tag);
                }
            case  LAYOUT_DIALOGACTIVITYNOTICE:
                {
                    if ("layout/dialog_activity_notice_0".equals(tag)) {
                        return new DialogActivityNoticeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_activity_notice is invalid. Received: " + tag);
                }
            case  LAYOUT_DIALOGADDINSTEADINFO:
                {
                    if ("layout/dialog_add_instead_info_0".equals(tag)) {
                        return new DialogAddInsteadInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_add_instead_info is invalid. Received: " + tag);
                }
            case  LAYOUT_DIALOGADDREMARK:
                {
                    if ("layout/dialog_add_remark_0".equals(tag)) {
                        return new DialogAddRemarkBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_add_remark is invalid. Received: " + tag);
                }
            case  LAYOUT_DIALOGADDSIGNTYPE:
                {
                    if ("layout/dialog_add_sign_type_0".equals(tag)) {
                        return new DialogAddSignTypeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_add_sign_type is invalid. Received: " + tag);
                }
            case  LAYOUT_DIALOGADVERTISE:
                {
                    if ("layout/dialog_advertise_0".equals(tag)) {
                        return new DialogAdvertiseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_advertise is invalid. Received: " + tag);
                }
            case  LAYOUT_DIALOGAGREEMENT:
                {
                    if ("layout/dialog_agreement_0".equals(tag)) {
                        return new DialogAgreementBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_agreement is invalid. Received: " + tag);
                }
            case  LAYOUT_DIALOGAREASELECT:
                {
                    if ("layout/dialog_area_select_0".equals(tag)) {
                        return new DialogAreaSelectBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_area_select is invalid. Received: " + tag);
                }
        }
        // Reached only when resId matches none of the 50 cases, because every matched case either
        // returns or throws. An unknown id therefore yields null rather than an exception, while a
        // known id with a wrong tag always throws.
        return null;
    }

}
