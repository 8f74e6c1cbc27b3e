/*
 * Shows one day of town agency income for one courier, opened with the row data from the wallet's
 * day list. The presenter receives the intent extras, fills the header, hands over the model's
 * bill list once and starts a load. Pull-to-refresh calls refresh again, and load-more is turned
 * off because a day is returned whole.
 */
package com.sf.business.module.personalCenter.finance.collection.town;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sf.api.bean.finance.CollectionChargeListBean;
import com.sf.business.module.adapter.CollectionWaybillListAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityTownAgencyBinding;

import java.util.List;

/**
 * 乡镇代办收入明细，从钱包的按日列表打开
 */
public class TownAgencyDetailActivity extends BaseMvpActivity<TownAgencyDetailPresenter> implements TownAgencyDetailView {

    private ActivityTownAgencyBinding binding;
    /**
     * Created on the first showBills call and then reused for the whole life of the screen.
     */
    private CollectionWaybillListAdapter adapter;

    @Override
    protected TownAgencyDetailPresenter createPresenter() {
        return new TownAgencyDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_town_agency);
        binding.titleView.setLeftClickListener(v -> finish());
        binding.layoutRefresh.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A day's bills come back in one response, so only pull-to-refresh is enabled.
        binding.layoutRefresh.refreshLayout.setEnableLoadMore(false);
        binding.layoutRefresh.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });
        // Called last, after the list and refresh listener are set up, because it calls showBills
        // and refresh right away.
        mPresenter.initData(getIntent().getExtras());
    }

    @Override
    public void showHeader(String courierName, String date) {
        binding.tvCourierName.setText(courierName);
        binding.tvDate.setText(date);
    }

    @Override
    public void showAmounts(String sum, String pendingSum) {
        // An empty sum shows as 0.00, so "" is displayed as 共收入 ¥0.00.
        binding.tvTotalAmount.setText(String.format("共收入 ¥%s", TextUtils.isEmpty(sum) ? "0.00" : sum));
        // The pending line is hidden when pendingSum is empty and shown for any non-empty value.
        binding.tvPendingAmount.setVisibility(TextUtils.isEmpty(pendingSum) ? View.GONE : View.VISIBLE);
        binding.tvPendingAmount.setText(String.format("未生效 ¥%s", pendingSum));
    }

    @Override
    public void showBills(List<CollectionChargeListBean> bills) {
        // The adapter is bound to the first list passed in. Later calls only notify, so the
        // presenter must pass the same list instance each time.
        if (adapter == null) {
            adapter = new CollectionWaybillListAdapter(this, bills, "TownAgency");
            binding.layoutRefresh.recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        // The empty view follows the list size after each update.
        binding.layoutRefresh.emptyView.setVisibility(bills.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishRefresh() {
        binding.layoutRefresh.refreshLayout.finishRefresh();
    }
}
