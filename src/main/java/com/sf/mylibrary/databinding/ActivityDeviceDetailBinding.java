/*
 * Declares the typed, final view fields of the device-detail screen: seven CustomItemView rows
 * showing device and app details, plus the title bar. The protected constructor assigns each field
 * once from the subclass's slot array. Nothing is observed or contained, so the class only exposes
 * the views.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityDeviceDetailBinding extends ViewDataBinding {
  @NonNull
  public final CustomItemView appVersionItem;

  @NonNull
  public final CustomItemView bindTimeItem;

  @NonNull
  public final CustomItemView channelNameItem;

  @NonNull
  public final CustomItemView deviceNameItem;

  @NonNull
  public final CustomItemView deviceSnItem;

  @NonNull
  public final CustomItemView deviceVersionItem;

  @NonNull
  public final CustomItemView osVersionItem;

  @NonNull
  public final TabBarView titleView;

  /**
   * The parameter order must match the subclass's call. For example, appVersionItem receives slot
   * 6 (R.id.civAppVersion), and titleView receives slot 1.
   */
  protected ActivityDeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomItemView appVersionItem, CustomItemView bindTimeItem, CustomItemView channelNameItem,
      CustomItemView deviceNameItem, CustomItemView deviceSnItem, CustomItemView deviceVersionItem,
      CustomItemView osVersionItem, TabBarView titleView) {
    // The subclass passes 0 for _localFieldCount because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersionItem = appVersionItem;
    this.bindTimeItem = bindTimeItem;
    this.channelNameItem = channelNameItem;
    this.deviceNameItem = deviceNameItem;
    this.deviceSnItem = deviceSnItem;
    this.deviceVersionItem = deviceVersionItem;
    this.osVersionItem = osVersionItem;
    this.titleView = titleView;
  }
}
