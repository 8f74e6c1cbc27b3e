/*
 * Holds the views of the device-management screen for a subclass that inflates it. Each of the 35
 * fields is set from its own constructor parameter, with no second names and no lookups by id.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.sf.business.utils.view.ScrollWebView;
import com.sf.business.utils.view.TabBarView;

/**
 * Views of activity_device_managerment_new, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class ActivityDeviceManagermentNewBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout, like aioLl, bagunDeviceLayout, checkPackageLayout, expressCabinetLayout,
   * flashLampLayout, flashLampStationLayout, monitorDeviceLayout and printerLayout; if the view
   * type in the layout changes, the field and parameter types have to change with it.
   */
  @NonNull
  public final ConstraintLayout accessControlLayout;

  /**
   * A LinearLayout, like afterSalesLayout, buyDeviceLayout, onlineServiceLayout and
   * outboundScannerLayout.
   */
  @NonNull
  public final LinearLayout addDeviceLayout;

  @NonNull
  public final LinearLayout afterSalesLayout;

  @NonNull
  public final ConstraintLayout aioLl;

  @NonNull
  public final ConstraintLayout bagunDeviceLayout;

  @NonNull
  public final LinearLayout buyDeviceLayout;

  @NonNull
  public final ConstraintLayout checkPackageLayout;

  @NonNull
  public final ConstraintLayout expressCabinetLayout;

  @NonNull
  public final ConstraintLayout flashLampLayout;

  @NonNull
  public final ConstraintLayout flashLampStationLayout;

  @NonNull
  public final ConstraintLayout monitorDeviceLayout;

  @NonNull
  public final LinearLayout onlineServiceLayout;

  @NonNull
  public final LinearLayout outboundScannerLayout;

  @NonNull
  public final ConstraintLayout printerLayout;

  /**
   * The scrolling container comes from the ConsecutiveScroller library.
   */
  @NonNull
  public final ConsecutiveScrollerLayout scrollparent;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvAccessControlEquipment;

  @NonNull
  public final TextView tvAccessControlEquipmentDetail;

  @NonNull
  public final TextView tvAio;

  /**
   * A separate view from tvAio with its own parameter.
   */
  @NonNull
  public final TextView tvAoi;

  @NonNull
  public final TextView tvBar;

  /**
   * A separate view from tvBar.
   */
  @NonNull
  public final TextView tvBarGUn;

  @NonNull
  public final TextView tvCheckPackageDevice;

  @NonNull
  public final TextView tvCheckPackageDeviceDetail;

  @NonNull
  public final TextView tvControl;

  @NonNull
  public final TextView tvExpressCabinet;

  @NonNull
  public final TextView tvExpressCabinetDetail;

  @NonNull
  public final TextView tvFlashLamp;

  @NonNull
  public final TextView tvFlashLampDetail;

  @NonNull
  public final TextView tvFlashLampStation;

  @NonNull
  public final TextView tvFlashLampStationDetail;

  @NonNull
  public final TextView tvMonitor;

  @NonNull
  public final TextView tvPrinter;

  /**
   * A separate parameter and view from tvPrinter, not a second name for it.
   */
  @NonNull
  public final TextView tv_printer;

  /**
   * A ScrollWebView, passed in as the last parameter.
   */
  @NonNull
  public final ScrollWebView webView;

  /**
   * The parameters do not follow the field order: accessControlLayout is tenth and
   * checkPackageLayout eleventh, after outboundScannerLayout. A subclass has to pass the views in
   * exactly this order, because most of them share a type and a swap would still compile.
   */
  protected ActivityDeviceManagermentNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addDeviceLayout, LinearLayout afterSalesLayout,
      ConstraintLayout aioLl, ConstraintLayout bagunDeviceLayout, LinearLayout buyDeviceLayout,
      ConstraintLayout expressCabinetLayout, ConstraintLayout flashLampLayout,
      ConstraintLayout flashLampStationLayout, LinearLayout outboundScannerLayout,
      ConstraintLayout accessControlLayout, ConstraintLayout checkPackageLayout,
      LinearLayout onlineServiceLayout, ConstraintLayout monitorDeviceLayout,
      ConstraintLayout printerLayout, ConsecutiveScrollerLayout scrollparent, TabBarView titleView,
      TextView tvAccessControlEquipment, TextView tvAccessControlEquipmentDetail, TextView tvAio,
      TextView tvAoi, TextView tvBar, TextView tvBarGUn, TextView tvCheckPackageDevice,
      TextView tvCheckPackageDeviceDetail, TextView tvControl, TextView tvExpressCabinet,
      TextView tvExpressCabinetDetail, TextView tvFlashLamp, TextView tvFlashLampDetail,
      TextView tvFlashLampStation, TextView tvFlashLampStationDetail, TextView tvMonitor,
      TextView tvPrinter, TextView tv_printer, ScrollWebView webView) {
    // _localFieldCount goes to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.addDeviceLayout = addDeviceLayout;
    this.afterSalesLayout = afterSalesLayout;
    this.aioLl = aioLl;
    this.bagunDeviceLayout = bagunDeviceLayout;
    this.buyDeviceLayout = buyDeviceLayout;
    this.expressCabinetLayout = expressCabinetLayout;
    this.flashLampLayout = flashLampLayout;
    this.flashLampStationLayout = flashLampStationLayout;
    this.outboundScannerLayout = outboundScannerLayout;
    // Assigned in parameter order rather than field order; each assignment copies the parameter of
    // the same name.
    this.accessControlLayout = accessControlLayout;
    this.checkPackageLayout = checkPackageLayout;
    this.onlineServiceLayout = onlineServiceLayout;
    this.monitorDeviceLayout = monitorDeviceLayout;
    this.printerLayout = printerLayout;
    this.scrollparent = scrollparent;
    this.titleView = titleView;
    this.tvAccessControlEquipment = tvAccessControlEquipment;
    this.tvAccessControlEquipmentDetail = tvAccessControlEquipmentDetail;
    this.tvAio = tvAio;
    this.tvAoi = tvAoi;
    this.tvBar = tvBar;
    this.tvBarGUn = tvBarGUn;
    this.tvCheckPackageDevice = tvCheckPackageDevice;
    this.tvCheckPackageDeviceDetail = tvCheckPackageDeviceDetail;
    this.tvControl = tvControl;
    this.tvExpressCabinet = tvExpressCabinet;
    this.tvExpressCabinetDetail = tvExpressCabinetDetail;
    this.tvFlashLamp = tvFlashLamp;
    this.tvFlashLampDetail = tvFlashLampDetail;
    this.tvFlashLampStation = tvFlashLampStation;
    this.tvFlashLampStationDetail = tvFlashLampStationDetail;
    this.tvMonitor = tvMonitor;
    this.tvPrinter = tvPrinter;
    this.tv_printer = tv_printer;
    this.webView = webView;
  }
}
