/*
 * Runs the screen where a user logs in with an SMS code for a phone number passed in the launch
 * intent. Every button, text edit and dialog action is forwarded to CodeLoginPresenter. The
 * presenter calls back through CodeLoginView to show the phone, enable the login button, show or
 * dismiss the image-captcha dialog and update the send-code button during the countdown. The
 * normal flow is: get code, then the image-captcha dialog, then confirm, which sends the SMS, then
 * type the code, then log in.
 */
package com.sf.business.module.user.codeLogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.business.utils.dialog.ImageCaptchaDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCodeLoginBinding;

import app.util.ActivityRouter;
import app.dialog.BaseDialog;

public class CodeLoginActivity extends BaseMvpActivity<CodeLoginPresenter> implements CodeLoginView {
    private ActivityCodeLoginBinding binding;
    private ImageCaptchaDialog captchaDialog;
    /**
     * 跳转到登录页面
     */
    public static void onStart(Context context, String mobile,String secondaryData) {
        Intent intent = new Intent(context, CodeLoginActivity.class);
        intent.putExtra("intoData", mobile);
        intent.putExtra("intoData2", secondaryData);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    @NonNull
    protected CodeLoginPresenter createPresenter() {
        return new CodeLoginPresenterImpl();
    }

    @Override
    public void setPhone(String phone) {
        binding.tvPhone.setText(phone);
    }

    @Override
    public String getPhone() {
        return binding.tvPhone.getText().toString();
    }

    @Override
    public void setLoginEnabled(boolean enabled) {
        binding.btnLogin.setEnabled(enabled);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView runs, because every listener and view setter goes
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_code_login);
        initView();
        mPresenter.readIntentData(getIntent());
    }

    @Override
    public void showCaptchaDialog(String phone, CaptchaImageResult captchaImageResult) {
        // The dialog is built once and reused for later captcha requests. It is also added to the
        // inherited dialogs list.
        if (captchaDialog == null) {
            captchaDialog = new ImageCaptchaDialog(CodeLoginActivity.this) {
                @Override
                protected void onCaptchaAction(String action, String mobile, String captchaCode, CaptchaImageResult captchaImageResult) {
                    // The refresh action calls requestCaptcha(true), which skips the loading
                    // overlay. The confirm action sends the typed image code together with the id
                    // of the captcha being shown.
                    if ("刷新验证码".equals(action)) {
                        mPresenter.requestCaptcha(true);
                    } else if ("确认".equals(action)) {
                        mPresenter.requestSmsCode(mobile, captchaCode, captchaImageResult.captchaId);
                    }
                }
            };
            dialogs.add(captchaDialog);
        }
        // Each call loads the newly fetched captcha image into the dialog before showing it.
        captchaDialog.showCaptcha(phone, captchaImageResult);
        captchaDialog.show();
    }

    @Override
    public void setSendCodeButton(String text, boolean isEnabled) {
        binding.tvGetCode.setText(text);
        binding.tvGetCode.setEnabled(isEnabled);
    }

    @Override
    public void dismissCaptchaDialog() {
        BaseDialog.dismissDialog(captchaDialog);
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> {
            finish();
        });
        // The watcher, change-phone and login listeners below all use this launch value.
        // requestCaptcha reads the phone currently shown in tvPhone instead.
        String mobile = getIntent().getStringExtra("intoData");
        setPhone(mobile);
        binding.codeInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the login button stays enabled only while the phone is
                // valid and the code is non-empty.
                mPresenter.updateLoginButton(mobile, s.toString());
            }
        });
        binding.tvChangePhone.setOnClickListener(v -> mPresenter.goToChangePhone(mobile));
        binding.btnLogin.setOnClickListener(v -> mPresenter.login(mobile, binding.codeInput.getInputContent()));
        // Passing false makes the presenter show a loading overlay while the captcha loads.
        binding.tvGetCode.setOnClickListener(view -> mPresenter.requestCaptcha(false));

        mPresenter.readIntentData(getIntent());
    }
}
