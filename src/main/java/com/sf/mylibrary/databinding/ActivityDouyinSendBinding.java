/*
 * Defines the binding type for the screen layout, with each tracked view held as a final, non-null
 * field. A subclass finds the views and passes them to the protected constructor, which stores
 * them once. The included refresh-list layout is held as its own binding, not as a view, and is
 * registered as a contained binding. That way its state and its rebinds are handled together with
 * this one.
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

import com.sf.business.utils.view.CustomTopBarView;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Abstract, so instances come only from a subclass that supplies the mapped views to the
 * constructor.
 */
public abstract class ActivityDouyinSendBinding extends ViewDataBinding {
  @NonNull
  public final CustomTopBarView ctvAlreadyCancel;

  @NonNull
  public final CustomTopBarView ctvAlreadyCollect;

  @NonNull
  public final CustomTopBarView ctvAlreadySend;

  @NonNull
  public final CustomTopBarView ctvStayCollect;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView ivBack;

  /**
   * Binding for the included refresh-list layout; the subclass forwards invalidation, lifecycle
   * owner and pending-binding checks to it.
   */
  @NonNull
  public final LayoutRefreshListNewBinding layoutRefreshList;

  @NonNull
  public final RelativeLayout rlTab;

  @NonNull
  public final RelativeLayout searchInputView;

  @NonNull
  public final SlidingTabLayout stlCollectTab;

  @NonNull
  public final SlidingTabLayout stlPayTab;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvOpen;

  /**
   * Holds a LinearLayout, not a TextView, despite its prefix.
   */
  @NonNull
  public final LinearLayout tvScreenTab;

  @NonNull
  public final TextView tvScreenText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpCollect;

  @NonNull
  public final ViewPager vpPay;

  /**
   * _localFieldCount is the number of observable slots this binding tracks; the subclass passes 1,
   * for the included binding.
   */
  protected ActivityDouyinSendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTopBarView ctvAlreadyCancel, CustomTopBarView ctvAlreadyCollect,
      CustomTopBarView ctvAlreadySend, CustomTopBarView ctvStayCollect, ImageView imgFilter,
      ImageView imgSearch, ImageView ivBack, LayoutRefreshListNewBinding layoutRefreshList,
      RelativeLayout rlTab, RelativeLayout searchInputView, SlidingTabLayout stlCollectTab,
      SlidingTabLayout stlPayTab, RelativeLayout titleView, TextView tvContent, TextView tvHelp,
      TextView tvOpen, LinearLayout tvScreenTab, TextView tvScreenText, TextView tvTitle,
      ViewPager vpCollect, ViewPager vpPay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctvAlreadyCancel = ctvAlreadyCancel;
    this.ctvAlreadyCollect = ctvAlreadyCollect;
    this.ctvAlreadySend = ctvAlreadySend;
    this.ctvStayCollect = ctvStayCollect;
    this.imgFilter = imgFilter;
    this.imgSearch = imgSearch;
    this.ivBack = ivBack;
    this.layoutRefreshList = layoutRefreshList;
    // Makes this binding the container of the included one, so the included binding's rebind
    // requests are sent through this binding instead of being scheduled separately.
    setContainedBinding(this.layoutRefreshList);
    this.rlTab = rlTab;
    this.searchInputView = searchInputView;
    this.stlCollectTab = stlCollectTab;
    this.stlPayTab = stlPayTab;
    this.titleView = titleView;
    this.tvContent = tvContent;
    this.tvHelp = tvHelp;
    this.tvOpen = tvOpen;
    this.tvScreenTab = tvScreenTab;
    this.tvScreenText = tvScreenText;
    this.tvTitle = tvTitle;
    this.vpCollect = vpCollect;
    this.vpPay = vpPay;
  }
}
