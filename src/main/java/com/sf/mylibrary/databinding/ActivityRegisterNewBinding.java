/*
 * Holds the views of the new registration layout as final fields. The constructor takes twenty
 * views in the same order as the field declarations and assigns each to its own field. There are
 * no second names, no nested bindings and no id lookups.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomInputView;
import com.sf.business.utils.view.TabBarView;

/**
 * Views of activity_register_new, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class ActivityRegisterNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final CustomInputView civAccount;

  @NonNull
  public final CustomInputView civCaptcha;

  @NonNull
  public final CustomInputView civPassword;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llCaptcha;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final RelativeLayout rlAccountClick;

  @NonNull
  public final RelativeLayout rlPwdClick;

  @NonNull
  public final TabBarView tabBarView;

  @NonNull
  public final TextView tvAgreementAndPolicy;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPwdHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  /**
   * Every view is a direct argument, so this binding depends on no id lookup. Adding a view means
   * adding a parameter and an assignment here. The list must keep its order, because neighbouring
   * arguments of the same type would swap silently.
   */
  protected ActivityRegisterNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, CustomInputView civAccount, CustomInputView civCaptcha,
      CustomInputView civPassword, ImageView ivCheck, View line1, LinearLayout llAccount,
      LinearLayout llCaptcha, LinearLayout llCheck, LinearLayout llPwd,
      RelativeLayout rlAccountClick, RelativeLayout rlPwdClick, TabBarView tabBarView,
      TextView tvAgreementAndPolicy, TextView tvContent, TextView tvGetCode, TextView tvPwdHint,
      TextView tvTitle, View vLine1, View vLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.civAccount = civAccount;
    this.civCaptcha = civCaptcha;
    this.civPassword = civPassword;
    this.ivCheck = ivCheck;
    // line1, vLine1 and vLine2 are three separate View arguments stored in three fields. They are
    // not aliases of one another.
    this.line1 = line1;
    this.llAccount = llAccount;
    this.llCaptcha = llCaptcha;
    this.llCheck = llCheck;
    this.llPwd = llPwd;
    // rlAccountClick and rlPwdClick are RelativeLayouts, kept apart from the LinearLayouts
    // llAccount and llPwd, so each pair holds two distinct views.
    this.rlAccountClick = rlAccountClick;
    this.rlPwdClick = rlPwdClick;
    this.tabBarView = tabBarView;
    this.tvAgreementAndPolicy = tvAgreementAndPolicy;
    this.tvContent = tvContent;
    this.tvGetCode = tvGetCode;
    this.tvPwdHint = tvPwdHint;
    this.tvTitle = tvTitle;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }
}
