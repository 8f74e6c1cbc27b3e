/*
 * Holds references for the notice fail new layout: a RelativeLayout title bar with back, filter
 * and more ImageViews, three TextViews, a separate filter icon, and two included layout bindings.
 * Each is final and set once by a subclass constructor. Only the two includes are registered as
 * contained, so only they take part in this binding's rebind.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNoticeFailNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  /**
   * filterButton and filterIcon are distinct ImageViews resolved from different ids.
   */
  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final LayoutWarehousingBottomOperationBinding bottomOperation;

  @NonNull
  public final LayoutRefreshListBinding refreshList;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final TextView warehouseText;

  @NonNull
  public final TextView noticeStateText;

  protected ActivityNoticeFailNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView filterButton, ImageView filterIcon, ImageView moreButton,
      LayoutWarehousingBottomOperationBinding bottomOperation, LayoutRefreshListBinding refreshList,
      RelativeLayout titleBar, TextView filterText, TextView warehouseText,
      TextView noticeStateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.filterButton = filterButton;
    this.filterIcon = filterIcon;
    this.moreButton = moreButton;
    this.bottomOperation = bottomOperation;
    // Links the include to this binding as its container; the plain views are only stored.
    setContainedBinding(this.bottomOperation);
    this.refreshList = refreshList;
    setContainedBinding(this.refreshList);
    this.titleBar = titleBar;
    this.filterText = filterText;
    this.warehouseText = warehouseText;
    this.noticeStateText = noticeStateText;
  }
}
