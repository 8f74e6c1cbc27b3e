/*
 * Holds the typed views of a screen made of a LinearLayout and a TabBarView title. Both fields are
 * final and are filled once, by the subclass constructor, from the inflated layout.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityOnlyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TabBarView titleView;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields to track.
   */
  protected ActivityOnlyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TabBarView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleView = titleView;
  }
}
