/*
 * Holds the typed views of a screen with a TabBarView title, a CustomCheckItemView and a text
 * view. All three are final and set once from the subclass constructor.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityOpenTemporaryBinding extends ViewDataBinding {
  @NonNull
  public final CustomCheckItemView civTemporary;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvText;

  /**
   * The field count is passed up to ViewDataBinding, which uses it to size its tracking of
   * observed fields.
   */
  protected ActivityOpenTemporaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomCheckItemView civTemporary, TabBarView titleView, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civTemporary = civTemporary;
    this.titleView = titleView;
    this.tvText = tvText;
  }
}
