/*
 * Declares the typed views of an equipment detail layout: a ConstraintLayout group, a TabBarView,
 * and two TextViews for manufacturer and serial number. The Impl subclass passes them in once, and
 * they are kept in final fields.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityAccessControlEquipmentDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayoutManufacturer;

  @NonNull
  public final TabBarView tabBarView;

  /**
   * Spelled tvDeiceManufacturer, matching the view id R.id.tvDeiceManufacturer that fills it.
   */
  @NonNull
  public final TextView tvDeiceManufacturer;

  @NonNull
  public final TextView tvDeviceSn;

  protected ActivityAccessControlEquipmentDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayoutManufacturer, TabBarView tabBarView,
      TextView tvDeiceManufacturer, TextView tvDeviceSn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutManufacturer = constraintLayoutManufacturer;
    this.tabBarView = tabBarView;
    this.tvDeiceManufacturer = tvDeiceManufacturer;
    this.tvDeviceSn = tvDeviceSn;
  }
}
