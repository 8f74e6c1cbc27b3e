/*
 * Exposes the cabinet-list screen's TabBarView, list container LinearLayout and two nested
 * bindings, a bottom-one layout and a refresh list. All are public final fields set once by the
 * subclass constructor.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityExpressCabinetListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBottomOneBinding bottomLayout;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final LayoutRefreshListBinding refreshListLayout;

  @NonNull
  public final TabBarView tabBarView;

  protected ActivityExpressCabinetListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBottomOneBinding bottomLayout, LinearLayout listContainer,
      LayoutRefreshListBinding refreshListLayout, TabBarView tabBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    // Each nested binding is registered as contained right after it is stored, so both route their
    // rebind requests through this binding.
    setContainedBinding(this.bottomLayout);
    this.listContainer = listContainer;
    this.refreshListLayout = refreshListLayout;
    setContainedBinding(this.refreshListLayout);
    this.tabBarView = tabBarView;
  }
}
