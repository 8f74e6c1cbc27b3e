/*
 * Holds the typed views of a screen with a title bar, a hint image, two text views and an included
 * refresh-list layout. The constructor stores each view once and links the included binding as a
 * child of this one.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityOnlySignBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgHint;

  @NonNull
  public final LayoutRefreshListBinding refreshListLayout;

  @NonNull
  public final TabBarView tabBarView;

  @NonNull
  public final TextView tvSecondText;

  @NonNull
  public final TextView tvText;

  /**
   * Parameters arrive in alphabetical field order. The subclass maps its binding slots onto them.
   */
  protected ActivityOnlySignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgHint, LayoutRefreshListBinding refreshListLayout, TabBarView tabBarView,
      TextView tvSecondText, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHint = imgHint;
    this.refreshListLayout = refreshListLayout;
    // This links the included binding to this one, so the child's rebind requests go through this
    // parent. Without it, the child would schedule its own passes separately.
    setContainedBinding(this.refreshListLayout);
    this.tabBarView = tabBarView;
    this.tvSecondText = tvSecondText;
    this.tvText = tvText;
  }
}
