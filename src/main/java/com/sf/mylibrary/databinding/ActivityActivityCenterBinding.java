/*
 * Declares the typed views of an activity center layout: two LinearLayout entries and a
 * TabBarView. The Impl subclass passes them to the protected constructor once, and because the
 * fields are final they cannot be replaced afterwards.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityActivityCenterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llReferralCommission;

  @NonNull
  public final LinearLayout llRegisteredAdvantageous;

  @NonNull
  public final TabBarView tabBarView;

  /**
   * Views are matched to fields by argument position.
   */
  protected ActivityActivityCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llReferralCommission, LinearLayout llRegisteredAdvantageous,
      TabBarView tabBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llReferralCommission = llReferralCommission;
    this.llRegisteredAdvantageous = llRegisteredAdvantageous;
    this.tabBarView = tabBarView;
  }
}
