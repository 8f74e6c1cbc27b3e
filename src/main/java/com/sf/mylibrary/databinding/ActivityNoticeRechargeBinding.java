/*
 * Gives the notice recharge screen typed, final references to its views. The protected constructor
 * stores the ten views the Impl subclass passes in. It then finds agreementCheck and
 * agreementLabel by id under the root, so those two depend on super() having stored _root first.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

/**
 * Views of activity_notice_recharge, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class ActivityNoticeRechargeBinding extends ViewDataBinding {
  /**
   * Typed as a plain View and filled by an id lookup, not by the Impl.
   */
  @NonNull
  public final View agreementCheck;

  @NonNull
  public final TextView agreementLabel;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final CustomItemView civWeChatPay;

  @NonNull
  public final ImageView imageViewSelect;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView payButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final RecyclerView setMealList;

  @NonNull
  public final TextView textViewReadAndAgrees;

  @NonNull
  public final TabBarView titleBar;

  @NonNull
  public final TextView tvNeedPayTag;

  /**
   * Arguments are positional, and six of them are TextView (textViewReadAndAgrees through
   * tvNeedPayTag). A caller must keep this order, since swapping two of them still compiles.
   */
  protected ActivityNoticeRechargeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomItemView civWeChatPay, ImageView imageViewSelect,
      RecyclerView setMealList, TextView textViewReadAndAgrees, TextView agreementText,
      TabBarView titleBar, TextView originalPriceText, TextView payButton, TextView priceText,
      TextView tvNeedPayTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civWeChatPay = civWeChatPay;
    this.imageViewSelect = imageViewSelect;
    this.setMealList = setMealList;
    this.textViewReadAndAgrees = textViewReadAndAgrees;
    this.agreementText = agreementText;
    this.titleBar = titleBar;
    this.originalPriceText = originalPriceText;
    this.payButton = payButton;
    this.priceText = priceText;
    this.tvNeedPayTag = tvNeedPayTag;
    // Both lookups search _root and all of its descendants, and they run after every passed view
    // has been stored.
    this.agreementCheck = _root.findViewById(R.id.agreementCheck);
    this.agreementLabel = _root.findViewById(R.id.agreementLabel);
  }
}
