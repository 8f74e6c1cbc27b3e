/*
 * Holds the drafts layout's views: two included layout bindings and a TabBarView, fixed once by a
 * subclass constructor that resolves them from the inflated tree.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityNoticeDraftsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutWarehousingBottomOperationNewBinding bottomOperation;

  @NonNull
  public final LayoutRefreshListBinding refreshList;

  @NonNull
  public final TabBarView tabBar;

  protected ActivityNoticeDraftsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutWarehousingBottomOperationNewBinding bottomOperation,
      LayoutRefreshListBinding refreshList, TabBarView tabBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomOperation = bottomOperation;
    // Registers each include as contained in this binding so they rebind together; the plain
    // TabBarView needs no such call.
    setContainedBinding(this.bottomOperation);
    this.refreshList = refreshList;
    setContainedBinding(this.refreshList);
    this.tabBar = tabBar;
  }
}
