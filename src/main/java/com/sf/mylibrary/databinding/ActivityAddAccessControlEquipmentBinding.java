/*
 * Declares the typed views of the add-equipment layout: an input field, two image views, left and
 * right containers, a tab bar, two text views, and the binding of a bottom layout. The Impl
 * subclass passes all of them to the protected constructor once.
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

public abstract class ActivityAddAccessControlEquipmentBinding extends ViewDataBinding {
  /**
   * Held as another binding object rather than a View, so its own views are reached through it.
   */
  @NonNull
  public final LayoutBottomOneBinding layoutBottom;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final ImageView ivImageOne;

  @NonNull
  public final ImageView ivImageTwo;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final LinearLayout layoutRight;

  @NonNull
  public final TabBarView tabBarView;

  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final TextView textViewSecond;

  protected ActivityAddAccessControlEquipmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBottomOneBinding layoutBottom, EditText editInput,
      ImageView ivImageOne, ImageView ivImageTwo, LinearLayout layoutLeft,
      LinearLayout layoutRight, TabBarView tabBarView, TextView textViewFirst,
      TextView textViewSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBottom = layoutBottom;
    // Links the bottom layout's binding to this one, so that its rebinds run along with this
    // parent's. It must follow the field assignment because it reads this.layoutBottom.
    setContainedBinding(this.layoutBottom);
    this.editInput = editInput;
    this.ivImageOne = ivImageOne;
    this.ivImageTwo = ivImageTwo;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.tabBarView = tabBarView;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
  }
}
