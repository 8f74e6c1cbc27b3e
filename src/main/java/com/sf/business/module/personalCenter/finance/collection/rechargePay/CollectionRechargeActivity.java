/*
 * Wallet recharge screen. It reads the typed amount for the presenter and forwards the confirm
 * button to CollectionRechargePresenter.recharge. The presenter's init is called only after the
 * binding and click listeners exist.
 */
package com.sf.business.module.personalCenter.finance.collection.rechargePay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCollectionRechargeBinding;

import app.util.ActivityRouter;

/**
 * 钱包充值：输入金额，微信支付
 */
public class CollectionRechargeActivity extends BaseMvpActivity<CollectionRechargePresenter> implements CollectionRechargeView {

    private ActivityCollectionRechargeBinding binding;

    /**
     * Opens the screen through ActivityRouter instead of calling startActivity directly.
     */
    public static void startActivity(Context context) {
        ActivityRouter.startRoutedActivity(context, new Intent(context, CollectionRechargeActivity.class));
    }

    @Override
    protected CollectionRechargePresenter createPresenter() {
        return new CollectionRechargePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collection_recharge);
        binding.titleView.setLeftClickListener(v -> finish());
        // The bottom bar's confirm button is reused and relabelled as the recharge button.
        binding.bottomLayout.btnConfirm.setText(R.string.string_recharge);
        binding.bottomLayout.btnConfirm.setOnClickListener(v -> mPresenter.recharge());
        // Must run after the binding is set, because init registers the event bus and the pay
        // callback that later use the view.
        mPresenter.init();
    }

    @Override
    public String getAmount() {
        // Trimmed, so surrounding spaces don't make BigDecimal parsing fail in the presenter.
        return binding.etAmount.getText().toString().trim();
    }
}
