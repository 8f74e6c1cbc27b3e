/*
 * Screen where the user types a 6-digit key or the last 6 digits of an ID card to approve an
 * outbound. All decisions are left to the presenter. onCreate binds the layout before initView.
 * initView wires the listeners and then asks the presenter to load the launching intent, which
 * picks key mode and fills the header. The two show...Mode methods reconfigure the same input
 * view, and the switch label's selected state records which mode is active.
 */
package com.sf.business.module.dispatch.keyAuth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityKeyAuthBinding;

import app.util.ActivityRouter;
import app.util2.ViewUtils;

public class SecretKeyAuthActivity extends BaseMvpActivity<SecretKeyAuthPresenter> implements SecretKeyAuthView {

    private ActivityKeyAuthBinding binding;

    @NonNull
    @Override
    protected SecretKeyAuthPresenter createPresenter() {
        return new SecretKeyAuthPresenterImpl();
    }


    @Override
    public void showExpressInfo(WarehouseBean bean) {
        //头部信息
        binding.tvWaybill.setText(bean.getExpressNameAndWaybill());
        ViewUtils.loadImage(this, binding.ivBrandIcon, bean.expressBrandUrl);
    }

    @Override
    public void showKeyAuthMode() {
        //密钥验证模式
        binding.inputView.updateDigits(getResources().getString(R.string.integer_digits));
        binding.keyModeHint.setVisibility(View.VISIBLE);
        binding.tvInputHint.setText("请输入6位密钥密码数字");
        binding.tvSwitchMode.setText("身份证号验证");
        binding.titleView.setTitle("密钥验证");
        // Not-selected marks key mode. The switch click listener reads this flag to decide which
        // mode to request next.
        binding.tvSwitchMode.setSelected(false);
        binding.inputView.getEditText().requestFocus();

    }

    @Override
    public void showIdCardAuthMode() {
        //身份证验证模式
        binding.inputView.updateDigits(getResources().getString(R.string.id_card_digits));
        binding.keyModeHint.setVisibility(View.GONE);
        binding.tvInputHint.setText("请输入身份证后6位");
        binding.tvSwitchMode.setText("密钥验证");
        binding.titleView.setTitle("身份证号验证");
        binding.tvSwitchMode.setSelected(true);
        binding.inputView.getEditText().requestFocus();

    }

    public void initView() {
        binding.titleView.setLeftClickListener(v -> {
            ViewUtils.hideKeyboard(binding.inputView.getEditText());
            finish();
        });

        binding.bottomLayout.btnConfirm.setText("出库");
        // Stays disabled until the input view reports a complete entry.
        binding.bottomLayout.btnConfirm.setEnabled(false);
        binding.bottomLayout.btnConfirm.setOnClickListener(v -> mPresenter.submitAuth());

        binding.tvSwitchMode.setOnClickListener(v -> {
            // Selected means ID-card mode is showing, so a click asks for key mode "1". Otherwise
            // it asks for ID-card mode "2", toggling between the two.
            boolean isSelected = binding.tvSwitchMode.isSelected();
            mPresenter.switchAuthMode(isSelected ? "1" : "2");
        });
        mPresenter.loadIntentData(getIntent());
        // A complete entry enables the button, hides the keyboard and submits right away; becoming
        // incomplete disables the button again.
        binding.inputView.setOnCompleteListener((isComplete, content) -> {
            binding.bottomLayout.btnConfirm.setEnabled(isComplete);
            if (isComplete) {
                ViewUtils.hideKeyboard(binding.inputView.getEditText());
                mPresenter.submitAuth();
            }
        });
    }


    @Override
    public void intoActivity(Intent intent) {
        ActivityRouter.startRoutedActivity(getViewContext(), intent);
    }


    @Override
    public void clearInput() {
        binding.inputView.clearInput();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding has to be set before initView, because every view method here goes through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_key_auth);
        initView();
    }

    @Override
    public String getInputContent() {
        return binding.inputView.getInputContent();
    }
}
