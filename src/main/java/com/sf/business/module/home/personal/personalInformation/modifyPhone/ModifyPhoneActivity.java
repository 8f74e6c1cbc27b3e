/*
 * Screen for changing the account's phone number: the user enters a new number, gets an SMS code
 * through an image captcha dialog, and confirms. Watchers on both fields keep the confirm button
 * enabled only while both hold non-blank text. Clicks and captcha dialog actions go to the
 * presenter. The presenter calls back to set the tip text, the send-code button's label, color and
 * enabled state, the captcha dialog and a contract warning. The captcha dialog is created once and
 * reused for later requests.
 */
package com.sf.business.module.home.personal.personalInformation.modifyPhone;

import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.business.utils.dialog.ImageCaptchaDialog;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityModifyPhoneBinding;

import app.dialog.BaseDialog;

public class ModifyPhoneActivity extends BaseMvpActivity<ModifyPhonePresenter> implements ModifyPhoneView {

    private ActivityModifyPhoneBinding binding;
    private ImageCaptchaDialog dialog;

    @Override
    protected ModifyPhonePresenter createPresenter() {
        return new ModifyPhonePresenterImpl();
    }

    @Override
    public void showTip(String tip) {
        // The tip is written into tvCurrPhone.
        binding.tvCurrPhone.setText(tip);
    }

    @Override
    public String getInputPhone() {
        // Returned trimmed; the presenter validates this value before fetching a captcha.
        return binding.etPhone.getText().toString().trim();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The binding is created here, and presenter.onInit is called last, once all listeners are
        // attached.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify_phone);
        binding.tabBarView.setLeftClickListener(v->finish());

        binding.etVerificationCode.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers run the same check, so editing either field updates the button.
                // Text made only of whitespace counts as empty after trim.
                if (!TextUtils.isEmpty(binding.etPhone.getText().toString().trim())&&!TextUtils.isEmpty(binding.etVerificationCode.getText().toString().trim())){
                    binding.btnConfirm.setEnabled(true);
                }else {
                    binding.btnConfirm.setEnabled(false);
                }
            }
        });

        binding.etPhone.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(binding.etPhone.getText().toString().trim())&&!TextUtils.isEmpty(binding.etVerificationCode.getText().toString().trim())){
                    binding.btnConfirm.setEnabled(true);
                }else {
                    binding.btnConfirm.setEnabled(false);
                }
            }
        });

        // false marks a first request, so the presenter shows a loading indicator; refreshes from
        // the dialog pass true instead.
        binding.tvVerificationCode.setOnClickListener(v-> mPresenter.onSendCode(false));
        binding.btnConfirm.setOnClickListener(v->{
            mPresenter.onConfirmChange(binding.etPhone.getText().toString().trim(),binding.etVerificationCode.getText().toString().trim());
        });
        mPresenter.onInit();
    }

    @Override
    public void showCaptchaDialog(String phoneNo, CaptchaImageResult result) {
        if (dialog==null){
            // Created lazily on the first request and kept in the field, so later requests reuse
            // the same dialog with a new image.
            dialog = new ImageCaptchaDialog(this) {
                @Override
                protected void onCaptchaAction(String key, String phoneNo, String code, CaptchaImageResult captcha) {
                    if ("刷新验证码".equals(key)){
                        // "刷新验证码" asks for a new image without the loading indicator.
                        mPresenter.onSendCode(true);
                    }else if ("确认".equals(key)){
                        // "确认" sends the typed captcha together with the captcha id to request the
                        // SMS code.
                        mPresenter.requestVerifyCode(phoneNo,code,captcha.captchaId);
                    }
                }
            };
            // Registered in the inherited dialogs list only once, when it is created.
            dialogs.add(dialog);
        }
        dialog.showCaptcha(phoneNo,result);
        dialog.show();
    }

    @Override
    public void setSendCodeButton(String text, boolean enabled) {
        // Only the exact label "获取验证码" gets the orange color; countdown labels such as "59s后重新获取"
        // get gray.
        if ("获取验证码".equals(text)){
            binding.tvVerificationCode.setTextColor(getResources().getColor(R.color.auto_orange_F5AA00));
        }else {
            binding.tvVerificationCode.setTextColor(getResources().getColor(R.color.auto_gray_979797));
        }
        binding.tvVerificationCode.setText(text);
        binding.tvVerificationCode.setEnabled(enabled);
    }

    @Override
    public void showContractWarning() {
        // A single-button prompt: the first button's text is null and its color is -1. The key
        // "terminate_contract" is not matched in the presenter's own onDialogConfirm, so only the
        // inherited handling applies.
        showPromptDialog("温馨提示",
                "为了保障您的权益，为您购置保险及发佣，第三方平台与您签约的人力资源劳务合同"+
                        "<font color='#FF4849'>因您修改手机号行为，将重新进行签约</font>，请"+"" +
                        "" +
                        "谨慎操作！",null,-1,
                "我知道了",R.color.auto_enable_text,"terminate_contract",null,false);
    }

    @Override
    public void dismissCaptchaDialog() {
        // dialog may still be null here if no captcha was ever requested.
        BaseDialog.dismissDialog(dialog);
    }
}
