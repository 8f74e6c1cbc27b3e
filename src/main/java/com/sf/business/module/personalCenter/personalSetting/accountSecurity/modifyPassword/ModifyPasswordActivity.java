/*
 * Shows the change-password form with old, new and confirm fields and forwards the entered
 * passwords to the presenter. One shared text watcher recomputes the submit button's state on
 * every edit, and focus listeners recolor each field's underline. Tapping a field's row focuses
 * it, moves the cursor to the end and posts a delayed task that opens the keyboard. The
 * forgot-password link opens ForgetPwdActivity for a result, passing the phone this screen was
 * started with.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.modifyPassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.user.forgetPwd.ForgetPwdActivity;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityModifyPasswordBinding;

import app.util.ActivityRouter;

public class ModifyPasswordActivity extends BaseMvpActivity<ModifyPasswordPresenter> implements ModifyPasswordView {


    /**
     * Entry point. The phone number travels as "intoData" and is passed on unchanged to
     * ForgetPwdActivity, which prefills it.
     */
    public static void onStart(Context context, String phone) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("intoData", phone);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    /**
     * Package-visible so the password focus runnables can reach the fields. It is set in onCreate,
     * so nothing may read it earlier.
     */
    ActivityModifyPasswordBinding binding;

    /**
     * A single watcher instance serves all three fields, so any edit re-checks all of them, not
     * only the one that was edited.
     */
    private final SimpleTextWatcher inputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButtonState();
        }
    };

    // 更新提交按钮状态
    public void updateSubmitButtonState() {
        // Enabling needs a non-empty old password and at least 8 characters in both new and
        // confirm. For example, 8 and 7 characters leave the button disabled. Any failing check
        // disables the button and returns.
        if (TextUtils.isEmpty(binding.etOldPassword.getInputContent())) {
            binding.btnSubmit.setEnabled(false);
            return;
        }

        if (TextUtils.isEmpty(binding.etNewPassword.getInputContent()) || binding.etNewPassword.getInputContent().length() < 8) {
            // 若 新密码 内容小于 8,不让激活按钮
            binding.btnSubmit.setEnabled(false);
            return;
        }

        if (TextUtils.isEmpty(binding.etConfirmPassword.getInputContent()) || binding.etConfirmPassword.getInputContent().length() < 8) {
            // 若 确认密码 内容小于 8,不让激活按钮
            binding.btnSubmit.setEnabled(false);
            return;
        }

        // Reached only when all three checks pass. Whether the passwords match, and their format,
        // are left to the presenter.
        binding.btnSubmit.setEnabled(true);
    }

    @NonNull
    @Override
    protected ModifyPasswordPresenter createPresenter() {
        return new ModifyPasswordPresenterImpl();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created before any listener is set, since every following line reads
        // fields from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify_password);
        // Null when the activity was started without the extra; it is forwarded as is.
        String phone = getIntent().getStringExtra("intoData");

        binding.titleView.setLeftClickListener(v -> finish());

        // updateSubmitButtonState is not called here, so until the first edit the button keeps the
        // state it was created with.
        binding.etOldPassword.setTextWatcher(inputWatcher);
        binding.etConfirmPassword.setTextWatcher(inputWatcher);
        binding.etNewPassword.setTextWatcher(inputWatcher);

        // 点击按钮，触发提交事件
        binding.btnSubmit.setOnClickListener(v -> mPresenter.submitPasswordChange(binding.etOldPassword.getInputContent(), binding.etNewPassword.getInputContent(), binding.etConfirmPassword.getInputContent()));

        // Request code 101 is the one ModifyPasswordPresenterImpl.onActivityResult checks, and a
        // RESULT_OK answer closes this screen as well.
        binding.tvForgetPassword.setOnClickListener(v -> {
            Intent intent = new Intent(ModifyPasswordActivity.this, ForgetPwdActivity.class);
            intent.putExtra("intoData", phone);
            ActivityRouter.startRoutedActivityForResult(ModifyPasswordActivity.this, 101, intent);
        });


        // The underline takes the highlight color while its field has focus and turns gray again
        // when focus leaves. The new and confirm fields repeat this with their own lines.
        binding.etOldPassword.getEtContent().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.vOldPasswordLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.dispatch_pop_select_text_color));
                } else {
                    binding.vOldPasswordLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.login_line_gray));
                }
            }
        });

        binding.etNewPassword.getEtContent().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.vNewPasswordLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.dispatch_pop_select_text_color));
                } else {
                    binding.vNewPasswordLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.login_line_gray));
                }
            }
        });

        binding.etConfirmPassword.getEtContent().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.vConfirmPasswordLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.dispatch_pop_select_text_color));
                } else {
                    binding.vConfirmPasswordLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.login_line_gray));
                }
            }
        });


        // 旧密码
        binding.llOldPassword.setOnClickListener(v -> {
            // The field is made focusable in both modes before requestFocus, which would otherwise
            // fail on a field that is not focusable.
            binding.etOldPassword.getEtContent().setFocusable(true);
            binding.etOldPassword.getEtContent().setFocusableInTouchMode(true);
            binding.etOldPassword.getEtContent().requestFocus();
            // The cursor goes after the last character, for example position 5 for a
            // five-character entry.
            binding.etOldPassword.getEtContent().setSelection(binding.etOldPassword.getInputContent().length());
            // The keyboard is opened 100 ms later by FocusOldPasswordRunnable, not right after
            // requestFocus.
            binding.etOldPassword.postDelayed(new FocusOldPasswordRunnable(ModifyPasswordActivity.this), 100);// 延时弹出软键盘
        });

        // 新密码
        binding.llNewPassword.setOnClickListener(v -> {
            binding.etNewPassword.getEtContent().setFocusable(true);
            binding.etNewPassword.getEtContent().setFocusableInTouchMode(true);
            binding.etNewPassword.getEtContent().requestFocus();
            binding.etNewPassword.getEtContent().setSelection(binding.etNewPassword.getInputContent().length());
            // Same focus steps as the old-password row, with FocusNewPasswordRunnable opening the
            // keyboard.
            binding.etNewPassword.postDelayed(new FocusNewPasswordRunnable(ModifyPasswordActivity.this),100);// 延时弹出软键盘
        });

        // 确认密码
        binding.llConfirmPassword.setOnClickListener(v -> {
            binding.etConfirmPassword.getEtContent().setFocusable(true);
            binding.etConfirmPassword.getEtContent().setFocusableInTouchMode(true);
            binding.etConfirmPassword.getEtContent().requestFocus();
            binding.etConfirmPassword.getEtContent().setSelection(binding.etConfirmPassword.getInputContent().length());
            // Same focus steps for the confirm row, through FocusConfirmPasswordRunnable.
            binding.etConfirmPassword.postDelayed(new FocusConfirmPasswordRunnable(ModifyPasswordActivity.this),100);// 延时弹出软键盘
        });
    }
}
