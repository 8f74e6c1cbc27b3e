/*
 * Shows one commission record in full. The presenter reads the record from the launching Intent
 * and hands it back through showBillDetail, which fills the text fields and picks the status text
 * and colour. Taps on the express row and the copy button go to the presenter. The
 * customer-service row opens WebActivity with the online-service page. The binding must exist
 * before initView runs, because initView ends with a call that fills the views right away.
 */
package com.sf.business.module.personalCenter.finance.commission.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.finance.CommissionDayListBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCommissionDetailBinding;

import app.analytics.EventTracker;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

public class CommissionDetailActivity extends BaseMvpActivity<CommissionDetailPresenter> implements CommissionDetailView {

    private ActivityCommissionDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_item_background, true);
        // The binding is created here and only then does initView run, since every step of
        // initView and the later showBillDetail call read from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_commission_detail);
        initView();
    }

    @Override
    protected CommissionDetailPresenter createPresenter() {
        return new CommissionDetailPresenterImpl();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.expressInfoView.setViewClickListener(v -> mPresenter.openOrderDetail());
        binding.tvCopy.setOnClickListener(v -> mPresenter.copyBillCode());
        // A DebouncedClickListener is used here rather than a plain lambda. The tap is logged with
        // EventTracker first, and then WebActivity starts with the online-service page under
        // "intoData".
        binding.llCustomerService.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                EventTracker.trackMenuClick("我的-在线客服");
                Intent intent = new Intent(getViewContext(), WebActivity.class);
                intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.ONLINE_SERVICE));
                ActivityRouter.startRoutedActivity(CommissionDetailActivity.this,intent);
            }
        });
        // This comes last. The presenter reads the record and calls showBillDetail from inside
        // this call, so the views are filled before initView returns.
        mPresenter.loadIntent(getIntent());
    }

    @Override
    public void showBillDetail(CommissionDayListBean bean) {
        binding.expressInfoView.setName(bean.getExpressNameAndWaybill());
        binding.tvType.setText(StringUtil2.nullToEmpty(bean.type));
        binding.tvWaybill.setText(bean.getExpressNameAndWaybill());
        // An amount of exactly zero shows "--". Any other amount, negative ones included, is
        // formatted with the pattern "0.00".
        if (bean.numbers != 0) {
            binding.tvAmount.setText(StringUtil2.formatDouble(bean.numbers, "0.00"));
        } else {
            binding.tvAmount.setText("--");
        }
        binding.tvTradingNum.setText(bean.tradingNum);
        binding.tvStatus.setText(bean.statusName);
        // Any date of 0 or below counts as unset and shows "--". The same rule applies to the
        // withdraw date below.
        if (bean.operateDate > 0) {
            binding.tvOperateDate.setText(DateUtils.formatMillis(bean.operateDate, "yyyy-MM-dd HH:mm:ss"));
        } else {
            binding.tvOperateDate.setText("--");
        }
        if (bean.availWithdrawDate > 0) {
            binding.tvAvailWithdrawDate.setText(DateUtils.formatMillis(bean.availWithdrawDate, "yyyy-MM-dd HH:mm:ss"));
        } else {
            binding.tvAvailWithdrawDate.setText("--");
        }
        binding.tvRemark.setText(StringUtil2.nullToEmpty(bean.remark));
        // The brand code is looked up in the shared express list. If nothing matches, an empty URL
        // goes to loadImage instead of a null.
        ExpressInfoBean expressDataManager = ExpressDataManager.getDefault().findExpressByCode(bean.expressBrandCode);
        String expressIcon = expressDataManager!= null ? expressDataManager.getIconUrl(): "";
        ViewUtils.loadImage(this, binding.expressInfoView.getIvLeftIcon(), expressIcon);
        // This switch sets the final status text and colour, and it replaces the statusName text
        // set above in every branch.
        switch (bean.status) {
            case "unconfirmed":
                binding.tvStatus.setText("未生效");
                binding.tvStatus.setTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
                break;
            case "confirmed":
                // A confirmed record is compared with the server clock. If availWithdrawDate is
                // still in the future, the date shows with the pending-arrival suffix in sky blue.
                // Otherwise it shows with the arrived suffix in the disabled-text colour. For
                // example, a date one day after server time takes the first branch.
                if (bean.availWithdrawDate > DateUtils.getServerTimeMillis()) {
                    binding.tvStatus.setText(DateUtils.formatMillis(bean.availWithdrawDate, "yyyy-MM-dd到账"));
                    binding.tvStatus.setTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
                } else {
                    binding.tvStatus.setText(DateUtils.formatMillis(bean.availWithdrawDate, "yyyy-MM-dd已到账"));
                    binding.tvStatus.setTextColor(ViewUtils.getColor3(R.color.auto_unable_text));
                }
                break;
            // An abnormal record shows the server's abnormalReason in red in place of a status
            // name.
            case "abnormal":
                binding.tvStatus.setText(bean.abnormalReason);
                binding.tvStatus.setTextColor(ViewUtils.getColor3(R.color.auto_red_FF510D));
                break;
            // Any other status, including text that statusName may hold, is shown as "--".
            default:
                binding.tvStatus.setText("--");
                break;
        }
    }
}
