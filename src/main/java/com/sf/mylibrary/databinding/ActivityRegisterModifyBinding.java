/*
 * Holds the views of the register-modify layout as final fields set once in the constructor.
 * Twenty-four views arrive as arguments in a fixed order and are stored one to one. The included
 * bottom layout is registered as a child binding and also exposed as submitLayout. sendCodeButton
 * is looked up by id from the root. Nothing here changes after construction.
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
import com.sf.mylibrary.R;

/**
 * Views of activity_register_modify, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class ActivityRegisterModifyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout agreementCheck;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView frontImage;

  @NonNull
  public final CustomInputView idNumberInput;

  @NonNull
  public final ImageView ivIdCardReverse;

  @NonNull
  public final LayoutBottomOneBinding layoutBottomOne;

  @NonNull
  public final LinearLayout llCaptcha;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final CustomInputView nameInput;

  @NonNull
  public final CustomInputView passwordInput;

  @NonNull
  public final CustomInputView phoneInput;

  @NonNull
  public final TextView picTitle;

  @NonNull
  public final TextView picTitleContent;

  @NonNull
  public final RelativeLayout rlPwdClick;

  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final LayoutBottomOneBinding submitLayout;

  @NonNull
  public final TabBarView titleBar;

  @NonNull
  public final TextView tvPwdHint;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vLine4;

  @NonNull
  public final CustomInputView verifyCodeInput;

  @NonNull
  public final TextView verifyCodeRow;

  /**
   * Five CustomInputView arguments lead the list and five plain View dividers close it. Arguments
   * of the same type can be swapped without a compile error, so a subclass must follow this exact
   * order; otherwise, for example, phoneInput could end up holding the verification input.
   */
  protected ActivityRegisterModifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomInputView phoneInput, CustomInputView verifyCodeInput,
      CustomInputView idNumberInput, CustomInputView nameInput, CustomInputView passwordInput,
      LayoutBottomOneBinding layoutBottomOne, ImageView backImage, ImageView frontImage,
      ImageView ivIdCardReverse, LinearLayout llCaptcha, LinearLayout agreementCheck,
      LinearLayout llPwd, TextView picTitle, TextView picTitleContent, RelativeLayout rlPwdClick,
      TabBarView titleBar, TextView agreementText, TextView verifyCodeRow, TextView tvPwdHint,
      View vLine, View vLine1, View vLine2, View vLine3, View vLine4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneInput = phoneInput;
    this.verifyCodeInput = verifyCodeInput;
    this.idNumberInput = idNumberInput;
    this.nameInput = nameInput;
    this.passwordInput = passwordInput;
    this.layoutBottomOne = layoutBottomOne;
    // setContainedBinding marks this binding as the container of the bottom layout's binding, so
    // its rebind requests go through this one. submitLayout receives the same reference right
    // after, so the two fields never differ.
    setContainedBinding(this.layoutBottomOne);
    this.submitLayout = layoutBottomOne;
    this.backImage = backImage;
    this.frontImage = frontImage;
    this.ivIdCardReverse = ivIdCardReverse;
    this.llCaptcha = llCaptcha;
    this.agreementCheck = agreementCheck;
    this.llPwd = llPwd;
    this.picTitle = picTitle;
    this.picTitleContent = picTitleContent;
    this.rlPwdClick = rlPwdClick;
    this.titleBar = titleBar;
    // verifyCodeRow is a TextView, separate from the CustomInputView verifyCodeInput. The two come
    // from different arguments and are different views.
    this.agreementText = agreementText;
    this.verifyCodeRow = verifyCodeRow;
    this.tvPwdHint = tvPwdHint;
    this.vLine = vLine;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vLine4 = vLine4;
    // sendCodeButton has no parameter. It is taken from the inflated tree by R.id.sendCodeButton
    // through findViewById on _root.
    this.sendCodeButton = _root.findViewById(R.id.sendCodeButton);
  }
}
