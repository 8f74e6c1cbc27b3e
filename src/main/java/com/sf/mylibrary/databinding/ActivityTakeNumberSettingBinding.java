/*
 * Declares the typed views of a layout with a title bar, a RecyclerView and an embedded
 * LayoutBottomTwo3Binding. An implementing subclass supplies the instances through the
 * constructor.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityTakeNumberSettingBinding extends ViewDataBinding {

  @NonNull
  public final LayoutBottomTwo3Binding layoutBottomTwo3;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabBarView titleView;

  protected ActivityTakeNumberSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBottomTwo3Binding layoutBottomTwo3, RecyclerView recyclerView,
      TabBarView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBottomTwo3 = layoutBottomTwo3;
    // Registers the included binding with this one as its container, after the field is assigned.
    setContainedBinding(this.layoutBottomTwo3);
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }
}
