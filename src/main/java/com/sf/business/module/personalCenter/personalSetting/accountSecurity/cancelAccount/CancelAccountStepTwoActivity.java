/*
 * Hosts the cancellation form and implements CancelAccountView for CancelAccountPresenterImpl. It
 * shows the session's station name and mobile, and it asks for a captcha when the get-code label
 * is tapped. It shows the image captcha dialog, whose refresh and confirm actions call back into
 * the presenter, relabels the send label during the countdown, and submits the trimmed SMS code.
 * Submit is enabled only once the trimmed code has at least four characters.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.cancelAccount;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.business.utils.dialog.ImageCaptchaDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCancelAccountStepTwoBinding;

import app.dialog.BaseDialog;
import app.user.session.UserSession;

/**
 * 第二步申请注销
 *
 */
public class CancelAccountStepTwoActivity extends BaseMvpActivity<CancelAccountPresenter> implements CancelAccountView {
    private ActivityCancelAccountStepTwoBinding binding;
    private ImageCaptchaDialog captchaDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cancel_account_step_two);
        initView();
    }

    @Override
    protected CancelAccountPresenter createPresenter() {
        return new CancelAccountPresenterImpl();
    }

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> finish());
        binding.tabBarView.setTitle("账号注销申请");
        binding.layoutBottomOne.button.setText("提交");
        binding.layoutBottomOne.button.setOnClickListener(
                v -> mPresenter.submitCancelAccount(binding.etCode.getText().toString().trim()));
        // An empty station name or mobile is shown as "-". The mobile label is also what
        // getPhoneNumber hands to the presenter's phone check.
        binding.civStationName.setText(TextUtils.isEmpty(
                UserSession.getInstance().getUserInfo().stationName) ? "-" : UserSession.getInstance().getUserInfo().stationName);
        binding.civStationPhone.setText(TextUtils.isEmpty(
                UserSession.getInstance().getUserInfo().mobile) ? "-" : UserSession.getInstance().getUserInfo().mobile);
        binding.tvGetCode.setOnClickListener(v -> {
            mPresenter.requestCaptcha(false);
        });

        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean canAction = false;
                // The trimmed length decides the state: "123" keeps submit disabled, while " 1234
                // " enables it.
                if (s.toString().trim().length() >= 4) {
                    canAction = true;
                }
                binding.layoutBottomOne.button.setEnabled(canAction);
            }
        });
    }

    @Override
    public String getPhoneNumber() {
        return binding.civStationPhone.getText();
    }

    @Override
    public void showCaptchaDialog(String phone, CaptchaImageResult captchaImageResult) {
        // The dialog is built once and reused for every refresh, with showCaptcha loading the new
        // image and phone. It is added to dialogs only the first time.
        if (captchaDialog == null) {
            captchaDialog = new ImageCaptchaDialog(this) {
                @Override
                protected void onCaptchaAction(String action, String phone, String captchaCode, CaptchaImageResult data) {
                    // These action labels must match the strings the dialog passes to
                    // onCaptchaAction.
                    if ("刷新验证码".equals(action)) {
                        mPresenter.requestCaptcha(true);
                    } else if ("确认".equals(action)) {
                        mPresenter.verifyCaptcha(phone, captchaCode, data.captchaId);
                    }
                }
            };
            dialogs.add(captchaDialog);
        }
        captchaDialog.showCaptcha(phone, captchaImageResult);
        captchaDialog.show();
    }

    @Override
    public void updateSendCodeButton(String text, boolean enable) {
        // The countdown both sets the label and disables it, so it cannot be tapped again until
        // the count reaches zero.
        binding.tvGetCode.setText(text);
        binding.tvGetCode.setEnabled(enable);
    }

    @Override
    public void dismissCaptchaDialog() {
        BaseDialog.dismissDialog(captchaDialog);
    }
}
