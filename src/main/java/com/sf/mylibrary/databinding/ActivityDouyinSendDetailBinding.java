/*
 * Gives the send detail screen typed, final references to its views, filled once in the protected
 * constructor from the views the Impl subclass passes in. Three included layouts come as child
 * bindings, and each is registered with this binding and stored under two names:
 * orderDetailInfoView/includeFee, firstContactsView/includeSender and
 * secondContactsView/includeReceiver. One view, tvChildWaybill, is not among the arguments. It is
 * found under the root by its id after every other field has been set.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.CustomTopBarView;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

/**
 * Views of activity_douyin_send_detail, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class ActivityDouyinSendDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final LinearLayout civCompany;

  /**
   * Holds the same object as includeSender. It is a different object from secondContactsView,
   * although both have the type LayoutSendInputContactsBinding.
   */
  @NonNull
  public final LayoutSendInputContactsBinding firstContactsView;

  @NonNull
  public final ImageView imgCompany;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final LayoutSendOrderDetailInfoViewBinding includeFee;

  @NonNull
  public final LayoutSendInputContactsBinding includeReceiver;

  @NonNull
  public final LayoutSendInputContactsBinding includeSender;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivExpressArrow;

  @NonNull
  public final ImageView ivGoodsTypeArrow;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final ImageView ivValueAddedArrow;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutCourier;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final LinearLayout layoutExpressCompany;

  @NonNull
  public final LinearLayout layoutGoodsType;

  @NonNull
  public final RelativeLayout layoutOperation;

  @NonNull
  public final LinearLayout layoutPopup;

  @NonNull
  public final RelativeLayout layoutPrint;

  @NonNull
  public final LinearLayout layoutPrinterSetting;

  @NonNull
  public final LinearLayout layoutValueAdded;

  @NonNull
  public final LinearLayout llMother;

  @NonNull
  public final LinearLayout llOperationRecordRecordView;

  @NonNull
  public final RelativeLayout llStatusView;

  @NonNull
  public final LayoutSendOrderDetailInfoViewBinding orderDetailInfoView;

  @NonNull
  public final RelativeLayout rlBlueStatus;

  @NonNull
  public final RecyclerView rvLog;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final NestedScrollView scvContentView;

  /**
   * Also stored as includeReceiver. It shares its type with firstContactsView, so only the
   * argument position tells the two apart.
   */
  @NonNull
  public final LayoutSendInputContactsBinding secondContactsView;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvBlueConnectStatus;

  @NonNull
  public final TextView tvCancelOrder;

  /**
   * The only field of this class that the Impl does not pass in; the last step of the constructor
   * sets it by an id lookup.
   */
  @NonNull
  public final TextView tvChildWaybill;

  @NonNull
  public final TextView tvCommission;

  @NonNull
  public final TextView tvCommissionDesc;

  @NonNull
  public final TextView tvCommissionLabel;

  @NonNull
  public final TextView tvCooperativeCourier;

  @NonNull
  public final TextView tvCopyOrder;

  @NonNull
  public final TextView tvCourierName;

  /**
   * Typed RelativeLayout, unlike the TextView fields around it, so TextView methods such as
   * setText are not available on it.
   */
  @NonNull
  public final RelativeLayout tvEmptyData;

  @NonNull
  public final TextView tvEmptyLog;

  @NonNull
  public final TextView tvExpressCompany;

  @NonNull
  public final TextView tvGoodsInfo;

  @NonNull
  public final TextView tvGoodsPhoto;

  @NonNull
  public final CustomTopBarView tvOperateLog;

  @NonNull
  public final TextView tvOrderCode;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvPaymentState;

  @NonNull
  public final TextView tvPrintWaybill;

  @NonNull
  public final TextView tvPrinterSetting;

  @NonNull
  public final TextView tvPrinterState;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final CustomTopBarView tvRouteLog;

  @NonNull
  public final TextView tvStatusDesc;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvValueAdded;

  @NonNull
  public final RelativeLayout viewMask;

  /**
   * The argument order differs from the order of the field declarations, and many arguments share
   * a type. There are twenty-three TextView arguments, for example, and four
   * LayoutSendInputContactsBinding and LayoutSendOrderDetailInfoViewBinding slots. A caller must
   * follow this exact order, because a swapped pair of same-typed views still compiles and binds
   * the wrong fields.
   */
  protected ActivityDouyinSendDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomSheet, LinearLayout civCompany,
      LinearLayout layoutValueAdded, CustomTopBarView tvOperateLog, CustomTopBarView tvRouteLog,
      ImageView imgCompany, ImageView imgEmpty, ImageView ivValueAddedArrow,
      ImageView ivGoodsTypeArrow, ImageView ivHelp, ImageView ivExpressArrow, ImageView ivClose,
      ImageView ivTip, LayoutSendOrderDetailInfoViewBinding orderDetailInfoView,
      LinearLayout layoutCourier, LinearLayout layoutPrinterSetting, LinearLayout layoutDetail,
      LinearLayout layoutGoodsType, LinearLayout llMother,
      LinearLayout llOperationRecordRecordView, RelativeLayout llStatusView,
      RelativeLayout viewMask, LayoutSendInputContactsBinding firstContactsView,
      RelativeLayout rlBlueStatus, RelativeLayout layoutBottom, LinearLayout layoutExpressCompany,
      RelativeLayout layoutOperation, LinearLayout layoutPopup, RecyclerView rvLog,
      RecyclerView rvTags, NestedScrollView scvContentView,
      LayoutSendInputContactsBinding secondContactsView, TextView tvCooperativeCourier,
      RelativeLayout layoutPrint, TabBarView titleView, TextView tvBlueConnectStatus,
      TextView tvCancelOrder, TextView tvCommissionLabel, TextView tvCopyOrder,
      TextView tvExpressCompany, TextView tvCourierName, RelativeLayout tvEmptyData,
      TextView tvEmptyLog, TextView tvCommission, TextView tvPaymentState,
      TextView tvPrinterSetting, TextView tvCommissionDesc, TextView tvProductName,
      TextView tvGoodsPhoto, TextView tvGoodsInfo, TextView tvOrderCode, TextView tvPrinterState,
      TextView tvPrintWaybill, TextView tvOrderStatus, TextView tvStatusDesc, TextView tvSubmit,
      TextView tvOrderTime, TextView tvValueAdded) {
    // The base class is set up before any field; it keeps _root as the root view and uses
    // _localFieldCount to size its table of observed variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.civCompany = civCompany;
    this.layoutValueAdded = layoutValueAdded;
    this.tvOperateLog = tvOperateLog;
    this.tvRouteLog = tvRouteLog;
    this.imgCompany = imgCompany;
    this.imgEmpty = imgEmpty;
    this.ivValueAddedArrow = ivValueAddedArrow;
    this.ivGoodsTypeArrow = ivGoodsTypeArrow;
    this.ivHelp = ivHelp;
    this.ivExpressArrow = ivExpressArrow;
    this.ivClose = ivClose;
    this.ivTip = ivTip;
    this.orderDetailInfoView = orderDetailInfoView;
    // Registers the order info binding as contained by this one, so a rebind it requests goes
    // through this binding. includeFee is then set to the same object, not a copy.
    setContainedBinding(this.orderDetailInfoView);
    this.includeFee = orderDetailInfoView;
    this.layoutCourier = layoutCourier;
    this.layoutPrinterSetting = layoutPrinterSetting;
    this.layoutDetail = layoutDetail;
    this.layoutGoodsType = layoutGoodsType;
    this.llMother = llMother;
    this.llOperationRecordRecordView = llOperationRecordRecordView;
    this.llStatusView = llStatusView;
    this.viewMask = viewMask;
    this.firstContactsView = firstContactsView;
    // Registered once here. includeSender on the next line aliases it, so no second registration
    // is needed.
    setContainedBinding(this.firstContactsView);
    this.includeSender = firstContactsView;
    this.rlBlueStatus = rlBlueStatus;
    this.layoutBottom = layoutBottom;
    this.layoutExpressCompany = layoutExpressCompany;
    this.layoutOperation = layoutOperation;
    this.layoutPopup = layoutPopup;
    this.rvLog = rvLog;
    this.rvTags = rvTags;
    this.scvContentView = scvContentView;
    this.secondContactsView = secondContactsView;
    // Same for the second contacts binding, which includeReceiver then aliases.
    setContainedBinding(this.secondContactsView);
    this.includeReceiver = secondContactsView;
    this.tvCooperativeCourier = tvCooperativeCourier;
    this.layoutPrint = layoutPrint;
    this.titleView = titleView;
    this.tvBlueConnectStatus = tvBlueConnectStatus;
    this.tvCancelOrder = tvCancelOrder;
    this.tvCommissionLabel = tvCommissionLabel;
    this.tvCopyOrder = tvCopyOrder;
    this.tvExpressCompany = tvExpressCompany;
    this.tvCourierName = tvCourierName;
    this.tvEmptyData = tvEmptyData;
    this.tvEmptyLog = tvEmptyLog;
    this.tvCommission = tvCommission;
    this.tvPaymentState = tvPaymentState;
    this.tvPrinterSetting = tvPrinterSetting;
    this.tvCommissionDesc = tvCommissionDesc;
    this.tvProductName = tvProductName;
    this.tvGoodsPhoto = tvGoodsPhoto;
    this.tvGoodsInfo = tvGoodsInfo;
    this.tvOrderCode = tvOrderCode;
    this.tvPrinterState = tvPrinterState;
    this.tvPrintWaybill = tvPrintWaybill;
    this.tvOrderStatus = tvOrderStatus;
    this.tvStatusDesc = tvStatusDesc;
    this.tvSubmit = tvSubmit;
    this.tvOrderTime = tvOrderTime;
    this.tvValueAdded = tvValueAdded;
    // Runs last, after super() has stored _root. findViewById searches _root and all of its
    // descendants, so the match can come from this layout or from a view inside one of its
    // included layouts.
    this.tvChildWaybill = _root.findViewById(R.id.tvChildWaybill);
  }
}
