/*
 * Holds the cabinet-detail screen's four views as public final fields and also publishes three of
 * them under a second name. titleView is the same TabBarView as tabBarView, tvManufacturer the
 * same TextView as manufacturerView, and tvSnCode the same TextView as deviceSnView.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityExpressCabinetDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayoutManufacturer;

  @NonNull
  public final TabBarView tabBarView;

  @NonNull
  public final TextView manufacturerView;

  @NonNull
  public final TextView deviceSnView;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvManufacturer;

  @NonNull
  public final TextView tvSnCode;

  protected ActivityExpressCabinetDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayoutManufacturer, TabBarView tabBarView,
      TextView manufacturerView, TextView deviceSnView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutManufacturer = constraintLayoutManufacturer;
    this.tabBarView = tabBarView;
    this.manufacturerView = manufacturerView;
    this.deviceSnView = deviceSnView;
    // These fields refer to the same objects as the first three, not to copies, so changing a view
    // through either name changes the one widget.
    this.titleView = tabBarView;
    this.tvManufacturer = manufacturerView;
    this.tvSnCode = deviceSnView;
  }
}
