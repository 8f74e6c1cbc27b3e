/*
 * Shows one finance flow record that arrives in the intent. The presenter reads the record and
 * calls showDetail, which fills the text views. Missing numbers, times and bank cards show "--",
 * and an empty tax value hides its whole row.
 */
package com.sf.business.module.personalCenter.finance.flow.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.finance.FinanceFlowBean;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityFlowDetailBinding;

import app.util2.DateUtils;
import app.util2.StringUtil2;

public class FlowDetailActivity extends BaseMvpActivity<FlowDetailPresenter> implements FlowDetailView {

    private ActivityFlowDetailBinding binding;

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        // loadData calls showDetail back right away, so the binding set in onCreate must already
        // exist.
        mPresenter.loadData(getIntent());
    }

    @Override
    protected FlowDetailPresenter createPresenter() {
        return new FlowDetailPresenterImpl();
    }

    @Override
    public void showDetail(FinanceFlowBean flow) {
        //标题
        binding.tvTypeName.setText(flow.typeName);
        //流水号
        //没有的话就一定要凑个 --
        if (!TextUtils.isEmpty(flow.numbers)) {
            binding.tvNumbers.setText(flow.numbers);
        } else {
            binding.tvNumbers.setText("--");
        }
        //交易编号
        binding.tvTradingNum.setText(flow .tradingNum);
        //创建时间
        if (flow.detailsTime > 0) {
            binding.tvDetailsTime.setText(DateUtils.formatMillis(flow.detailsTime, "yyyy-MM-dd HH:mm:ss"));
        } else {
            binding.tvDetailsTime.setText("--");
        }
        //服务费
        if (TextUtils.isEmpty(flow.withdrawTax)) {
            binding.withdrawTaxLayout.setVisibility(View.GONE);
        } else {
            binding.withdrawTaxLayout.setVisibility(View.VISIBLE);
            binding.tvWithdrawTax.setText(flow.withdrawTax);
        }

        //开户行
        if (!TextUtils.isEmpty(flow.bankCard)) {
            binding.tvBankCard.setText(String.format("%s(%s)",
                    StringUtil2.nullToEmpty(flow.bankName),
                    flow.bankCard.substring(flow.bankCard.length() - 4)));
        } else {
            binding.tvBankCard.setText("--");
        }
        //备注
        binding.tvRemark.setText(flow.remark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_item_background, true);
        // Set before initView, which reads the binding and triggers showDetail.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_flow_detail);
        initView();
    }
}
