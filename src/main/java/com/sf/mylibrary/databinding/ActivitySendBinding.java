/*
 * Holds the views of the send layout: button views, top bar tabs, image views, three
 * SlidingTabLayouts, three ViewPagers and three included layouts. The constructor stores thirty
 * arguments. It registers each included binding as a child and gives each a second field name. It
 * then finds ivTitleBackground, llBatchCollect and llHistory by id. Every field is final, so
 * references stay fixed after construction.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.sf.business.utils.view.tablayout.SlidingTabLayout;
import com.sf.business.utils.view.CustomButtonView;
import com.sf.business.utils.view.CustomTopBarView;
import com.sf.mylibrary.R;

/**
 * Views of activity_send, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class ActivitySendBinding extends ViewDataBinding {
  @NonNull
  public final LayoutWarehousingBottomOperationNewBinding bottomOperationBinding;

  @NonNull
  public final CustomButtonView cbvECommerceReturns;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSendSetting;

  @NonNull
  public final ImageView ivStationQrCode;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final ImageView ivTitleBackground;

  @NonNull
  public final LayoutWarehousingBottomOperationNewBinding layoutBatchOperation;

  @NonNull
  public final LayoutRefreshListNewBinding layoutList;

  @NonNull
  public final LayoutMigrationDescriptionViewBinding layoutMigration;

  @NonNull
  public final LinearLayout llBatchCollect;

  @NonNull
  public final CustomButtonView llBillCodeSource;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final CustomButtonView llQuotation;

  @NonNull
  public final CustomButtonView llScanCodeSend;

  @NonNull
  public final CustomButtonView llSendInput;

  @NonNull
  public final LinearLayout llStation;

  @NonNull
  public final LayoutMigrationDescriptionViewBinding migrationDescriptionBinding;

  @NonNull
  public final LayoutRefreshListNewBinding refreshListBinding;

  @NonNull
  public final CustomTopBarView tabCancel;

  @NonNull
  public final CustomTopBarView tabCollect;

  @NonNull
  public final CustomTopBarView tabInit;

  @NonNull
  public final SlidingTabLayout tabLayoutFirst;

  @NonNull
  public final SlidingTabLayout tabLayoutSecond;

  @NonNull
  public final SlidingTabLayout tabLayoutThird;

  @NonNull
  public final CustomTopBarView tabSent;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvDouyin;

  @NonNull
  public final LinearLayout tvScreenTab;

  @NonNull
  public final TextView tvTabName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToBeCollected;

  @NonNull
  public final ViewPager viewPagerFirst;

  @NonNull
  public final ViewPager viewPagerSecond;

  @NonNull
  public final ViewPager viewPagerThird;

  /**
   * Arguments are mostly grouped by type: button views, top-bar tabs, images, layouts with the
   * included bindings among them, tab strips, texts, then pagers. Within a group the types are
   * equal, so swapping, for example, tabLayoutFirst and tabLayoutSecond compiles but exchanges the
   * strips.
   */
  protected ActivitySendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButtonView cbvECommerceReturns, CustomButtonView llQuotation,
      CustomButtonView llScanCodeSend, CustomButtonView llSendInput,
      CustomButtonView llBillCodeSource, CustomTopBarView tabCancel, CustomTopBarView tabCollect,
      CustomTopBarView tabSent, CustomTopBarView tabInit, ImageView ivTabIcon, ImageView ivBack,
      ImageView ivSearch, ImageView ivStationQrCode, ImageView ivSendSetting,
      LayoutWarehousingBottomOperationNewBinding bottomOperationBinding, LinearLayout llStation,
      LayoutMigrationDescriptionViewBinding migrationDescriptionBinding,
      LayoutRefreshListNewBinding refreshListBinding, SlidingTabLayout tabLayoutFirst,
      SlidingTabLayout tabLayoutSecond, SlidingTabLayout tabLayoutThird, RelativeLayout titleBar,
      TextView tvDouyin, TextView tvToBeCollected, LinearLayout tvScreenTab, TextView tvTabName,
      TextView tvTitle, ViewPager viewPagerFirst, ViewPager viewPagerSecond,
      ViewPager viewPagerThird) {
    super(_bindingComponent, _root, _localFieldCount);
    // Views are stored under their parameter names. Only the three included bindings further down
    // also get a second field.
    this.cbvECommerceReturns = cbvECommerceReturns;
    this.llQuotation = llQuotation;
    this.llScanCodeSend = llScanCodeSend;
    this.llSendInput = llSendInput;
    this.llBillCodeSource = llBillCodeSource;
    this.tabCancel = tabCancel;
    this.tabCollect = tabCollect;
    this.tabSent = tabSent;
    this.tabInit = tabInit;
    this.ivTabIcon = ivTabIcon;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.ivStationQrCode = ivStationQrCode;
    this.ivSendSetting = ivSendSetting;
    this.bottomOperationBinding = bottomOperationBinding;
    // setContainedBinding marks this binding as the container of the bottom operation binding, so
    // its rebind requests go through this one. layoutBatchOperation then points at the same
    // object.
    setContainedBinding(this.bottomOperationBinding);
    this.layoutBatchOperation = bottomOperationBinding;
    this.llStation = llStation;
    this.migrationDescriptionBinding = migrationDescriptionBinding;
    // The migration description binding is registered the same way before being given the second
    // name layoutMigration.
    setContainedBinding(this.migrationDescriptionBinding);
    this.layoutMigration = migrationDescriptionBinding;
    this.refreshListBinding = refreshListBinding;
    // The refresh list binding follows the same order: register, then alias as layoutList. After
    // construction, each alias pair is one object under two names.
    setContainedBinding(this.refreshListBinding);
    this.layoutList = refreshListBinding;
    this.tabLayoutFirst = tabLayoutFirst;
    this.tabLayoutSecond = tabLayoutSecond;
    this.tabLayoutThird = tabLayoutThird;
    this.titleBar = titleBar;
    this.tvDouyin = tvDouyin;
    this.tvToBeCollected = tvToBeCollected;
    // tvScreenTab is typed LinearLayout, not TextView, matching its parameter.
    this.tvScreenTab = tvScreenTab;
    this.tvTabName = tvTabName;
    this.tvTitle = tvTitle;
    // The three pagers are stored separately in parameter order. Nothing in this class links a
    // pager to a tab strip.
    this.viewPagerFirst = viewPagerFirst;
    this.viewPagerSecond = viewPagerSecond;
    this.viewPagerThird = viewPagerThird;
    // These three are not arguments. findViewById on _root returns the first view with each id in
    // the inflated tree, and the results are stored as one ImageView and two LinearLayout fields.
    this.ivTitleBackground = _root.findViewById(R.id.ivTitleBackground);
    this.llBatchCollect = _root.findViewById(R.id.llBatchCollect);
    this.llHistory = _root.findViewById(R.id.llHistory);
  }
}
