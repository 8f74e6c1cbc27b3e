/*
 * Declares the views of the retention-time screen: included bottom and refresh-list layouts, each
 * exposed as its own binding, plus a tab bar and a text view, each a final field set once.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityRetationTimeBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBottomOneBinding bottomOneBinding;

  @NonNull
  public final LayoutRefreshListBinding refreshListBinding;

  @NonNull
  public final TabBarView tabBarView;

  @NonNull
  public final TextView textView;

  protected ActivityRetationTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutBottomOneBinding bottomOneBinding, LayoutRefreshListBinding refreshListBinding,
      TabBarView tabBarView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomOneBinding = bottomOneBinding;
    // Each include is linked to this binding, so rebind requests from it are routed through this
    // parent.
    setContainedBinding(this.bottomOneBinding);
    this.refreshListBinding = refreshListBinding;
    setContainedBinding(this.refreshListBinding);
    this.tabBarView = tabBarView;
    this.textView = textView;
  }
}
