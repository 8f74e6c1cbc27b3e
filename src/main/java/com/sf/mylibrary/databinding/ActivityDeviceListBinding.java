/*
 * Holds typed references for the device-list screen: the included bottom-one and refresh-list
 * bindings, the title bar and a hint TextView. The constructor assigns each field once and
 * registers both includes with setContainedBinding, so this binding becomes their container.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBottomOneBinding bottomOneLayout;

  @NonNull
  public final LayoutRefreshListBinding refreshListLayout;

  @NonNull
  public final TabBarView tabBarView;

  @NonNull
  public final TextView deviceHintText;

  protected ActivityDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutBottomOneBinding bottomOneLayout, LayoutRefreshListBinding refreshListLayout,
      TabBarView tabBarView, TextView deviceHintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomOneLayout = bottomOneLayout;
    // This call has to come after the assignment because it reads the field just set; the same
    // applies to the refresh-list include below.
    setContainedBinding(this.bottomOneLayout);
    this.refreshListLayout = refreshListLayout;
    setContainedBinding(this.refreshListLayout);
    this.tabBarView = tabBarView;
    this.deviceHintText = deviceHintText;
  }
}
