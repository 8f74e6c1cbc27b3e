/*
 * Holds the views of the detail-modify screen for a subclass that inflates it. The constructor
 * takes 18 views, two of which are bindings of included layouts and are also stored under a second
 * name. One more view, ivSearch, is found by id, so 21 fields point to 19 objects.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.dialog.CustomerInfoView;
import com.sf.business.utils.dialog.CustomerNameTextView;
import com.sf.business.utils.view.CustomButtonView;
import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.business.utils.view.CustomInputView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.PhotoViewPager;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

/**
 * Views of activity_detail_modify, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class ActivityDetailModifyBinding extends ViewDataBinding {
  /**
   * Same binding object as bottomOneLayout.
   */
  @NonNull
  public final LayoutBottomOneBinding bottomBar;

  @NonNull
  public final LayoutBottomOneBinding bottomOneLayout;

  @NonNull
  public final CustomerInfoView customerInfoView;

  @NonNull
  public final CustomerNameTextView customerNameView;

  /**
   * Same binding object as errorEmptyLayout.
   */
  @NonNull
  public final LayoutErrorEmptyBinding emptyLayout;

  @NonNull
  public final LayoutErrorEmptyBinding errorEmptyLayout;

  @NonNull
  public final CustomButtonView expressBrandView;

  @NonNull
  public final CustomInputView inputOrderNumber;

  @NonNull
  public final CustomInputView inputPhone;

  @NonNull
  public final CustomItemView itemDetail;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlBill;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final CustomCheckItemView switchView;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvCustomerLabel;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final View vClick;

  @NonNull
  public final View vPrivacy;

  @NonNull
  public final PhotoViewPager viewPager;

  /**
   * The parameter order differs from the field order; for example, customerNameView comes after
   * tvCustomerLabel, and a subclass has to pass the views exactly in this order.
   */
  protected ActivityDetailModifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutBottomOneBinding bottomOneLayout, CustomButtonView expressBrandView,
      CustomCheckItemView switchView, CustomItemView itemDetail, CustomInputView inputOrderNumber,
      CustomInputView inputPhone, CustomerInfoView customerInfoView,
      LayoutErrorEmptyBinding errorEmptyLayout, LinearLayout llBottom, RelativeLayout rlBill,
      RelativeLayout rlPhone, TabBarView titleView, TextView tvCustomerLabel,
      CustomerNameTextView customerNameView, TextView tvDetail, View vClick, View vPrivacy,
      PhotoViewPager viewPager) {
    // _localFieldCount goes to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomOneLayout = bottomOneLayout;
    // Marks the included layout's binding as contained in this one; it is called before the second
    // name is assigned, and both names refer to the registered object.
    setContainedBinding(this.bottomOneLayout);
    this.bottomBar = bottomOneLayout;
    this.expressBrandView = expressBrandView;
    this.switchView = switchView;
    this.itemDetail = itemDetail;
    this.inputOrderNumber = inputOrderNumber;
    this.inputPhone = inputPhone;
    this.customerInfoView = customerInfoView;
    this.errorEmptyLayout = errorEmptyLayout;
    // The empty-state binding is registered the same way as the bottom bar.
    setContainedBinding(this.errorEmptyLayout);
    this.emptyLayout = errorEmptyLayout;
    this.llBottom = llBottom;
    this.rlBill = rlBill;
    this.rlPhone = rlPhone;
    this.titleView = titleView;
    this.tvCustomerLabel = tvCustomerLabel;
    this.customerNameView = customerNameView;
    this.tvDetail = tvDetail;
    this.vClick = vClick;
    this.vPrivacy = vPrivacy;
    this.viewPager = viewPager;
    // The layout must contain R.id.ivSearch, because findViewById returns null when it is missing
    // and the field is declared @NonNull.
    this.ivSearch = _root.findViewById(R.id.ivSearch);
  }
}
