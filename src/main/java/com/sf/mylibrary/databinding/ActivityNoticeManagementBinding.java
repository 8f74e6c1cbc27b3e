/*
 * Holds references for the notice management layout: two included layout bindings, two TextViews,
 * a CustomButtonView, three CustomItemViews and a TabBarView. Each is final and assigned once by a
 * subclass constructor from the resolved view tree. The two includes are also registered as
 * contained so they rebind with this binding.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomButtonView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityNoticeManagementBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBottomOneBinding bottomOne;

  /**
   * balanceText is a TextView resolved from the cbvBalance id, not a custom button.
   */
  @NonNull
  public final TextView balanceText;

  @NonNull
  public final CustomButtonView draftsButton;

  @NonNull
  public final CustomItemView noticeRecordView;

  @NonNull
  public final CustomItemView noticeTemplateView;

  @NonNull
  public final CustomItemView rechargeRecordView;

  @NonNull
  public final LayoutMigrationDescriptionViewBinding migrationDescription;

  @NonNull
  public final TextView monthlySettlementText;

  @NonNull
  public final TabBarView titleBar;

  protected ActivityNoticeManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBottomOneBinding bottomOne, TextView balanceText,
      CustomButtonView draftsButton, CustomItemView noticeRecordView,
      CustomItemView noticeTemplateView, CustomItemView rechargeRecordView,
      LayoutMigrationDescriptionViewBinding migrationDescription,
      TextView monthlySettlementText, TabBarView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomOne = bottomOne;
    // Each include is linked to this binding as its container right after it is stored; the other
    // views are only stored.
    setContainedBinding(this.bottomOne);
    this.balanceText = balanceText;
    this.draftsButton = draftsButton;
    this.noticeRecordView = noticeRecordView;
    this.noticeTemplateView = noticeTemplateView;
    this.rechargeRecordView = rechargeRecordView;
    this.migrationDescription = migrationDescription;
    setContainedBinding(this.migrationDescription);
    this.monthlySettlementText = monthlySettlementText;
    this.titleBar = titleBar;
  }
}
