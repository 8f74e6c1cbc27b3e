/*
 * Registration screen that collects name, ID number, phone, password and an SMS code, and passes
 * each user action on to a RegisterPresenter. Edits in the phone, code and password fields and
 * taps on the agreement toggle all send the current values to checkRegisterEnabled, and the
 * presenter answers through setSubmitEnabled. The send-code button starts the image-captcha step,
 * and the captcha dialog's actions go back to the presenter. Taps on an ID-card image ask the
 * presenter to pick a side, and the presenter then fills images, name and number through the
 * RegisterView callbacks. onInitView must run first because every other method reads binding.
 */
package com.sf.business.module.user.register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sf.api.bean.CaptchaImageResult;
import com.sf.api.bean.estation.StationCertificationBean;
import com.sf.api.bean.storage.IdentityCardBean;
import com.sf.business.utils.dialog.ImageCaptchaDialog;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityRegisterModifyBinding;

import app.util2.AgreementUtils;
import app.util2.RoundedCornerTransformation;
import app.dialog.BaseDialog;

public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterView {
    /**
     * Assigned in onInitView. It is package-private so that FocusPhoneTask and FocusCodeTask can
     * reach the input views. Any method called before onInitView would find it null.
     */
    ActivityRegisterModifyBinding binding;
    /**
     * Created on the first showCaptchaDialog call and reused afterwards, so a refresh updates the
     * same dialog instead of opening another one.
     */
    private ImageCaptchaDialog dialog;

    @Override
    @NonNull
    protected RegisterPresenter createPresenter() {
        // RegisterPresenter is abstract, so the concrete RegisterPresenter2 is what actually
        // handles every call from this screen.
        return new RegisterPresenter2();
    }

    @Override
    public RegisterActivity getActivity() {
        return this;
    }

    @Override
    public void setSubmitEnabled(boolean isEnabled) {
        binding.submitLayout.submitButton.setEnabled(isEnabled);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_modify);

        binding.titleBar.setLeftClickListener(v -> finish());//左上角返回

        // Starts disabled and stays that way until the presenter calls setSubmitEnabled(true)
        // after a checkRegisterEnabled pass.
        binding.submitLayout.submitButton.setEnabled(false);
        binding.submitLayout.submitButton.setText("注册");
        binding.submitLayout.submitButton.setOnClickListener(v -> {
            // Reads all five fields at click time and passes them in name, ID number, phone,
            // password, code order, which must match register's parameter order.
            mPresenter.register(binding.nameInput.getInputContent(),
                    binding.idNumberInput.getInputContent(),
                    binding.phoneInput.getInputContent(),
                    binding.passwordInput.getInputContent(),
                    binding.verifyCodeInput.getInputContent());
        });
        // Each watcher re-checks the submit button with every current value and puts its own
        // freshly edited, trimmed text in its own slot. The argument order is name, ID number,
        // mobile, password, code, agreement.
        binding.phoneInput.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.checkRegisterEnabled(binding.nameInput.getInputContent(),
                        binding.idNumberInput.getInputContent(),
                        s.toString().trim(),
                        binding.passwordInput.getInputContent(),
                        binding.verifyCodeInput.getInputContent(),
                        binding.agreementCheck.isSelected());
            }
        });
        // Same check as the phone watcher, but the edited code text goes in the fifth slot.
        binding.verifyCodeInput.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.checkRegisterEnabled(binding.nameInput.getInputContent(),
                        binding.idNumberInput.getInputContent(),
                        binding.phoneInput.getInputContent(),
                        binding.passwordInput.getInputContent(),
                        s.toString().trim(),
                        binding.agreementCheck.isSelected());
            }
        });
        // Same check again, with the edited password text in the fourth slot.
        binding.passwordInput.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.checkRegisterEnabled(binding.nameInput.getInputContent(),
                        binding.idNumberInput.getInputContent(),
                        binding.phoneInput.getInputContent(),
                        s.toString().trim(),
                        binding.verifyCodeInput.getInputContent(),
                        binding.agreementCheck.isSelected());
            }
        });
        // false marks a first request. The dialog's refresh action passes true instead.
        binding.sendCodeButton.setOnClickListener(v -> {
            mPresenter.requestCaptcha(false);
        });

        //注册协议与政策
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // The LinkMovementMethod set just above lets the clickable spans in this built text
        // respond to taps.
        binding.agreementText.setText(AgreementUtils.buildAgreementText(getViewContext()));
        // A transparent highlight removes the colored background a TextView draws on a link while
        // it is being pressed.
        binding.agreementText.setHighlightColor(ContextCompat.getColor(getViewContext(), R.color.transparent));
        binding.agreementCheck.setOnClickListener(v -> {
            // Agreement state is kept in the view's selected flag. It is toggled before the check
            // so that the check below reads the new value.
            binding.agreementCheck.setSelected(!binding.agreementCheck.isSelected());
            mPresenter.checkRegisterEnabled(binding.nameInput.getInputContent(),
                    binding.idNumberInput.getInputContent(),
                    binding.phoneInput.getInputContent(),
                    binding.passwordInput.getInputContent(),
                    binding.verifyCodeInput.getInputContent(),
                    binding.agreementCheck.isSelected());
        });
        // Makes the inner EditText focusable, focuses it and moves the cursor to the end of the
        // existing text. The keyboard is requested through FocusPhoneTask after 100 ms rather than
        // directly.
        binding.phoneInput.setOnClickListener(v -> {
            binding.phoneInput.getEtContent().setFocusable(true);
            binding.phoneInput.getEtContent().setFocusableInTouchMode(true);
            binding.phoneInput.getEtContent().requestFocus();
            binding.phoneInput.getEtContent().setSelection(binding.phoneInput.getInputContent().length());
            binding.phoneInput.postDelayed(new FocusPhoneTask(this), 100);
        });
        // A tap anywhere on the code row focuses the code input in the same way. The delayed task
        // is posted through phoneInput, but it targets the code field.
        binding.verifyCodeRow.setOnClickListener(v -> {
            binding.verifyCodeInput.getEtContent().setFocusable(true);
            binding.verifyCodeInput.getEtContent().setFocusableInTouchMode(true);
            binding.verifyCodeInput.getEtContent().requestFocus();
            binding.verifyCodeInput.getEtContent().setSelection(binding.verifyCodeInput.getInputContent().length());
            binding.phoneInput.postDelayed(new FocusCodeTask(this), 100);
        });
        // false selects the front side and true the back, matching selectIdCardImage's isBack
        // parameter.
        binding.frontImage.setOnClickListener(v -> mPresenter.selectIdCardImage(false));
        binding.backImage.setOnClickListener(v -> mPresenter.selectIdCardImage(true));
        // Runs last, after every listener is attached, so any view update that the intent's data
        // triggers finds the binding ready.
        mPresenter.handleIntent(getIntent());
    }


    @Override
    public void showIdentityName(IdentityCardBean identityCardDto) {
        // A null bean or a blank name clears the field. Otherwise the card's name is filled in.
        // The field stays editable in both cases.
        if (identityCardDto == null || TextUtils.isEmpty(identityCardDto.identityCardName)) {
            binding.nameInput.setInputEnable(true);
            setNameText("");
        } else {
            setNameText(identityCardDto.identityCardName);
            binding.nameInput.setInputEnable(true);
        }
    }

    @Override
    public void showIdentityNumber(IdentityCardBean identityCardDto) {
        // Same pattern as showIdentityName, but for the ID number. Null or blank clears the field,
        // and it stays editable either way.
        if (identityCardDto == null || TextUtils.isEmpty(identityCardDto.identityCardNum)) {
            binding.idNumberInput.setInputEnable(true);
            binding.idNumberInput.setInputText("");
        } else {
            binding.idNumberInput.setInputText(identityCardDto.identityCardNum);
            binding.idNumberInput.setInputEnable(true);
        }
    }

    //身份证正面图像
    @Override
    public void showFrontImage(String imagePath) {
        // Center-crops the image and rounds its corners with RoundedCornerTransformation(this,
        // 14). If loading fails, the default front-of-card image is shown.
        Glide.with(this).load(imagePath)
                .centerCrop()
                .apply(new RequestOptions().transform(new RoundedCornerTransformation(this, 14)))
                .error(R.mipmap.ic_idcard_front_new)
                .into(binding.frontImage);
    }

    //身份证反面图像
    @Override
    public void showBackImage(String imagePath) {

        // Same pipeline as showFrontImage, but the back-of-card image is the error fallback.
        Glide.with(this).load(imagePath)
                .centerCrop()
                .apply(new RequestOptions().transform(new RoundedCornerTransformation(this, 14)))
                .error(R.mipmap.ic_idcard_reverse_new)
                .into(binding.backImage);
    }

    @Override
    public String getPhone() {
        return binding.phoneInput.getInputContent();
    }

    @Override
    public void setNameText(String name) {
        binding.nameInput.setInputText(name);
    }

    @Override
    public EditText getNameEditText() {
        return binding.nameInput.getEtContent();
    }

    @Override
    public void showCaptchaDialog(String imageByte, CaptchaImageResult result) {
        // Only the first call builds the dialog and registers it in the inherited dialogs list, so
        // it is added to that list once.
        if (dialog == null) {
            dialog = new ImageCaptchaDialog(this) {
                @Override
                protected void onCaptchaAction(String action, String phone, String code, CaptchaImageResult result) {
                    if ("刷新验证码".equals(action)) {//刷新验证码
                        // true marks this as a refresh, as opposed to the first request from the
                        // send-code button.
                        mPresenter.requestCaptcha(true);
                    } else if ("确认".equals(action)) {//确认验证码   ，请求短信验证码
                        // Passes the phone and code typed in the dialog, together with the captcha
                        // id from the result the dialog was given.
                        mPresenter.verifyCaptcha(phone, code, result.captchaId);
                    }
                }
            };
            dialogs.add(dialog);
        }

        // The new image and result are loaded before show(), so a reused dialog displays the
        // latest captcha.
        dialog.showCaptcha(imageByte, result);
        dialog.show();
    }

    @Override
    public void dismissCaptchaDialog() {
        // dialog is still null here if no captcha has been shown yet.
        BaseDialog.dismissDialog(dialog);
    }

    @Override
    public void setSendCodeButton(String text, boolean isEnabled) {
        // The presenter controls both the label and the enabled state, so this method changes
        // nothing else on the button.
        binding.sendCodeButton.setText(text);
        binding.sendCodeButton.setEnabled(isEnabled);
    }

    @Override
    public void fillStationInfo(StationCertificationBean stationInfo) {
        // A null bean leaves the fields unchanged. Otherwise name and ID number are filled from
        // the certification, and both stay editable.
        if (stationInfo == null) {
            return;
        }
        binding.nameInput.setInputText(stationInfo.identityCardName);
        binding.idNumberInput.setInputText(stationInfo.identityCardNum);
        binding.idNumberInput.setInputEnable(true);
        binding.nameInput.setInputEnable(true);
    }

}
