/*
 * Holds the content FrameLayout, the TabBarView and the included refresh-list binding for
 * ActivityAppointmentTakePartsBinding, assigned once by a subclass constructor; only the include
 * is linked back to this binding as its container.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityAppointmentTakePartsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LayoutRefreshListBinding layoutRefreshList;

  @NonNull
  public final TabBarView titleView;

  protected ActivityAppointmentTakePartsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContent, LayoutRefreshListBinding layoutRefreshList,
      TabBarView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.layoutRefreshList = layoutRefreshList;
    // Linking routes rebind requests from the refresh list through this binding.
    setContainedBinding(this.layoutRefreshList);
    this.titleView = titleView;
  }
}
