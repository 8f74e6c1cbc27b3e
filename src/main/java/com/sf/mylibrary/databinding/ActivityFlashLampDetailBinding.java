/*
 * Gives the flash lamp detail screen typed, final references to its views, set once by the
 * protected constructor from the views the Impl subclass passes in. The included empty layout is
 * registered as a child binding and stored under both emptyView and layoutEmpty. No view is looked
 * up by id, so every field comes from an argument.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.TabBarView;

/**
 * Views of activity_flash_lamp_detail, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class ActivityFlashLampDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayoutFlashLampData;

  @NonNull
  public final AdapterEmptyViewBinding emptyView;

  @NonNull
  public final AdapterEmptyViewBinding layoutEmpty;

  @NonNull
  public final LinearLayout linearLayoutSwitch;

  @NonNull
  public final LinearLayout llOnline;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final TextView textViewAssociatedWaybillTip;

  @NonNull
  public final TextView textViewDeviceOperationTip;

  @NonNull
  public final TextView textViewResidualElectricityTip;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvBindStatus;

  @NonNull
  public final TextView tvLight;

  @NonNull
  public final TextView tvLowBattery;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvRetention;

  @NonNull
  public final TextView tvSnCode;

  @NonNull
  public final TextView tvWaybill;

  /**
   * Typed as a plain View, so only general View methods such as visibility changes apply to it. It
   * is the constructor's last argument.
   */
  @NonNull
  public final View viewLineFlashLamp;

  /**
   * Arguments are positional. The two ConstraintLayout come first, with
   * constraintLayoutFlashLampData before constraintLayout, and eleven TextView follow in layout
   * order. Swapping any same-typed pair still compiles but binds the wrong fields.
   */
  protected ActivityFlashLampDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayoutFlashLampData,
      ConstraintLayout constraintLayout, AdapterEmptyViewBinding emptyView,
      LinearLayout linearLayoutSwitch, LinearLayout llOnline, RecyclerView rvRecords,
      TabBarView titleView, TextView tvWaybill, TextView textViewAssociatedWaybillTip,
      TextView tvBindStatus, TextView textViewDeviceOperationTip, TextView tvSnCode,
      TextView tvLowBattery, TextView tvOnlineStatus, TextView tvBattery,
      TextView textViewResidualElectricityTip, TextView tvRetention, TextView tvLight,
      View viewLineFlashLamp) {
    // The base class keeps _root as the root view and sizes its observed-variable table from
    // _localFieldCount before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutFlashLampData = constraintLayoutFlashLampData;
    this.constraintLayout = constraintLayout;
    this.emptyView = emptyView;
    // Registers the empty-view binding as contained by this one, so its rebind requests go through
    // this binding. layoutEmpty then names the same object.
    setContainedBinding(this.emptyView);
    this.layoutEmpty = emptyView;
    this.linearLayoutSwitch = linearLayoutSwitch;
    this.llOnline = llOnline;
    this.rvRecords = rvRecords;
    this.titleView = titleView;
    this.tvWaybill = tvWaybill;
    this.textViewAssociatedWaybillTip = textViewAssociatedWaybillTip;
    this.tvBindStatus = tvBindStatus;
    this.textViewDeviceOperationTip = textViewDeviceOperationTip;
    this.tvSnCode = tvSnCode;
    this.tvLowBattery = tvLowBattery;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvBattery = tvBattery;
    this.textViewResidualElectricityTip = textViewResidualElectricityTip;
    this.tvRetention = tvRetention;
    this.tvLight = tvLight;
    this.viewLineFlashLamp = viewLineFlashLamp;
  }
}
