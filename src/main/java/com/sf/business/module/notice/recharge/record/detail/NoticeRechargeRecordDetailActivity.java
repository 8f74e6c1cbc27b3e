/*
 * Shows one recharge record in full. onCreate sets the status bar color and binds the layout, then
 * initView hands the launching intent to the presenter. The presenter reads the record from it and
 * calls showRecord straight away, which fills the text fields and colors the status by its value.
 */
package com.sf.business.module.notice.recharge.record.detail;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.NoticeAccountDetailsRechargeBean;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeRechargeRecordDetailBinding;

import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

/**
 * 充值记录-详情
 */
public class NoticeRechargeRecordDetailActivity extends BaseMvpActivity<NoticeRechargeRecordDetailPresenter> implements NoticeRechargeRecordDetailView {
    private ActivityNoticeRechargeRecordDetailBinding binding;

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());

        mPresenter.loadIntent(getIntent());
    }

    @Override
    protected NoticeRechargeRecordDetailPresenter createPresenter() {
        return new NoticeRechargeRecordDetailPresenterImpl();
    }

    @Override
    public void showRecord(NoticeAccountDetailsRechargeBean record) {
        binding.tvNumbers.setText(record.numbers);
        binding.tvEmployee.setText(String.format("%s %s", record.employeeName, record.employeeMobile));
        binding.tvTime.setText(DateUtils.formatMillis(record.detailsTime, "yyyy-MM-dd HH:mm:ss"));
        binding.tvTradingNumber.setText(record.tradingNumber);
        // Remark and status name go through nullToEmpty; the amount is formatted with the currency
        // pattern and the time as date plus seconds.
        binding.tvRemark.setText(StringUtil2.nullToEmpty(record.tradingRemark));
        binding.tvAmount.setText(StringUtil2.formatDouble(record.amount, "￥0.00"));
        binding.tvStatus.setText(StringUtil2.nullToEmpty(record.statusName));

        // The status string picks the color: "success" and "doing" each have their own, and every
        // other value, null included, falls to the last branch.
        if ("success".equals(record.status)) {
            binding.tvStatus.setTextColor(ViewUtils.getColor3(R.color.auto_unable_text));
        } else if ("doing".equals(record.status)) {
            binding.tvStatus.setTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
        } else {
            binding.tvStatus.setTextColor(ViewUtils.getColor3(R.color.auto_red_FF510D));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_item_background, true);
        // The binding must exist before initView, because showRecord is called from inside it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_recharge_record_detail);

        initView();
    }
}
