/*
 * Hosts the sign-and-pay screen: it binds the layout, sends the back arrow to finish and the
 * confirm button to the presenter, and shows what the presenter pushes, namely the QR code,
 * amount, waybill text and button state.
 */
package com.sf.business.module.dispatch.pay;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySignPayBinding;

public class SignPayActivity extends BaseMvpActivity<SignPayPresenter> implements SignPayView
{
    /**
     * Bound in onCreate before initView runs; the view methods rely on it being set.
     */
    private ActivitySignPayBinding binding;

    @NonNull
    @Override
    protected SignPayPresenter createPresenter()
    {
        return new SignPayPresenterImpl();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_pay);
        initView();
    }

    private void initView()
    {
        binding.tabBarView.setLeftClickListener(v -> finish());

        // The confirm button starts disabled; the presenter enables it once payment is seen.
        binding.bottomOneLayout.btnConfirm.setEnabled(false);
        binding.bottomOneLayout.btnConfirm.setOnClickListener(v -> mPresenter.onPayClick());

        // The presenter reads the order from this activity's intent, after the bindings and click
        // handlers exist.
        mPresenter.loadPayData(getIntent());
    }

    @Override
    public void showQrCode(Bitmap bitmap, String price)
    {
        binding.ivPayQrCode.setImageBitmap(bitmap);
        binding.tvPayMoney.setText(price);
    }

    @Override
    public void showWaybillInfo(String text)
    {
        binding.tvWaybillAndExpressName.setText(text);
    }

    @Override
    public void setPayButtonEnabled(boolean enabled)
    {
        binding.bottomOneLayout.btnConfirm.setEnabled(enabled);
    }
}
