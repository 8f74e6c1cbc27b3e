/*
 * Holds the finance-flow screen's TabBarView and two nested bindings, a top-day layout and a
 * refresh list, as public final fields set once by the subclass constructor.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityFinanceFlowBinding extends ViewDataBinding {
  @NonNull
  public final LayoutTopDayBinding topDayLayout;

  @NonNull
  public final LayoutRefreshListBinding refreshListLayout;

  @NonNull
  public final TabBarView titleView;

  protected ActivityFinanceFlowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutTopDayBinding topDayLayout,
      LayoutRefreshListBinding refreshListLayout, TabBarView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topDayLayout = topDayLayout;
    // Registering the top-day binding as contained makes this binding its container for rebind
    // requests; the refresh list is registered the same way.
    setContainedBinding(this.topDayLayout);
    this.refreshListLayout = refreshListLayout;
    setContainedBinding(this.refreshListLayout);
    this.titleView = titleView;
  }
}
