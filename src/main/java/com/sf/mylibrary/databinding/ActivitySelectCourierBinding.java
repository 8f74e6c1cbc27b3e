/*
 * Base binding that keeps two views passed in by a subclass, an included refresh-list binding and
 * a TabBarView, and registers the included one with setContainedBinding so it is linked to this
 * parent.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivitySelectCourierBinding extends ViewDataBinding {
  @NonNull
  public final LayoutRefreshListBinding refreshListLayout;

  @NonNull
  public final TabBarView tabBarView;

  protected ActivitySelectCourierBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutRefreshListBinding refreshListLayout, TabBarView tabBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshListLayout = refreshListLayout;
    setContainedBinding(this.refreshListLayout);
    this.tabBarView = tabBarView;
  }
}
