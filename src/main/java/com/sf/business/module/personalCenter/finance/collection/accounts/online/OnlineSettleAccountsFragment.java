/*
 * Shows one month of online settlement: an amount, a summary line, the month in tvDate, and a
 * pull-to-refresh list of day groups, all filled by the presenter through the
 * OnlineSettleAccountsView methods. initData wires the list and the tap handlers, including the
 * bank card and withdraw entries, and then passes the fragment arguments to presenter.initData.
 * Each resume re-checks the session flag that shows or hides a rename notice, and tapping the
 * notice opens a web page. The date picker is seeded from tvDate and reports a confirmed month to
 * the presenter. finishRefresh, showEmptyState and startRefreshing let the presenter end or
 * restart the list gestures.
 */
package com.sf.business.module.personalCenter.finance.collection.accounts.online;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.finance.CollectionChargeDayGroupBean;
import com.sf.business.module.adapter.CollectionChargeListAdapter;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.business.utils.dialog.HourDateSelectDialog;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentOnlineSettleAccountsBinding;

import app.user.session.UserSession;
import app.util2.DateUtils;
import app.util2.ViewUtils;

import java.util.List;

public class OnlineSettleAccountsFragment extends BaseMvpFragment<BaseOnlineSettleAccountsPresenter> implements OnlineSettleAccountsView {

    /**
     * Set in createView and read by every view method and by showNotice, so those must run only
     * after the view is created.
     */
    private FragmentOnlineSettleAccountsBinding binding;
    private HourDateSelectDialog dateDialog;
    private CollectionChargeListAdapter adapter;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_online_settle_accounts, container, false));
        return binding.getRoot();
    }

    @Override
    protected BaseOnlineSettleAccountsPresenter createPresenter() {
        return new OnlineSettleAccountsPresenter();
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initView(View) is empty, so all setup runs in the private initView() overload called
        // here.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so a change to isMigrationNoticeEnabled takes effect when the user
        // returns to this screen.
        showNotice();
    }

    /**
     * 钱包改名提示栏
     */
    private void showNotice() {
        if (UserSession.getInstance().isMigrationNoticeEnabled()) {
            binding.layoutNotice.tvNotice.setVisibility(View.VISIBLE);
            binding.layoutNotice.tvNotice.setText("原驿收发易币改名钱包，与小哥派件收入后续将在此处管理");
            // The listener is set only in this branch, and in the other branch the view is GONE,
            // so the notice can be tapped only while the flag is on.
            binding.layoutNotice.tvNotice.setOnClickListener(v -> onNoticeClick());
        } else {
            binding.layoutNotice.tvNotice.setVisibility(View.GONE);
        }
    }

    /**
     * 前往迁移说明页面，与 BaseMvpActivity.lookMigrationDes 同一页面
     */
    private void onNoticeClick() {
        // The page title and address travel in a WebLoadData passed as the "intoData" extra, and
        // intoActivity from the base fragment starts WebActivity with it.
        WebLoadData webLoadData = new WebLoadData();
        webLoadData.title = "升级说明";
        webLoadData.url = "https://help.example/web/#/h5/update";
        Intent intent = new Intent(getViewContext(), WebActivity.class);
        intent.putExtra("intoData", webLoadData);
        intoActivity(intent);
    }

    private void initView() {
        binding.layoutList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        binding.layoutList.recyclerView.addItemDecoration(new RecyclerViewItemDecoration(LinearLayoutManager.VERTICAL, ViewUtils.getDimenPixelSize(R.dimen.dp_12)));
        binding.layoutList.refreshLayout.setEnableRefresh(true);
        binding.layoutList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                presenter.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                presenter.onLoadMore();
            }
        });
        binding.tvDate.setOnClickListener(v -> showDatePicker());
        binding.actionIcon.setOnClickListener(v -> presenter.onFlowClick());
        // Icon and label share one action, so either tap reaches presenter.onFlowClick.
        binding.actionLabel.setOnClickListener(v -> presenter.onFlowClick());
        // Bank card and withdraw taps go straight to the presenter; the fragment does no
        // navigation for them itself.
        binding.linkView.setOnClickListener(v -> presenter.onBankCardClick());
        binding.entryView.setOnClickListener(v -> presenter.onWithdrawClick());

        // Runs after every listener is set, so view calls the presenter makes during setup find
        // the screen ready.
        presenter.initData(getArguments());
    }

    private void showDatePicker() {
        // Built once and reused, so later openings share the same beanMap.
        if (dateDialog == null) {
            dateDialog = new HourDateSelectDialog(getViewContext()) {
                @Override
                protected void onDateConfirmed(String typeName, String time) {
                    // Only the time string reaches the presenter; typeName is not used.
                    presenter.onDateSelected(time);
                    dismiss();
                }
            };
            dialogs.add(dateDialog);
        }
        // Must run before showPickerWithVisibility so the dialog opens on the month now shown in tvDate, not on the
        // last confirmed pick. Both calls use the null key.
        updateSelectedDate(null);
        dateDialog.showPickerWithVisibility("选择日期", true, dateDialog.beanMap.get(null));
        dateDialog.show();
    }

    // 以当前显示的月份作为选择器的默认日期
    public void updateSelectedDate(String type) {
        SelectedWheelDateBean dateBean = dateDialog.beanMap.get(type);
        // A stored bean that already holds a date is reused and changed in place; a missing one or
        // one without a date is replaced with a fresh bean.
        if (dateBean == null || (dateBean != null && dateBean.date == null)) {
            dateBean = new SelectedWheelDateBean();
        }
        dateBean.action = null;
        // Only year and month are parsed, so this works only while tvDate shows text in yyyy-MM
        // form, as setDate writes it.
        dateBean.date = DateUtils.parseDate(binding.tvDate.getText().toString(), "yyyy-MM");
        dateDialog.beanMap.put(type, dateBean);
    }

    @Override
    public void setAmount(String value) {
        binding.tvAmount.setText(value);
    }

    @Override
    public void setSummary(String value) {
        binding.tvSummary.setText(value);
    }

    @Override
    public void setDate(String value) {
        binding.tvDate.setText(value);
    }

    @Override
    public void finishRefresh() {
        binding.layoutList.refreshLayout.finishRefresh();
        // Stops both the refresh and load-more indicators, so one call covers whichever gesture
        // began the query.
        binding.layoutList.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyDataChanged() {
        // A no-op before setListData has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyState(boolean showEmpty, boolean noMoreData) {
        // For example, (true, true) shows the empty layout, disables load-more and shows the
        // footer once an adapter exists, while (false, false) hides the empty layout and leaves
        // load-more on.
        binding.layoutList.emptyLayout.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        binding.layoutList.refreshLayout.setEnableLoadMore(!noMoreData);
        if (adapter != null) {
            adapter.setShowFooter(noMoreData);
        }
    }

    @Override
    public void startRefreshing() {
        // A list still refreshing (its query stopped for a newly picked month) refuses autoRefresh,
        // so the query is started directly.
        if (!binding.layoutList.refreshLayout.autoRefresh()) {
            presenter.onRefresh();
        }
    }

    @Override
    public void setListData(List<CollectionChargeDayGroupBean> dataList) {
        // Only the first call hands a list to the adapter, and later calls ignore their argument
        // and just notify, so new rows show only if they are in that first list.
        if (adapter == null) {
            adapter = new CollectionChargeListAdapter(getViewContext(), dataList);
            binding.layoutList.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
