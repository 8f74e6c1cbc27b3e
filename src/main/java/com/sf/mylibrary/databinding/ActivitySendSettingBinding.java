/*
 * Holds the settings screen's check item and title bar as public final fields, set once by the
 * constructor that subclasses call after the views are mapped.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivitySendSettingBinding extends ViewDataBinding {
  @NonNull
  public final CustomCheckItemView temporaryCheckItem;

  @NonNull
  public final TabBarView titleBar;

  protected ActivitySendSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomCheckItemView temporaryCheckItem, TabBarView titleBar) {
    // The local field count goes to the base class, which sizes its field-listener storage from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.temporaryCheckItem = temporaryCheckItem;
    this.titleBar = titleBar;
  }
}
