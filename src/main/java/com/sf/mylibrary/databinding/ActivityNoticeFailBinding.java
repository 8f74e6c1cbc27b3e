/*
 * Holds the notice fail layout's views: two included layout bindings and a TabBarView, fixed once
 * by a subclass constructor from the inflated tree.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityNoticeFailBinding extends ViewDataBinding {
  @NonNull
  public final LayoutWarehousingBottomOperationBinding bottomOperation;

  @NonNull
  public final LayoutRefreshListBinding refreshList;

  @NonNull
  public final TabBarView tabBar;

  protected ActivityNoticeFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutWarehousingBottomOperationBinding bottomOperation, LayoutRefreshListBinding refreshList,
      TabBarView tabBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomOperation = bottomOperation;
    // Registers each include as contained in this binding so they rebind together; the TabBarView
    // is a plain view and is only stored.
    setContainedBinding(this.bottomOperation);
    this.refreshList = refreshList;
    setContainedBinding(this.refreshList);
    this.tabBar = tabBar;
  }
}
