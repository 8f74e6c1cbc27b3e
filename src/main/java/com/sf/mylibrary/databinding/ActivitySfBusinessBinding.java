/*
 * Holds twelve views of one screen as public final fields, each set exactly once by the
 * constructor that a subclass calls with the views in parameter order; no field is an alias or a
 * contained binding.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

/**
 * Views of activity_sf_business, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class ActivitySfBusinessBinding extends ViewDataBinding {
  @NonNull
  public final CustomItemView itemBusinessType;

  @NonNull
  public final CustomItemView itemCode;

  @NonNull
  public final CustomItemView itemEmployeeCode;

  @NonNull
  public final CustomItemView itemState;

  @NonNull
  public final LinearLayout layoutBusinessInfo;

  @NonNull
  public final RelativeLayout layoutNotOpened;

  @NonNull
  public final RelativeLayout llStatusView;

  @NonNull
  public final TabBarView titleBar;

  @NonNull
  public final TextView tvEmptyData;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * The first four parameters are all CustomItemView and start with itemEmployeeCode, not the
   * alphabetical itemBusinessType. The last four are all TextView, in the order tvEmptyData,
   * tvTips, tvStatus, tvUpdateTime. Reordering arguments of the same type compiles but binds views
   * to the wrong names.
   */
  protected ActivitySfBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomItemView itemEmployeeCode, CustomItemView itemCode, CustomItemView itemState,
      CustomItemView itemBusinessType, LinearLayout layoutBusinessInfo,
      RelativeLayout llStatusView, RelativeLayout layoutNotOpened, TabBarView titleBar,
      TextView tvEmptyData, TextView tvTips, TextView tvStatus, TextView tvUpdateTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemEmployeeCode = itemEmployeeCode;
    this.itemCode = itemCode;
    this.itemState = itemState;
    this.itemBusinessType = itemBusinessType;
    this.layoutBusinessInfo = layoutBusinessInfo;
    // llStatusView and layoutNotOpened are both RelativeLayout and arrive in this order, the
    // reverse of their field declarations.
    this.llStatusView = llStatusView;
    this.layoutNotOpened = layoutNotOpened;
    this.titleBar = titleBar;
    this.tvEmptyData = tvEmptyData;
    this.tvTips = tvTips;
    this.tvStatus = tvStatus;
    this.tvUpdateTime = tvUpdateTime;
  }
}
