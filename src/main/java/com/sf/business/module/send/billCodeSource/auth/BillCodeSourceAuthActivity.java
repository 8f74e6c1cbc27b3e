/*
 * Hosts the authorization screen for one bill code source and acts only as the view the presenter
 * drives. loadData reads the source from the intent, then calls the setters here to choose panels,
 * fill fields and label the controls. The auth button and the switch both forward to the
 * presenter, which decides between saving and asking to close. setSfAuthPanelVisible flips two
 * panels so that exactly one of llSfAuth and llAuthInfo is visible. Each field setter shows or
 * hides a label together with its input.
 */
package com.sf.business.module.send.billCodeSource.auth;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityBillCodeSourceAuthBinding;

import app.util2.ViewUtils;

public class BillCodeSourceAuthActivity extends BaseMvpActivity<BillCodeSourceAuthPresenter> implements BillCodeSourceAuthView {

    private ActivityBillCodeSourceAuthBinding binding;

    @Override
    protected BillCodeSourceAuthPresenter createPresenter() {
        return new BillCodeSourceAuthPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bill_code_source_auth);

        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        // The button and the switch lead to the same presenter decision, which rests on the
        // source's stored enable flag.
        binding.btnAuth.setOnClickListener(v -> mPresenter.onAuthButtonClick());
        binding.authSwitch.setCheckedChangeListener(isChecked -> {
            mPresenter.onAuthToggle(isChecked);
        });
        // Runs after all listeners are set, so the presenter can fill the view at once.
        mPresenter.loadData(getIntent());
    }

    @Override
    public void setAuthButton(boolean enable, String text) {
        binding.btnAuth.setEnabled(enable);
        binding.btnAuth.setText(text);
    }

    @Override
    public void hideAuthInfoPanel() {
        // Hides only llAuthInfo, the same panel setSfAuthPanelVisible(false) shows. llSfAuth is left
        // as it is.
        binding.llAuthInfo.setVisibility(View.GONE);
    }

    @Override
    public String getApiExpressSiteCode() {
        // The entered text is trimmed, so the presenter's emptiness check treats whitespace-only
        // input as empty and keeps the stored value.
        return binding.etSiteCode.getText().toString().trim();
    }

    @Override
    public void setAuthSwitch(boolean checked, String text) {
        binding.authSwitch.setChecked(checked);
        binding.authSwitch.setContent(text);
        // The text color is reset on every call, whichever state the switch is put into.
        binding.authSwitch.setContentTextColor(ContextCompat.getColor(this, R.color.home_text_color));
    }

    @Override
    public String getApiPasswd() {
        // The password is read without trimming, unlike the account and site code.
        return binding.passwordInputView.getInputContent();
    }

    @Override
    public void setSiteFieldVisible(boolean visible, String label, String hint) {
        // Label and hint are applied only when the field is shown, so callers may pass null for
        // both when hiding it.
        if (visible) {
            binding.tvSiteLabel.setText(label);
            binding.etSiteCode.setHint(hint);
            binding.tvSiteLabel.setVisibility(View.VISIBLE);
            binding.etSiteCode.setVisibility(View.VISIBLE);
        } else {
            binding.tvSiteLabel.setVisibility(View.GONE);
            binding.etSiteCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSfAuthPanelVisible(boolean visible) {
        // For example, true shows llSfAuth and hides llAuthInfo, and false does the reverse.
        binding.llSfAuth.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.llAuthInfo.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setNoticeText(String text) {
        binding.tvNotice.setText(text);
    }

    @Override
    public void setFooterText(String text) {
        binding.tvFooter.setText(text);
    }

    @Override
    public void loadIcon(String url) {
        ViewUtils.loadImage(this, binding.ivIcon, url);
    }

    @Override
    public void setApiExpressSiteCode(String code) {
        binding.etSiteCode.setText(code);
    }

    @Override
    public void setApiAccount(String account) {
        binding.etAccount.setText(account);
    }

    @Override
    public void setAccountFieldVisible(boolean visible, String label, String hint) {
        // Follows the same show-or-hide rule as the site field: label and hint are set only when
        // the field is visible.
        if (visible) {
            binding.tvAccountLabel.setText(label);
            binding.etAccount.setHint(hint);
            binding.tvAccountLabel.setVisibility(View.VISIBLE);
            binding.etAccount.setVisibility(View.VISIBLE);
        } else {
            binding.tvAccountLabel.setVisibility(View.GONE);
            binding.etAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPasswordFieldVisible(boolean visible, String label, String hint) {
        // For the password, the hint goes to the custom input view rather than to an EditText.
        if (visible) {
            binding.tvPasswordLabel.setText(label);
            binding.passwordInputView.setInputHint(hint);
            binding.tvPasswordLabel.setVisibility(View.VISIBLE);
            binding.passwordInputView.setVisibility(View.VISIBLE);
        } else {
            binding.tvPasswordLabel.setVisibility(View.GONE);
            binding.passwordInputView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getApiAccount() {
        return binding.etAccount.getText().toString().trim();
    }

    @Override
    public void setApiPasswd(String passwd) {
        binding.passwordInputView.setInputText(passwd);
    }

    @Override
    public void setTitle(String title) {
        binding.titleView.setTitle(title);
    }
}
