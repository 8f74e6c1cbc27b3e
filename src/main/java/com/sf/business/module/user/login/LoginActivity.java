/*
 * Login screen for account and password. It forwards every input change and button tap to
 * LoginPresenter and shows what the presenter returns through the LoginView callbacks. onCreate
 * inflates the data binding and requests permissions, then runs initView. initView wires the
 * listeners first and only then calls handleIntent, which may prefill the fields or start an
 * automatic login. The login button stays disabled until the presenter's checkLoginEnabled reports
 * a valid phone number, a password of at least six characters and a ticked agreement box.
 */
package com.sf.business.module.user.login;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.sf.business.module.user.forgetPwd.ForgetPwdActivity;
import com.sf.business.module.user.register.RegisterActivity;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityLoginBinding;

import app.util.ActivityRouter;
import app.util2.AgreementUtils;
import app.core.ActivityStack;
import app.shared.SystemUtils2;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {
    /**
     * Assigned in onCreate before initView runs. The listeners and both focus tasks read the
     * fields through it.
     */
    ActivityLoginBinding binding;
    /**
     * Passed to onNeedPermissions in onCreate, before the view is set up.
     */
    private final String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.INTERNET", "android.permission.READ_PHONE_STATE"};

    private void initView() {
        // setBackgroundTintList exists only from API 21, so older devices keep the default
        // underline tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.inputAccount.getEtInput().setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.auto_black)));
        }
        Glide.with(getViewContext()).load(R.mipmap.img_login_bg).into(binding.ivLoginBg);
        binding.tvVersion.setText(String.format("version %s", "4.54.0"));
        binding.btnLogin.setText("登录");
        // Starts disabled. Only setLoginEnabled, driven by checkLoginEnabled, turns it on.
        binding.btnLogin.setEnabled(false);
        binding.tvForgetPwd.setOnClickListener(v -> {
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            // Passes the current account to the forgot-password screen under the extra key
            // "intoData".
            intent.putExtra("intoData", binding.inputAccount.getInputContent());
            ActivityRouter.startRoutedActivity(getViewContext(), intent);
        });
        binding.tvRegister.setOnClickListener(v -> {
            Intent intent = new Intent(this, RegisterActivity.class);
            // homeFlag is read from the intent in handleIntent, which runs at the end of initView.
            // By the time a tap can arrive, it already holds the intent's value.
            intent.putExtra("intoData3", mPresenter.getHomeFlag());
            ActivityRouter.startRoutedActivity(getViewContext(), intent);
        });
        binding.btnLogin.setOnClickListener(v -> {
            // 调登录
            mPresenter.login(binding.inputAccount.getInputContent(), binding.inputPassword.getInputContent());
        });
        //侦听输入框
        binding.inputAccount.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The account is trimmed here. Each of the three inputs re-sends all current
                // values, so the button state always reflects account, password and checkbox
                // together.
                mPresenter.checkLoginEnabled(s.toString().trim(), binding.inputPassword.getInputContent(), binding.ivAgreementCheck.isSelected());
            }
        });
        binding.inputPassword.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.checkLoginEnabled(binding.inputAccount.getInputContent(), s.toString().trim(), binding.ivAgreementCheck.isSelected());
            }
        });
        // An empty click listener still makes the layout clickable, so taps on blank parts of the
        // form are consumed instead of reaching views beneath it.
        binding.llLoginContent.setOnClickListener(v -> {
        });
        // Colours the underline under the account field while it has focus and turns it back to
        // grey when focus leaves. The password field below does the same.
        binding.inputAccount.getEtContent().setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.vAccountLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.dispatch_pop_select_text_color));
                } else {
                    binding.vAccountLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.login_line_gray));
                }
            }
        });
        binding.inputPassword.getEtContent().setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.vPasswordLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.dispatch_pop_select_text_color));
                } else {
                    binding.vPasswordLine.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.login_line_gray));
                }
            }
        });
        // LinkMovementMethod is needed for the clickable spans in the agreement text to receive
        // taps.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setText(AgreementUtils.buildAgreementText(getViewContext()));
        // A transparent highlight stops a coloured block from flashing behind a tapped link.
        binding.tvAgreement.setHighlightColor(ContextCompat.getColor(getViewContext(), R.color.transparent));

        //初始不选中复选框
        binding.ivAgreementCheck.setSelected(false);
        // The checkbox is a selected-state image view. Each tap flips the state, then re-validates
        // with the new value.
        binding.ivAgreementCheck.setOnClickListener(v -> {
            // 取反
            binding.ivAgreementCheck.setSelected(!binding.ivAgreementCheck.isSelected());
            mPresenter.checkLoginEnabled(binding.inputAccount.getInputContent(), binding.inputPassword.getInputContent(), binding.ivAgreementCheck.isSelected());
        });
        // Tapping anywhere on the account row focuses the edit text and puts the cursor at the end
        // of the text. The keyboard is shown 100 ms later, once the focus change has been applied.
        binding.llAccount.setOnClickListener(v -> {
            binding.inputAccount.getEtContent().setFocusable(true);
            binding.inputAccount.getEtContent().setFocusableInTouchMode(true);
            binding.inputAccount.getEtContent().requestFocus();
            binding.inputAccount.getEtContent().setSelection(binding.inputAccount.getInputContent().length());
            binding.inputAccount.postDelayed(new FocusUserNameTask(this), 100);
        });
        binding.llPassword.setOnClickListener(v -> {
            binding.inputPassword.getEtContent().setFocusable(true);
            binding.inputPassword.getEtContent().setFocusableInTouchMode(true);
            binding.inputPassword.getEtContent().requestFocus();
            binding.inputPassword.getEtContent().setSelection(binding.inputPassword.getInputContent().length());
            // The password task is posted through the account view. Either view posts to the same
            // main-thread queue, so the delay is the same.
            binding.inputAccount.postDelayed(new FocusPasswordTask(this), 100);
        });
        // Runs last because it may call fillCredentials and login, which need the bound views and
        // listeners to be ready.
        mPresenter.handleIntent(getIntent());
        // Finishes every other activity on the stack, so this screen is left alone.
        ActivityStack.getInstance().finishOthers(this);
    }


    /**
     * 创建P层
     */
    @NonNull
    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    public void fillCredentials(String account, String password) {
        // Sets both inputs from the saved user. A password of null arrives as an empty string.
        binding.inputAccount.setInputText(account);
        binding.inputPassword.setInputText(password);
    }

    @Override
    public void setLoginEnabled(boolean enabled) {
        binding.btnLogin.setEnabled(enabled);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which dereferences binding everywhere.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        onNeedPermissions(permissions);
        // Posted so that it runs after the first layout pass has given the status-bar spacer its
        // layout params. It then sizes the spacer to the real status bar height.
        binding.vStatusBar.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.vStatusBar.getLayoutParams();
                layoutParams.height = SystemUtils2.getStatusBarHeight(getViewContext());
                binding.vStatusBar.setLayoutParams(layoutParams);
            }
        });
        initView();
    }

    @Override
    protected void setStatusBarColor(int statusBarColor, boolean darkMode) {
        // Makes the status bar fully transparent over the background image and uses dark status
        // icons. vStatusBar fills the space underneath.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public LoginActivity getActivity() {
        return this;
    }

}
