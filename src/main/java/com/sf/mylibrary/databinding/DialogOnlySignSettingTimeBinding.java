package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;
import com.sf.business.utils.view.TabBarView;

/**
 * Views of dialog_only_sign_setting_time, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class DialogOnlySignSettingTimeBinding extends ViewDataBinding {
  @NonNull
  public final TabBarView titleBar;

  @NonNull
  public final WheelView wheelView;

  protected DialogOnlySignSettingTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabBarView titleBar, WheelView wheelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.wheelView = wheelView;
  }
}
