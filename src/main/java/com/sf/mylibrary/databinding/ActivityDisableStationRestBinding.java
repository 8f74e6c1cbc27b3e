/*
 * Declares the typed fields for the station rest screen: one included bottom-layout binding and
 * five plain views. A concrete subclass assigns them all once, through the constructor.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityDisableStationRestBinding extends ViewDataBinding {
  /**
   * Binding of an included layout, not a view.
   */
  @NonNull
  public final LayoutBottomOneBinding bottomOneBinding;

  @NonNull
  public final EditText remarkEditText;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView reasonTextView;

  /**
   * Arguments arrive already cast by the subclass; the parameter order here is the contract the
   * subclass must follow.
   */
  protected ActivityDisableStationRestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBottomOneBinding bottomOneBinding, EditText remarkEditText,
      ImageView firstImageView, LinearLayout titleLayout, TabBarView titleView,
      TextView reasonTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomOneBinding = bottomOneBinding;
    // Only the included binding is registered as contained, so its rebind requests go through this
    // parent.
    setContainedBinding(this.bottomOneBinding);
    this.remarkEditText = remarkEditText;
    this.firstImageView = firstImageView;
    this.titleLayout = titleLayout;
    this.titleView = titleView;
    this.reasonTextView = reasonTextView;
  }

}
