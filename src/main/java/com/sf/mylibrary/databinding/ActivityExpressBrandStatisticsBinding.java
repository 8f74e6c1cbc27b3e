/*
 * Holds the brand-statistics screen's count TextView, TabBarView and nested refresh-list binding
 * as public final fields, which the subclass constructor sets once.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityExpressBrandStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final TextView countView;

  @NonNull
  public final LayoutRefreshListBinding refreshListLayout;

  @NonNull
  public final TabBarView titleView;

  protected ActivityExpressBrandStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutRefreshListBinding refreshListLayout,
      TabBarView titleView, TextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countView = countView;
    this.refreshListLayout = refreshListLayout;
    // setContainedBinding makes this binding the nested one's container, so the nested binding's
    // rebind requests go through this binding.
    setContainedBinding(this.refreshListLayout);
    this.titleView = titleView;
  }
}
