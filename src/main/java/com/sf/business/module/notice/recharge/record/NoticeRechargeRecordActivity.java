/*
 * Shows a paged list of recharge records filtered by a time window, acting as the view for
 * NoticeRechargeRecordPresenter. onCreate binds the layout, then initView wires up the list,
 * pull-to-refresh and the period tabs, and finally calls onViewCreated, which starts the first
 * load. Tab clicks and the custom range popup only hand a period or range to the presenter. The
 * presenter loads pages through the model and calls back hideLoading, setListState, refreshList
 * and setTabSelected to update the screen. The rows come from the model's record list, which is
 * given to the adapter once in showRecords.
 */
package com.sf.business.module.notice.recharge.record;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.notice.NoticeAccountDetailsRechargeBean;
import com.sf.business.module.adapter.NoticeRechargeRecordAdapter;
import com.sf.business.utils.dialog.TimeRangeSearchPopup;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityFinanceFlowBinding;

import app.util2.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 充值记录
 */
public class NoticeRechargeRecordActivity extends BaseMvpActivity<NoticeRechargeRecordPresenter> implements NoticeRechargeRecordView {
    /**
     * Set in onCreate before initView runs; every other method reads through it.
     */
    private ActivityFinanceFlowBinding binding;
    private NoticeRechargeRecordAdapter adapter;
    /**
     * Created on the first custom-tab click and reused afterwards, so later clicks show the same
     * popup instance.
     */
    private TimeRangeSearchPopup dateDialog;

    private void setupTabs() {
        // The label strings given to the first two tabs are the same strings passed to
        // selectPeriod, which matches them in its switch; a different string there would do
        // nothing.
        binding.topDayLayout.thisMonthItem.setContent("本月");
        binding.topDayLayout.lastMonthItem.setContent("上月");
        // otherItem is hidden, which leaves three choices, matching the three flags of
        // setTabSelected.
        binding.topDayLayout.otherItem.setVisibility(View.GONE);
        binding.topDayLayout.customItem.setContent("自定义");

        binding.topDayLayout.thisMonthItem.setOnClickListener(v -> {
            // A click on the tab already selected is dropped so the same period is not reloaded;
            // the selected state itself only changes when the presenter calls setTabSelected.
            if (binding.topDayLayout.thisMonthItem.isSelected()) return;
            mPresenter.selectPeriod("本月");
        });

        binding.topDayLayout.lastMonthItem.setOnClickListener(v -> {
            if (binding.topDayLayout.lastMonthItem.isSelected()) return;
            mPresenter.selectPeriod("上月");
        });

        binding.topDayLayout.customItem.setOnClickListener(v -> {
            // A second click while the popup is open does nothing; the custom tab has no
            // selected-state guard, so it can be reopened even when it is the current tab.
            if (dateDialog != null && dateDialog.isShowing()) return;
            if (dateDialog == null) {
                dateDialog = new TimeRangeSearchPopup(this) {
                    @Override
                    public void onRangeSelected(TimeRange timeRange) {
                        // setRange copies the picked millis into the presenter's query bounds
                        // before refresh builds page 1 from them; the highlight moves to custom
                        // only after a range is confirmed, so dismissing the popup keeps the
                        // previous tab.
                        mPresenter.setRange(timeRange);
                        mPresenter.refresh();
                        setTabSelected(false,false,true);
                    }
                };
            }
            // Before any range exists, a TimeRange is created and stored in the presenter, then
            // its fields are filled with the same bounds the first tab uses, so the popup opens on
            // filled-in values.
            if(null == mPresenter.getDateRange()) {
                mPresenter.setRange(new TimeRangeSearchPopup.TimeRange());
                mPresenter.getDateRange().startMillis = DateUtils.startOfDayMillis(DateUtils.getMonthStart(0), 0);
                mPresenter.getDateRange().endMillis = DateUtils.endOfDayMillis(new Date(), 0);
            }
            dateDialog.setRange(mPresenter.getDateRange());
            dateDialog.showAsDropDown(binding.topDayLayout.anchorView);
        });
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.titleView.setTitle("充值记录");

        // Vertical list with a gray divider drawn between rows.
        binding.refreshListLayout.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        binding.refreshListLayout.recyclerView.addItemDecoration(itemDecoration);
        binding.refreshListLayout.refreshLayout.setEnableRefresh(true);
        // Pull-down reloads from page 1; pull-up asks for the next page, which the presenter drops
        // while a request is running.
        binding.refreshListLayout.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadNextPage();
            }
        });

        // Tabs must be wired before onViewCreated, because onViewCreated selects the first period,
        // which calls back setTabSelected and starts the first request.
        setupTabs();
        mPresenter.onViewCreated(getIntent().getExtras());
    }

    @Override
    protected NoticeRechargeRecordPresenter createPresenter() {
        return new NoticeRechargeRecordPresenterImpl();
    }

    @Override
    public void hideLoading() {
        // Both spinners are stopped because the reply being handled may belong to either a refresh
        // or a next-page request.
        binding.refreshListLayout.refreshLayout.finishRefresh();
        binding.refreshListLayout.refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshList() {
        // The null check covers a callback that arrives before showRecords has created the
        // adapter.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void setListState(boolean empty, boolean allLoaded) {
        // empty shows the placeholder; allLoaded turns off pull-up loading and turns on the
        // adapter's footer, so no further page is requested after a short last page.
        binding.refreshListLayout.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.refreshListLayout.refreshLayout.setEnableLoadMore(!allLoaded);
        if (adapter != null) adapter.setShowFooter(allLoaded);
    }

    @Override
    public void showRecords(List<NoticeAccountDetailsRechargeBean> data) {
        // The adapter is built once over the given list, here the model's record list, which the
        // presenter later clears and refills in place; later calls only notify it of changes.
        if (adapter == null) {
            adapter = new NoticeRechargeRecordAdapter(getViewContext(), data);
            binding.refreshListLayout.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initView, which reads it throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_finance_flow);

        initView();
    }

    @Override
    public void setTabSelected(boolean thisMonthSelected, boolean lastMonthSelected, boolean customSelected) {
        // Each of the three items gets its selected state and a matching text color; every call
        // shown passes exactly one true flag.
        binding.topDayLayout.thisMonthItem.setSelected(thisMonthSelected);
        binding.topDayLayout.thisMonthItem.setContentTextColor(ContextCompat.getColor(this,thisMonthSelected ? R.color.dispatch_left_text_color : R.color.home_text_normal_color));
        binding.topDayLayout.lastMonthItem.setSelected(lastMonthSelected);
        binding.topDayLayout.lastMonthItem.setContentTextColor(ContextCompat.getColor(this,lastMonthSelected ? R.color.dispatch_left_text_color : R.color.home_text_normal_color));

        binding.topDayLayout.customItem.setSelected(customSelected);
        binding.topDayLayout.customItem.setContentTextColor(ContextCompat.getColor(this,customSelected ? R.color.dispatch_left_text_color : R.color.home_text_normal_color));
    }
}
