/*
 * Holds the views of the recharge success layout as final fields. Twelve views come in through the
 * constructor and are assigned one to one, with no second names. finishButton is found afterwards
 * by id under the root view. No included layout is passed in, so setContainedBinding is never
 * called here.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

/**
 * Views of activity_recharge_success, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class ActivityRechargeSuccessBinding extends ViewDataBinding {
  @NonNull
  public final TextView bankCardText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView feeAmountText;

  @NonNull
  public final TextView finishButton;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView receivedAmountText;

  @NonNull
  public final TextView taxAmountText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView withdrawAmountText;

  @NonNull
  public final LinearLayout withdrawDetailLayout;

  @NonNull
  public final TextView withdrawTimeText;

  /**
   * The arguments run image, linear layout, title bar, then nine TextViews, which differs from the
   * alphabetical field list. Because the TextViews share one type, swapping two of them compiles
   * but binds the wrong view, so a subclass must keep exactly this sequence.
   */
  protected ActivityRechargeSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSuccess, LinearLayout withdrawDetailLayout,
      TabBarView titleView, TextView bankCardText, TextView tvConfirm, TextView receivedAmountText,
      TextView feeAmountText, TextView descText, TextView taxAmountText, TextView titleText,
      TextView withdrawAmountText, TextView withdrawTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSuccess = ivSuccess;
    this.withdrawDetailLayout = withdrawDetailLayout;
    this.titleView = titleView;
    this.bankCardText = bankCardText;
    this.tvConfirm = tvConfirm;
    this.receivedAmountText = receivedAmountText;
    this.feeAmountText = feeAmountText;
    this.descText = descText;
    this.taxAmountText = taxAmountText;
    this.titleText = titleText;
    this.withdrawAmountText = withdrawAmountText;
    this.withdrawTimeText = withdrawTimeText;
    // finishButton is not passed in. findViewById looks up R.id.finishButton in the tree rooted at
    // _root and returns the first matching view.
    this.finishButton = _root.findViewById(R.id.finishButton);
  }
}
