package com.sf.mylibrary;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout ids run contiguously from 501 to 555. The number decides which 50-id block
   * helper builds the binding, so renumbering moves a layout to another helper.
   */
  private static final int LAYOUT_LAYOUTBOTTOMCANCEL = 501;

  private static final int LAYOUT_LAYOUTBOTTOMONE = 502;

  private static final int LAYOUT_LAYOUTBOTTOMONE1 = 503;

  private static final int LAYOUT_LAYOUTBOTTOMTWO = 504;

  private static final int LAYOUT_LAYOUTBOTTOMTWO2 = 505;

  private static final int LAYOUT_LAYOUTBOTTOMTWO3 = 506;

  private static final int LAYOUT_LAYOUTBUSINESSITEM = 507;

  private static final int LAYOUT_LAYOUTBUSINESSITEMHEAD = 508;

  private static final int LAYOUT_LAYOUTDISPATCHDETAILMSGERROR = 509;

  private static final int LAYOUT_LAYOUTDISPATCHHEADSTATIONNAMETITLE = 510;

  private static final int LAYOUT_LAYOUTDISPATCHHEADTITLE = 511;

  private static final int LAYOUT_LAYOUTDISPATCHNEWMANAGERLISTDETAIL = 512;

  private static final int LAYOUT_LAYOUTDISPATCHSEARCHPHONETITLE = 513;

  private static final int LAYOUT_LAYOUTDISPATCHTASK = 514;

  private static final int LAYOUT_LAYOUTERROREMPTY = 515;

  private static final int LAYOUT_LAYOUTFLOATINGNAMEINPUT = 516;

  private static final int LAYOUT_LAYOUTHOMEDELIVERNOTICESETTING = 517;

  private static final int LAYOUT_LAYOUTHOMEDELIVERSIGNNOTICESETTING = 518;

  private static final int LAYOUT_LAYOUTINSURANCESERVICE = 519;

  private static final int LAYOUT_LAYOUTMESSAGEITEMHEAD = 520;

  private static final int LAYOUT_LAYOUTMIGRATIONDESCRIPTIONVIEW = 521;

  private static final int LAYOUT_LAYOUTNOTICEBOTTOMOPERATION = 522;

  private static final int LAYOUT_LAYOUTNOTICESETTING = 523;

  private static final int LAYOUT_LAYOUTPACKINGMATERIELITEM = 524;

  private static final int LAYOUT_LAYOUTPARENTANDCHILDSTATION = 525;

  private static final int LAYOUT_LAYOUTREFRESHLIST = 526;

  private static final int LAYOUT_LAYOUTREFRESHLISTNEW = 527;

  private static final int LAYOUT_LAYOUTREFRESHLISTTOP = 528;

  private static final int LAYOUT_LAYOUTSCANITEMSEARCH = 529;

  private static final int LAYOUT_LAYOUTSCANQUESTIONSELECT = 530;

  private static final int LAYOUT_LAYOUTSCANTAKESTOCKNUM = 531;

  private static final int LAYOUT_LAYOUTSENDDETAILCOUNTINFO = 532;

  private static final int LAYOUT_LAYOUTSENDDETAILCOUNTINFOPOP = 533;

  private static final int LAYOUT_LAYOUTSENDINPUTCONTACTS = 534;

  private static final int LAYOUT_LAYOUTSENDORDERDETAILINFOVIEW = 535;

  private static final int LAYOUT_LAYOUTSHAREBOTTOMCONTENT = 536;

  private static final int LAYOUT_LAYOUTSIGNOPERATION = 537;

  private static final int LAYOUT_LAYOUTSTATIONADDRESSCONTENT = 538;

  private static final int LAYOUT_LAYOUTTABLEREFRESHLIST = 539;

  private static final int LAYOUT_LAYOUTTEXTITEM = 540;

  private static final int LAYOUT_LAYOUTTITLE = 541;

  private static final int LAYOUT_LAYOUTTITLEBLUE = 542;

  private static final int LAYOUT_LAYOUTTITLEDARKBLUE = 543;

  private static final int LAYOUT_LAYOUTTOPDAY = 544;

  private static final int LAYOUT_LAYOUTTRANSFERBOTTOMOPERATION = 545;

  private static final int LAYOUT_LAYOUTVALUEADDEDSERVICE = 546;

  private static final int LAYOUT_LAYOUTVERFLIPPER = 547;

  private static final int LAYOUT_LAYOUTWAREHOUSINGBOTTOMOPERATION = 548;

  private static final int LAYOUT_LAYOUTWAREHOUSINGBOTTOMOPERATIONNEW = 549;

  private static final int LAYOUT_LAYOUTWATERMASK = 550;

  private static final int LAYOUT_POPSELECTITEMNORMALNEW = 551;

  private static final int LAYOUT_POPUPLISTLAYOUT = 552;

  private static final int LAYOUT_POPUPRETENTIONFILTER = 553;

  private static final int LAYOUT_POPUPSENDTASKSEARCH = 554;

  private static final int LAYOUT_POPUPSTOCKSEARCH = 555;

  /**
   * The capacity is only an initial size; SparseIntArray grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(555);

  /**
   * Maps each generated R.layout id to its internal constant. Every value must be unique and lie
   * in 501..555. The block arithmetic in getDataBinder relies on that range to pick the right
   * helper.
   */
  private static void putLayoutIds501To555() {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_bottom_cancel, LAYOUT_LAYOUTBOTTOMCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_bottom_one, LAYOUT_LAYOUTBOTTOMONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_bottom_one_1, LAYOUT_LAYOUTBOTTOMONE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_bottom_two, LAYOUT_LAYOUTBOTTOMTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_bottom_two_2, LAYOUT_LAYOUTBOTTOMTWO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_bottom_two_3, LAYOUT_LAYOUTBOTTOMTWO3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_business_item, LAYOUT_LAYOUTBUSINESSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_business_item_head, LAYOUT_LAYOUTBUSINESSITEMHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_dispatch_detail_msg_error, LAYOUT_LAYOUTDISPATCHDETAILMSGERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_dispatch_head_station_name_title, LAYOUT_LAYOUTDISPATCHHEADSTATIONNAMETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_dispatch_head_title, LAYOUT_LAYOUTDISPATCHHEADTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_dispatch_new_manager_list_detail, LAYOUT_LAYOUTDISPATCHNEWMANAGERLISTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_dispatch_search_phone_title, LAYOUT_LAYOUTDISPATCHSEARCHPHONETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_dispatch_task, LAYOUT_LAYOUTDISPATCHTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_error_empty, LAYOUT_LAYOUTERROREMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_floating_name_input, LAYOUT_LAYOUTFLOATINGNAMEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_home_deliver_notice_setting, LAYOUT_LAYOUTHOMEDELIVERNOTICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_home_deliver_sign_notice_setting, LAYOUT_LAYOUTHOMEDELIVERSIGNNOTICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_insurance_service, LAYOUT_LAYOUTINSURANCESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_message_item_head, LAYOUT_LAYOUTMESSAGEITEMHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_migration_description_view, LAYOUT_LAYOUTMIGRATIONDESCRIPTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_notice_bottom_operation, LAYOUT_LAYOUTNOTICEBOTTOMOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_notice_setting, LAYOUT_LAYOUTNOTICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_packing_materiel_item, LAYOUT_LAYOUTPACKINGMATERIELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_parent_and_child_station, LAYOUT_LAYOUTPARENTANDCHILDSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_refresh_list, LAYOUT_LAYOUTREFRESHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_refresh_list_new, LAYOUT_LAYOUTREFRESHLISTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_refresh_list_top, LAYOUT_LAYOUTREFRESHLISTTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_scan_item_search, LAYOUT_LAYOUTSCANITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_scan_question_select, LAYOUT_LAYOUTSCANQUESTIONSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_scan_take_stock_num, LAYOUT_LAYOUTSCANTAKESTOCKNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_send_detail_count_info, LAYOUT_LAYOUTSENDDETAILCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_send_detail_count_info_pop, LAYOUT_LAYOUTSENDDETAILCOUNTINFOPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_send_input_contacts, LAYOUT_LAYOUTSENDINPUTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_send_order_detail_info_view, LAYOUT_LAYOUTSENDORDERDETAILINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_share_bottom_content, LAYOUT_LAYOUTSHAREBOTTOMCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_sign_operation, LAYOUT_LAYOUTSIGNOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_station_address_content, LAYOUT_LAYOUTSTATIONADDRESSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_table_refresh_list, LAYOUT_LAYOUTTABLEREFRESHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_text_item, LAYOUT_LAYOUTTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_title, LAYOUT_LAYOUTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_title_blue, LAYOUT_LAYOUTTITLEBLUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_title_dark_blue, LAYOUT_LAYOUTTITLEDARKBLUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_top_day, LAYOUT_LAYOUTTOPDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_transfer_bottom_operation, LAYOUT_LAYOUTTRANSFERBOTTOMOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_value_added_service, LAYOUT_LAYOUTVALUEADDEDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_ver_flipper, LAYOUT_LAYOUTVERFLIPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_warehousing_bottom_operation, LAYOUT_LAYOUTWAREHOUSINGBOTTOMOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_warehousing_bottom_operation_new, LAYOUT_LAYOUTWAREHOUSINGBOTTOMOPERATIONNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.layout_watermask, LAYOUT_LAYOUTWATERMASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.pop_select_item_normal_new, LAYOUT_POPSELECTITEMNORMALNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.popup_list_layout, LAYOUT_POPUPLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.popup_retention_filter, LAYOUT_POPUPRETENTIONFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.popup_send_task_search, LAYOUT_POPUPSENDTASKSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.mylibrary.R.layout.popup_stock_search, LAYOUT_POPUPSTOCKSEARCH);
  }

  /**
   * Holder class. Its static block runs once, on first access to LayoutIdLookup.sKeys, and the
   * JVM's class initialisation makes that run happen only once across threads. initLayoutIds runs
   * before initLayouts.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(555);

    static {
      initLayoutIds();
      initLayouts();
    }

  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the two dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wynsbin.vciv.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BrIdLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so 0 means the layout is not one of
    // this module's. Internal ids start at 501, so the "> 0" test separates known layouts from
    // foreign ones.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before dispatch and handed to the block helper. Any known layout whose
      // root view has no tag fails here with a RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are handled in blocks of 50, one helper per block.
      switch((localizedLayoutId - 1) / 50) {
        // Worked example: id 501 gives (501 - 1) / 50 = 10, so it goes to createBindingFrom501. Id
        // 550 gives 549 / 50 = 10 as well. Id 551 gives 550 / 50 = 11, so it goes to
        // createBindingFrom551. The ids put by putLayoutIds501To555 reach only cases 10 and 11.
        case 0:
          return createBindingFrom1(bindingComponent, view, localizedLayoutId, tag);
        case 1:
          return createBindingFrom51(bindingComponent, view, localizedLayoutId, tag);
        case 2:
          return createBindingFrom101(bindingComponent, view, localizedLayoutId, tag);
        case 3:
          return createBindingFrom151(bindingComponent, view, localizedLayoutId, tag);
        case 4:
          return createBindingFrom201(bindingComponent, view, localizedLayoutId, tag);
        case 5:
          return createBindingFrom251(bindingComponent, view, localizedLayoutId, tag);
        case 6:
          return createBindingFrom301(bindingComponent, view, localizedLayoutId, tag);
        case 7:
          return createBindingFrom351(bindingComponent, view, localizedLayoutId, tag);
        case 8:
          return createBindingFrom401(bindingComponent, view, localizedLayoutId, tag);
        case 9:
          return createBindingFrom451(bindingComponent, view, localizedLayoutId, tag);
        case 10:
          return createBindingFrom501(bindingComponent, view, localizedLayoutId, tag);
        case 11:
          return createBindingFrom551(bindingComponent, view, localizedLayoutId, tag);
        // A quotient outside 0..11 falls through to the null return below rather than throwing.
        default:
          break;
      }
    }
    // Returning null tells the caller that this mapper has no binding for the layout. The mappers
    // from collectDependencies can then be asked instead.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is treated like an unknown tag: both yield 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry. Tags with no entry return 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty input returns null before views[0] is read. This keeps the index below in
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. It must be non-null for any layout known to this
      // mapper.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload ends in null. The only other outcome is the exception
    // above.
    return null;
  }
}
