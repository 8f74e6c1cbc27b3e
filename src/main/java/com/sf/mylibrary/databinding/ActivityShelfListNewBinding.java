/*
 * Exposes the shelf list screen's included refresh-list binding and title bar as public final
 * fields, set once by the constructor that subclasses call.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityShelfListNewBinding extends ViewDataBinding {
  @NonNull
  public final LayoutRefreshListBinding shelfRefreshList;

  @NonNull
  public final TabBarView tabBar;

  protected ActivityShelfListNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutRefreshListBinding shelfRefreshList, TabBarView tabBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shelfRefreshList = shelfRefreshList;
    // Registers the included list binding as a child of this binding.
    setContainedBinding(this.shelfRefreshList);
    this.tabBar = tabBar;
  }
}
