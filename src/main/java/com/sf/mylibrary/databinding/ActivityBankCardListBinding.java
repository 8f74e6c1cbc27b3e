/*
 * Holds the refresh-list include, the rlAddView LinearLayout and the TabBarView for
 * ActivityBankCardListBinding, set once by a subclass constructor; the include is linked to this
 * binding as its container.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityBankCardListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutRefreshListBinding layoutRefreshList;

  @NonNull
  public final LinearLayout rlAddView;

  @NonNull
  public final TabBarView titleView;

  protected ActivityBankCardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutRefreshListBinding layoutRefreshList, LinearLayout rlAddView, TabBarView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRefreshList = layoutRefreshList;
    // Makes rebind requests from the refresh list go through this binding.
    setContainedBinding(this.layoutRefreshList);
    this.rlAddView = rlAddView;
    this.titleView = titleView;
  }
}
