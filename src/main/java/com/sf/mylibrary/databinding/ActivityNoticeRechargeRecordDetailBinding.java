/*
 * Gives the notice recharge record detail screen typed, final references to its sixteen views: one
 * TabBarView and fifteen TextView. The protected constructor stores each view the Impl subclass
 * passes in, once. There are no included layouts and no id lookups here.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

/**
 * Views of activity_notice_recharge_record_detail, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class ActivityNoticeRechargeRecordDetailBinding extends ViewDataBinding {
  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvConfirmedTime;

  @NonNull
  public final TextView tvConfirmedTimeTag;

  @NonNull
  public final TextView tvEmployee;

  @NonNull
  public final TextView tvNameTag;

  @NonNull
  public final TextView tvNumbers;

  @NonNull
  public final TextView tvOperationTimeTag;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderIdTag;

  @NonNull
  public final TextView tvPayMoney;

  @NonNull
  public final TextView tvPayMoneyTag;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTradingNumber;

  /**
   * After titleView, all fifteen arguments are TextView, so only position separates them. The
   * order differs from the declarations, too: tvAmount and tvStatus come last here though they are
   * declared near the top. A swapped pair compiles and binds the wrong fields.
   */
  protected ActivityNoticeRechargeRecordDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabBarView titleView, TextView tvConfirmedTime,
      TextView tvConfirmedTimeTag, TextView tvEmployee, TextView tvTradingNumber,
      TextView tvNumbers, TextView tvNameTag, TextView tvTime, TextView tvOperationTimeTag,
      TextView tvOrderId, TextView tvOrderIdTag, TextView tvPayMoney, TextView tvPayMoneyTag,
      TextView tvRemark, TextView tvAmount, TextView tvStatus) {
    // The base class keeps _root as the root view and sizes its observed-variable table from
    // _localFieldCount before the fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.tvConfirmedTime = tvConfirmedTime;
    this.tvConfirmedTimeTag = tvConfirmedTimeTag;
    this.tvEmployee = tvEmployee;
    this.tvTradingNumber = tvTradingNumber;
    this.tvNumbers = tvNumbers;
    this.tvNameTag = tvNameTag;
    this.tvTime = tvTime;
    this.tvOperationTimeTag = tvOperationTimeTag;
    this.tvOrderId = tvOrderId;
    this.tvOrderIdTag = tvOrderIdTag;
    this.tvPayMoney = tvPayMoney;
    this.tvPayMoneyTag = tvPayMoneyTag;
    this.tvRemark = tvRemark;
    this.tvAmount = tvAmount;
    this.tvStatus = tvStatus;
  }
}
