/*
 * Holds the views of the retained-parts layout. The constructor stores thirteen arguments and
 * registers two included layouts as child bindings, giving each a second field name. It then looks
 * up countView, noticeView and retentionTimeView by id under the root. All fields are final and
 * fixed once construction ends.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

/**
 * Views of activity_retained_parts_new, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class ActivityRetainedPartsNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backView;

  @NonNull
  public final LayoutWarehousingBottomOperationBinding batchLayout;

  @NonNull
  public final LayoutWarehousingBottomOperationBinding bottomOperationBinding;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View countView;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final LinearLayout filterView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LayoutRefreshListBinding listLayout;

  @NonNull
  public final View noticeView;

  @NonNull
  public final LayoutRefreshListBinding refreshListBinding;

  @NonNull
  public final View retentionTimeView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final TextView tvAllExpAndDay;

  @NonNull
  public final TextView tvInWarehourse;

  /**
   * The two included bindings are passed alongside the views, and their distinct types keep them
   * from being swapped. The five TextView arguments, however, have to stay in this order.
   */
  protected ActivityRetainedPartsNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backView, ImageView filterIcon, ImageView ivMore,
      ImageView ivSetting, LayoutWarehousingBottomOperationBinding bottomOperationBinding,
      LinearLayout filterView, LayoutRefreshListBinding refreshListBinding,
      RelativeLayout titleView, TextView tvAllExpAndDay, TextView countText, TextView filterText,
      TextView tvInWarehourse, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.filterIcon = filterIcon;
    this.ivMore = ivMore;
    this.ivSetting = ivSetting;
    this.bottomOperationBinding = bottomOperationBinding;
    // Registering the bottom operation binding makes this binding its container, so its rebind
    // requests go through this one. batchLayout receives the same object right after.
    setContainedBinding(this.bottomOperationBinding);
    this.batchLayout = bottomOperationBinding;
    this.filterView = filterView;
    this.refreshListBinding = refreshListBinding;
    // The refresh list binding is registered the same way and given the second name listLayout, so
    // listLayout and refreshListBinding always refer to one object.
    setContainedBinding(this.refreshListBinding);
    this.listLayout = refreshListBinding;
    this.titleView = titleView;
    this.tvAllExpAndDay = tvAllExpAndDay;
    this.countText = countText;
    this.filterText = filterText;
    this.tvInWarehourse = tvInWarehourse;
    this.titleText = titleText;
    // These three are plain View fields, found by id through findViewById on _root. Each call
    // returns the first view with that id in the inflated tree.
    this.countView = _root.findViewById(R.id.countView);
    this.noticeView = _root.findViewById(R.id.noticeView);
    this.retentionTimeView = _root.findViewById(R.id.retentionTimeView);
  }
}
