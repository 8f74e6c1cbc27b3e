/*
 * Password reset screen. The user enters a phone number, gets an SMS code by answering an image
 * captcha dialog, types the code and a new password, and accepts the agreement. Every edit and
 * every agreement toggle sends all four current values to the presenter's checkInput, which
 * enables or disables the confirm button. Confirm checks the password format locally, then hands
 * phone, code and password to the presenter. The captcha dialog is built on first use, reused
 * afterwards, and sends its refresh and confirm actions back to the presenter.
 */
package com.sf.business.module.user.forgetPwd;

import android.os.Bundle;
import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.business.utils.dialog.ImageCaptchaDialog;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityForgetPwdBinding;

import app.dialog.BaseDialog;
import app.util2.AgreementUtils;
import app.util2.Validator;

public class ForgetPwdActivity extends BaseMvpActivity<ForgetPwdPresenter> implements ForgetPwdView {

    /**
     * Package-private so FocusFirstInputTask and FocusSecondInputTask can reach the input fields.
     */
    ActivityForgetPwdBinding binding;

    /**
     * Null until the first captcha is shown, then kept for reuse.
     */
    private ImageCaptchaDialog captchaDialog;

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());

        // The phone number is prefilled from the "intoData" extra and is null when that extra is
        // absent.
        String phone = getIntent().getStringExtra("intoData");
        binding.phoneInput.setInputText(phone);

        // Each watcher passes the whole form, not just the edited field, because checkInput
        // decides the button state from all four values together.
        binding.codeInput.getEtInput().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.checkInput(binding.phoneInput.getInputContent(),binding.codeInput.getInputContent(), binding.passwordInput.getInputContent(), binding.agreementCheck.isSelected());
            }
        });

        binding.phoneInput.getEtInput().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.checkInput(binding.phoneInput.getInputContent(),binding.codeInput.getInputContent(), binding.passwordInput.getInputContent(), binding.agreementCheck.isSelected());
            }
        });
        binding.passwordInput.getEtInput().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.checkInput(binding.phoneInput.getInputContent(),binding.codeInput.getInputContent(), binding.passwordInput.getInputContent(), binding.agreementCheck.isSelected());
            }
        });

        binding.confirmButton.setOnClickListener(v -> {
            String pwd = binding.passwordInput.getInputContent();
            // The password format is checked before any request, so a failing password shows an
            // error dialog and never reaches the presenter.
            if(!Validator.isValidPassword(pwd)){
                showErrorDialog("密码需要8-32位含大小写字母、数字、特殊字符组合");
                return;
            }
            mPresenter.submitNewPassword(binding.phoneInput.getInputContent(),binding.codeInput.getInputContent(),binding.passwordInput.getInputContent());
        });
        // false marks a first request, so the presenter shows a loading indicator; refreshes from
        // the dialog pass true.
        binding.getCodeButton.setOnClickListener(v -> mPresenter.requestCaptcha(false));

        // 设置输入框聚焦时边框颜色变化
        binding.phoneInput.getEtContent().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    binding.phoneLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.dispatch_pop_select_text_color));
                }else {
                    binding.phoneLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.login_line_gray));
                }
            }
        });
        binding.passwordInput.getEtContent().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    binding.passwordLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.dispatch_pop_select_text_color));
                }else {
                    binding.passwordLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.login_line_gray));
                }
            }
        });
        binding.codeInput.getEtContent().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    binding.codeLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.dispatch_pop_select_text_color));
                }else {
                    binding.codeLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.login_line_gray));
                }
            }
        });
        // Tapping the row makes the field focusable, focuses it and moves the cursor to the end.
        // The keyboard is opened by a task posted 100 ms after the focus request.
        binding.phoneLayout.setOnClickListener(v -> {
            binding.phoneInput.getEtContent().setFocusable(true);
            binding.phoneInput.getEtContent().setFocusableInTouchMode(true);
            binding.phoneInput.getEtContent().requestFocus();
            binding.phoneInput.getEtContent().setSelection(binding.phoneInput.getInputContent().length());
            binding.phoneInput.postDelayed(new FocusFirstInputTask(this),100);
        });
        binding.passwordLayout.setOnClickListener(v -> {
            binding.passwordInput.getEtContent().setFocusable(true);
            binding.passwordInput.getEtContent().setFocusableInTouchMode(true);
            binding.passwordInput.getEtContent().requestFocus();
            binding.passwordInput.getEtContent().setSelection(binding.passwordInput.getInputContent().length());
            // The task is queued on phoneInput, but FocusSecondInputTask opens the keyboard for
            // the password field.
            binding.phoneInput.postDelayed(new FocusSecondInputTask(this),100);
        });

        //协议
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // The LinkMovementMethod set just above is what lets the link spans in this built text
        // respond to taps.
        binding.agreementText.setText(AgreementUtils.buildAgreementText(getViewContext()));
        binding.agreementText.setHighlightColor(ContextCompat.getColor(getViewContext(), R.color.transparent)); // 设置链接点击后的背景色

        binding.agreementCheck.setOnClickListener(v -> {
            // The selected state acts as the checkbox value. It is flipped before checkInput runs,
            // so the new value is the one checked.
            binding.agreementCheck.setSelected(!binding.agreementCheck.isSelected());
            mPresenter.checkInput(binding.phoneInput.getInputContent(),binding.codeInput.getInputContent(),binding.passwordInput.getInputContent(), binding.agreementCheck.isSelected());
        });

        // 初始化数据
        mPresenter.initData(getIntent());
    }


    @Override
    protected @NonNull ForgetPwdPresenter createPresenter() {
        return new ForgetPwdPresenterImpl();
    }

    @Override
    public String getPhone() {
        return binding.phoneInput.getInputContent();
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        // Driven only by the presenter's checkInput, so the button follows the latest whole-form
        // check.
        binding.confirmButton.setEnabled(enabled);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView reads from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_pwd);
        initView();
    }

    @Override
    public void showCaptchaDialog(String phone, CaptchaImageResult imageCaptcha) {
        // The dialog and its action handler are built on the first call only. Later calls reuse it
        // and just replace its content.
        if(captchaDialog == null){
            captchaDialog = new ImageCaptchaDialog(this) {
                @Override
                protected void onCaptchaAction(String actionType, String mobile, String captchaCode, CaptchaImageResult captchaData) {
                    // Actions are matched by their display text, refresh captcha or confirm. Any
                    // other action type is ignored.
                    if("刷新验证码".equals(actionType)){
                        mPresenter.requestCaptcha(true);
                    }else if("确认".equals(actionType)){
                        // The argument order changes between layers: code then id here and in the
                        // presenter, but id then code in the model. Keep them lined up when
                        // editing.
                        mPresenter.sendVerifyCode(mobile,captchaCode,captchaData.captchaId);
                    }
                }
            };
            // Added to the inherited dialogs list once, because this branch runs only when the
            // dialog is first created.
            dialogs.add(captchaDialog);
        }
        // The content is set before show, so a reused dialog shows the new image and phone number.
        captchaDialog.showCaptcha(phone, imageCaptcha);
        captchaDialog.show();
    }

    @Override
    public void setSendCodeButton(String text, boolean enabled) {
        // Called by the presenter's countdown on each tick to show the remaining seconds, and at
        // zero to re-enable the button.
        binding.getCodeButton.setText(text);
        binding.getCodeButton.setEnabled(enabled);
    }

    @Override
    public void dismissCaptchaDialog() {
        // captchaDialog can still be null here if no captcha has been shown yet.
        BaseDialog.dismissDialog(captchaDialog);
    }

}
