/*
 * Gives the warehousing list screen typed, final references to its views, set once by the
 * protected constructor from the views the Impl subclass passes in. Three included layouts arrive
 * as child bindings, and each is registered and stored under two names: bottomLayout/bottomBar,
 * homeDeliverNoticeSettingLayout/stationInfo and noticeSettingLayout/checkBarLayout. Three
 * buttons, batchButton, printLabelButton and saveButton, are not passed in. They are found by id
 * under the root at the end of the constructor.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

/**
 * Views of activity_enter_warehousing_list, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class ActivityEnterWarehousingListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout batchBottomBar;

  @NonNull
  public final TextView batchButton;

  @NonNull
  public final LayoutBottomOneBinding bottomBar;

  @NonNull
  public final LayoutBottomOneBinding bottomLayout;

  @NonNull
  public final LayoutNoticeSettingBinding checkBarLayout;

  @NonNull
  public final CustomItemView deliverSelector;

  @NonNull
  public final LayoutHomeDeliverNoticeSettingBinding homeDeliverNoticeSettingLayout;

  @NonNull
  public final LayoutNoticeSettingBinding noticeSettingLayout;

  @NonNull
  public final TextView printLabelButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlSelectedAll;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ConsecutiveScrollerLayout scrollerLayout;

  @NonNull
  public final TextView selectAllCheckBox;

  @NonNull
  public final ImageView selectAllRow;

  @NonNull
  public final TextView selectedCountText;

  @NonNull
  public final LayoutHomeDeliverNoticeSettingBinding stationInfo;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TabBarView titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDelete;

  /**
   * Arguments are positional. Same-typed runs, such as the six TextView from selectAllCheckBox to
   * selectedCountText and the two RelativeLayout, only stay correct if the caller keeps this exact
   * order; a swap still compiles.
   */
  protected ActivityEnterWarehousingListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBottomOneBinding bottomLayout, CustomItemView deliverSelector,
      LayoutHomeDeliverNoticeSettingBinding homeDeliverNoticeSettingLayout, ImageView selectAllRow,
      LayoutNoticeSettingBinding noticeSettingLayout, RelativeLayout batchBottomBar,
      RelativeLayout rlSelectedAll, RecyclerView recyclerView,
      ConsecutiveScrollerLayout scrollerLayout, TabBarView titleBar, TextView selectAllCheckBox,
      TextView tvConfirm, TextView tvCount, TextView tvDelete, TextView summaryText,
      TextView selectedCountText) {
    // The base class stores _root first; the three id lookups at the end depend on it.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    // Registers the bottom bar binding as contained by this one, so its rebind requests go through
    // this binding. bottomBar then names the same object.
    setContainedBinding(this.bottomLayout);
    this.bottomBar = bottomLayout;
    this.deliverSelector = deliverSelector;
    this.homeDeliverNoticeSettingLayout = homeDeliverNoticeSettingLayout;
    // Registered once; stationInfo on the next line is the same object, not a copy.
    setContainedBinding(this.homeDeliverNoticeSettingLayout);
    this.stationInfo = homeDeliverNoticeSettingLayout;
    this.selectAllRow = selectAllRow;
    this.noticeSettingLayout = noticeSettingLayout;
    // Same pattern again: checkBarLayout aliases noticeSettingLayout after the registration.
    setContainedBinding(this.noticeSettingLayout);
    this.checkBarLayout = noticeSettingLayout;
    this.batchBottomBar = batchBottomBar;
    this.rlSelectedAll = rlSelectedAll;
    this.recyclerView = recyclerView;
    this.scrollerLayout = scrollerLayout;
    this.titleBar = titleBar;
    this.selectAllCheckBox = selectAllCheckBox;
    this.tvConfirm = tvConfirm;
    this.tvCount = tvCount;
    this.tvDelete = tvDelete;
    this.summaryText = summaryText;
    this.selectedCountText = selectedCountText;
    // These lookups search _root and all its descendants, so a button may also be matched inside
    // one of the included layouts. They run after every passed view is stored.
    this.batchButton = _root.findViewById(R.id.batchButton);
    this.printLabelButton = _root.findViewById(R.id.printLabelButton);
    this.saveButton = _root.findViewById(R.id.saveButton);
  }
}
