/*
 * Result screen reused for two outcomes, chosen by the intoType extra. A value of 1 shows a
 * withdrawal result with an optional fee breakdown; any other value, including a missing extra
 * read as 0, shows a recharge result. The screen has no presenter. Its finish button publishes
 * wxPaySuccess on the RxBus before closing, and the recharge presenter reacts to that event by
 * calling its view's onFinish.
 */
package com.sf.business.module.notice.recharge;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.finance.WithdrawServiceChargesBean;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BasePresenter;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityRechargeSuccessBinding;

import app.shared.KeyValueBox;
import app.shared.RxBus;

public class RechargeSuccessActivity extends BaseMvpActivity {
    private ActivityRechargeSuccessBinding binding;

    private void initView() {

        int intoType = getIntent().getIntExtra("intoType", 0);
        if (intoType == 1) {
            //提现成功
            binding.titleText.setText("提现成功");
            binding.descText.setText("资金预计2小时内到账");
            // The detail block appears only when the extra is present and deserializes to a
            // non-null bean. Otherwise only the title and description change.
            if (getIntent().hasExtra("intoData")) {
                WithdrawServiceChargesBean withdrawServiceChargesBean = (WithdrawServiceChargesBean) getIntent().getSerializableExtra("intoData");
                if (withdrawServiceChargesBean != null) {
                    binding.withdrawDetailLayout.setVisibility(View.VISIBLE);
                    binding.withdrawAmountText.setText(withdrawServiceChargesBean.getWithdrawFee() + "元");
                    // Fee and tax are shown with a minus sign, as deductions, beside the withdrawn
                    // and received amounts.
                    binding.feeAmountText.setText("-" + withdrawServiceChargesBean.getFeeAmount() + "元");
                    binding.taxAmountText.setText("-" + withdrawServiceChargesBean.getTaxAmount() + "元");
                    binding.receivedAmountText.setText(withdrawServiceChargesBean.getReceivedAmount() + "元");
                    binding.bankCardText.setText(withdrawServiceChargesBean.getBankCard());
                    binding.withdrawTimeText.setText(withdrawServiceChargesBean.getWithdrawTime());
                }
            }
        } else {
            binding.titleText.setText("充值成功");
            binding.descText.setText("预计2小时内到账");
        }
        binding.finishButton.setOnClickListener(v -> {
            // Published in both cases, withdrawal included, before finish.
            RxBus.getInstance().publish(new KeyValueBox("wxPaySuccess", null));
            finish();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recharge_success);
        initView();

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
