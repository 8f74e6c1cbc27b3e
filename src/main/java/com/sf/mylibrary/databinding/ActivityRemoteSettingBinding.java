/*
 * Declares the typed view references for the remote-setting screen: four check-item rows and a tab
 * bar, each held in a non-null final field that is assigned once in the protected constructor.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityRemoteSettingBinding extends ViewDataBinding {
  @NonNull
  public final CustomCheckItemView allPhoneNumView;

  @NonNull
  public final CustomCheckItemView phoneNumView;

  @NonNull
  public final CustomCheckItemView takeCodeView;

  @NonNull
  public final CustomCheckItemView waybillView;

  @NonNull
  public final TabBarView tabBarView;

  /**
   * Hands the binding component, root view and observed-field count to ViewDataBinding, then
   * stores each view the subclass passes in; the subclass's casts must follow this parameter
   * order.
   */
  protected ActivityRemoteSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomCheckItemView allPhoneNumView, CustomCheckItemView phoneNumView,
      CustomCheckItemView takeCodeView, CustomCheckItemView waybillView, TabBarView tabBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allPhoneNumView = allPhoneNumView;
    this.phoneNumView = phoneNumView;
    this.takeCodeView = takeCodeView;
    this.waybillView = waybillView;
    this.tabBarView = tabBarView;
  }
}
