/*
 * Hosts the change-mobile form and implements VerifyInfoView for the presenter. Text watchers
 * re-check the inputs as they change. The submit click passes the current number from the launch
 * intent together with the form values, and the code button starts the captcha step. One captcha
 * dialog is created on first use and reused, and it forwards its refresh and confirm actions back
 * to the presenter. Submit enablement and the countdown text, both computed by the presenter, come
 * back through setSubmitEnabled and setCodeButton.
 */
package com.sf.business.module.user.verifyinfo;

import android.app.Activity;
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
import com.sf.mylibrary.databinding.ActivityVerifyInfoFormPhoneBinding;

import app.util.ActivityRouter;
import app.util2.StringUtil2;
import app.dialog.BaseDialog;

public class VerifyInfoToChangePhoneActivity extends BaseMvpActivity<VerifyInfoPresenter> implements VerifyInfoView {

    private ActivityVerifyInfoFormPhoneBinding binding;

    private ImageCaptchaDialog captchaDialog;

    /**
     * Launches the screen for a result with request code 113. The current number goes in as
     * "intoData" and the extra later used at login goes in as "intoData2".
     */
    public static void onStart(Activity activity, String mobile, String originData) {
        Intent intent = new Intent(activity, VerifyInfoToChangePhoneActivity.class);
        intent.putExtra("intoData", mobile);
        intent.putExtra("intoData2", originData);
        ActivityRouter.startRoutedActivityForResult(activity, 113, intent);
    }

    @NonNull
    @Override
    protected VerifyInfoPresenter createPresenter() {
        return new VerifyInfoPresenterImpl();
    }

    private String getVerifyCode() {
        return binding.b.getInputContent();
    }

    private String getIdCardNum() {
        return binding.e.getInputContent();
    }

    private String getIdCardName() {
        return binding.d.getInputContent();
    }

    private String getNewMobileInput() {
        return binding.c.getInputContent();
    }

    @Override
    public String getNewMobile() {
        return binding.c.getInputContent();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        binding.a.setEnabled(enabled);
    }

    /**
     * Sends the current form values to the presenter, which answers through setSubmitEnabled.
     */
    private void refreshSubmitState() {
        mPresenter.checkInput(getNewMobileInput(), getVerifyCode(), getIdCardName(), getIdCardNum());
    }

    private void initView() {
        binding.i.setLeftClickListener(v -> finish());

        // The current number from the launch intent is shown in the header text and captured for
        // every submit click.
        final String mobile = getIntent().getStringExtra("intoData");
        binding.m.setText(String.format("更换手机后，下次登录可使用新手机号登录\n当前手机号:%s", StringUtil2.nullToEmpty(mobile)));

        // Three of the inputs get watchers, and each one re-runs the enablement check after every
        // edit.
        binding.b.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });
        binding.c.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });
        binding.e.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });

        // The current number goes first and the new number second, the order in which
        // changeMobileByCertificate copies them into the request.
        binding.a.setOnClickListener(v -> mPresenter.submit(mobile, getNewMobileInput(), binding.b.getInputContent(), getIdCardName(), getIdCardNum()));

        binding.l.setOnClickListener(v -> mPresenter.requestVerifyCode(false));

        // Hands the launch intent to the presenter, which keeps its "intoData2" extra for the
        // login after the change.
        mPresenter.initData(getIntent());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which reads and wires every view through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verify_info_form_phone);
        initView();
    }

    @Override
    public void showCaptchaDialog(String mobile, CaptchaImageResult captchaResult) {
        // The dialog is created once and registered in dialogs; later calls reuse it and only load
        // the new mobile and captcha into it.
        if (captchaDialog == null) {
            captchaDialog = new ImageCaptchaDialog(this) {
                @Override
                protected void onCaptchaAction(String action, String mobile, String captchaCode, CaptchaImageResult captchaResult) {
                    // Actions are told apart by comparing the label string. Refresh re-fetches the
                    // captcha without a loading indicator. Confirm sends the SMS with the typed
                    // captcha and the image's captchaId.
                    if ("刷新验证码".equals(action)) {
                        mPresenter.requestVerifyCode(true);
                    } else if ("确认".equals(action)) {
                        mPresenter.sendVerifyCode(mobile, captchaCode, captchaResult.captchaId);
                    }
                }
            };
            dialogs.add(captchaDialog);
        }
        captchaDialog.showCaptcha(mobile, captchaResult);
        captchaDialog.show();
    }

    @Override
    public void setCodeButton(String text, boolean enabled) {
        binding.l.setText(text);
        // Called with enabled false on each countdown tick, and with true once the countdown ends
        // or runs out while the screen is stopped.
        binding.l.setEnabled(enabled);
    }

    @Override
    public void dismissCaptchaDialog() {
        // Closes the dialog once an SMS send succeeds.
        BaseDialog.dismissDialog(captchaDialog);
    }
}
