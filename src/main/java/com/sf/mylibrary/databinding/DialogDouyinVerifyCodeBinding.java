/*
 * Declares the binding type for the verification-code dialog layout. It holds four views as final,
 * non-null fields, and a subclass that finds the views assigns them once through the protected
 * constructor.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.wynsbin.vciv.VerificationCodeInputView;

public abstract class DialogDouyinVerifyCodeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final TextView tvAutoTitle;

  @NonNull
  public final TextView tvErrorHint;

  @NonNull
  public final VerificationCodeInputView verificationCodeInput;

  /**
   * _localFieldCount counts the observable slots; the subclass passes 0, as nothing here is
   * observed.
   */
  protected DialogDouyinVerifyCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlClose, TextView tvAutoTitle, TextView tvErrorHint,
      VerificationCodeInputView verificationCodeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlClose = rlClose;
    this.tvAutoTitle = tvAutoTitle;
    this.tvErrorHint = tvErrorHint;
    this.verificationCodeInput = verificationCodeInput;
  }
}
