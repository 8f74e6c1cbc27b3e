/*
 * Declares the typed fields for the scanning settings screen: three bindings of included layouts
 * and three plain views. A concrete subclass fills them all once, through the constructor.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityDirectInfoScanningSettingBinding extends ViewDataBinding {
  /**
   * Binding of an included layout, not a view; its root view sits inside this screen's tree.
   */
  @NonNull
  public final LayoutBottomOneBinding bottomOneBinding;

  @NonNull
  public final CustomItemView courierInfoView;

  @NonNull
  public final LayoutHomeDeliverNoticeSettingBinding homeDeliverNoticeBinding;

  @NonNull
  public final LayoutNoticeSettingBinding noticeSettingBinding;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TabBarView tabBarView;

  /**
   * _localFieldCount is passed straight through to ViewDataBinding and sets how many observable
   * slots the subclass may use.
   */
  protected ActivityDirectInfoScanningSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBottomOneBinding bottomOneBinding, CustomItemView courierInfoView,
      LayoutHomeDeliverNoticeSettingBinding homeDeliverNoticeBinding,
      LayoutNoticeSettingBinding noticeSettingBinding, LinearLayout contentLayout,
      TabBarView tabBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomOneBinding = bottomOneBinding;
    // Each included binding is registered as contained, so rebind requests it makes are routed
    // through this parent; plain views skip this call.
    setContainedBinding(this.bottomOneBinding);
    this.courierInfoView = courierInfoView;
    this.homeDeliverNoticeBinding = homeDeliverNoticeBinding;
    setContainedBinding(this.homeDeliverNoticeBinding);
    this.noticeSettingBinding = noticeSettingBinding;
    setContainedBinding(this.noticeSettingBinding);
    this.contentLayout = contentLayout;
    this.tabBarView = tabBarView;
  }

}
