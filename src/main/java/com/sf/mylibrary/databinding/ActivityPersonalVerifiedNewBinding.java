/*
 * Holds final references to the views of the personal verification layout, all supplied once
 * through the protected constructor. Most views are reachable under two field names: the
 * constructor writes one argument into a descriptive field and again into a short-named field, so
 * both always point at the same object. The included bottom layout is a nested binding, registered
 * with setContainedBinding before it gets its second name. Every field is final and assigned only
 * in the constructor, so no reference changes after construction.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomInputView;
import com.sf.business.utils.view.TabBarView;

/**
 * Views of activity_personal_verified_new, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class ActivityPersonalVerifiedNewBinding extends ViewDataBinding {
  @NonNull
  public final CustomInputView a_4;

  @NonNull
  public final CustomInputView b;

  @NonNull
  public final LayoutBottomOneBinding c;

  @NonNull
  public final CustomInputView civIdCard;

  @NonNull
  public final CustomInputView civName;

  @NonNull
  public final ImageView d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final LinearLayout i;

  @NonNull
  public final ImageView imgFrontReload;

  @NonNull
  public final ImageView imgReserveReload;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivIdCardFront;

  @NonNull
  public final ImageView ivIdCardReverse;

  @NonNull
  public final TabBarView l;

  @NonNull
  public final LayoutBottomOneBinding layoutBottomOne;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView picTitle;

  @NonNull
  public final TextView picTitleContent;

  @NonNull
  public final TabBarView tabBarView;

  @NonNull
  public final TextView tvCheckText;

  @NonNull
  public final TextView tvCurrPhone;

  @NonNull
  public final View vLine1;

  /**
   * A subclass must pass views in the order of this parameter list, which differs from the field
   * order above. The first three arguments go unchanged to ViewDataBinding.
   */
  protected ActivityPersonalVerifiedNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomInputView civIdCard, CustomInputView civName,
      LayoutBottomOneBinding layoutBottomOne, ImageView imgFrontReload, ImageView imgReserveReload,
      ImageView ivCheck, ImageView ivIdCardFront, ImageView ivIdCardReverse, LinearLayout llCheck,
      TextView picTitle, TextView picTitleContent, TabBarView tabBarView, TextView tvCheckText,
      TextView tvCurrPhone, View vLine1) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each paired view comes from one argument written into two final fields, for example
    // civIdCard and a_4, so both names always reach the same object. Dropping either assignment
    // leaves a final field unset, and the class no longer compiles.
    this.civIdCard = civIdCard;
    this.a_4 = civIdCard;
    this.civName = civName;
    this.b = civName;
    this.layoutBottomOne = layoutBottomOne;
    // setContainedBinding marks this binding as the container of the included one, so the included
    // binding's rebind requests go through this binding. The second field is assigned only after
    // that, from the same argument.
    setContainedBinding(this.layoutBottomOne);
    this.c = layoutBottomOne;
    this.imgFrontReload = imgFrontReload;
    this.d = imgFrontReload;
    this.imgReserveReload = imgReserveReload;
    this.e = imgReserveReload;
    this.ivCheck = ivCheck;
    this.f = ivCheck;
    this.ivIdCardFront = ivIdCardFront;
    this.g = ivIdCardFront;
    this.ivIdCardReverse = ivIdCardReverse;
    this.h = ivIdCardReverse;
    this.llCheck = llCheck;
    this.i = llCheck;
    // picTitle, picTitleContent, tvCurrPhone and vLine1 get no second field and are reached only
    // by these names.
    this.picTitle = picTitle;
    this.picTitleContent = picTitleContent;
    this.tabBarView = tabBarView;
    this.l = tabBarView;
    this.tvCheckText = tvCheckText;
    this.m = tvCheckText;
    this.tvCurrPhone = tvCurrPhone;
    this.vLine1 = vLine1;
  }
}
