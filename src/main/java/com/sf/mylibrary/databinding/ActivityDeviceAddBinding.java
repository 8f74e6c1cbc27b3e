/*
 * Declares the typed, final view fields of the device-add screen: seven CustomItemView rows, a
 * LinearLayout, a TabBarView and a TextView. The protected constructor sets each field once from
 * values the subclass casts out of its mapped slot array. The class has no contained bindings and
 * no variables, so it only gives callers direct references to these views.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityDeviceAddBinding extends ViewDataBinding {
  @NonNull
  public final CustomItemView accessControlEquipmentView;

  @NonNull
  public final CustomItemView bluetoothPrinterView;

  @NonNull
  public final CustomItemView cameraView;

  @NonNull
  public final CustomItemView checkPackageDeviceView;

  @NonNull
  public final CustomItemView expressCabinetView;

  @NonNull
  public final CustomItemView flashLampView;

  @NonNull
  public final CustomItemView flashLampStationView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TabBarView tabBarView;

  @NonNull
  public final TextView tvSupportDevice;

  /**
   * The parameter order must match the subclass's call. For example, accessControlEquipmentView
   * receives slot 5 (R.id.civAccessControlEquipment), and tvSupportDevice receives slot 10.
   */
  protected ActivityDeviceAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomItemView accessControlEquipmentView, CustomItemView bluetoothPrinterView,
      CustomItemView cameraView, CustomItemView checkPackageDeviceView,
      CustomItemView expressCabinetView, CustomItemView flashLampView,
      CustomItemView flashLampStationView, LinearLayout linearLayout, TabBarView tabBarView,
      TextView tvSupportDevice) {
    // The subclass passes 0 for _localFieldCount because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.accessControlEquipmentView = accessControlEquipmentView;
    this.bluetoothPrinterView = bluetoothPrinterView;
    this.cameraView = cameraView;
    this.checkPackageDeviceView = checkPackageDeviceView;
    this.expressCabinetView = expressCabinetView;
    this.flashLampView = flashLampView;
    this.flashLampStationView = flashLampStationView;
    this.linearLayout = linearLayout;
    this.tabBarView = tabBarView;
    this.tvSupportDevice = tvSupportDevice;
  }
}
