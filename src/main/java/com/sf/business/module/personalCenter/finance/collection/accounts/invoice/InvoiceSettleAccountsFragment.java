/*
 * Shows one month of invoice settlement: a total, a summary line, the month in tvDate, and a
 * pull-to-refresh list of day groups. The presenter fills all of these through the
 * InvoiceSettleAccountsView methods. Setup runs from initData, which wires the list and click
 * handlers before handing the fragment arguments to presenter.initData. Tapping the date opens a
 * month picker seeded from tvDate, and a confirmed pick is passed back to the presenter. Pull and
 * load-more gestures call presenter.onRefresh and onLoadMore, and finishRefresh, showEmptyState
 * and startRefreshing let the presenter end or restart them.
 */
package com.sf.business.module.personalCenter.finance.collection.accounts.invoice;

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
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.business.utils.dialog.HourDateSelectDialog;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentInvoiceSettleAccountsBinding;

import app.util2.DateUtils;
import app.util2.ViewUtils;

import java.util.List;

/**
 * Description : 发票结算
 */
public class InvoiceSettleAccountsFragment extends BaseMvpFragment<BaseInvoiceSettleAccountsPresenter> implements InvoiceSettleAccountsView {

    /**
     * Set in createView and read by every view method, so none of them may run before the view
     * exists.
     */
    private FragmentInvoiceSettleAccountsBinding binding;
    private HourDateSelectDialog dateDialog;
    private CollectionChargeListAdapter adapter;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_invoice_settle_accounts, container, false));
        return binding.getRoot();
    }

    @Override
    protected BaseInvoiceSettleAccountsPresenter createPresenter() {
        return new InvoiceSettleAccountsPresenter();
    }

    @Override
    protected void initView(View rootView) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initView(View) is left empty, so all setup happens in the private initView() overload
        // called here.
        initView();
    }

    private void initView() {
        // recyclerView
        binding.layoutList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        binding.layoutList.recyclerView.addItemDecoration(new RecyclerViewItemDecoration(LinearLayoutManager.VERTICAL, ViewUtils.getDimenPixelSize(R.dimen.dp_12)));
        binding.layoutList.refreshLayout.setEnableRefresh(true);
        binding.layoutList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.onLoadMore();
            }
        });
        binding.tvDate.setOnClickListener(v -> showDatePicker());
        // The icon and the label share one action, so either tap reaches presenter.onFlowClick.
        binding.actionIcon.setOnClickListener(v -> presenter.onFlowClick());
        binding.actionLabel.setOnClickListener(v -> presenter.onFlowClick());

        // Called last so that any view calls the presenter makes during setup find the list,
        // adapter slot and listeners already wired.
        presenter.initData(getArguments());
    }

    private void showDatePicker() {
        // Built once and reused, so later openings share the same beanMap.
        if (dateDialog == null) {
            dateDialog = new HourDateSelectDialog(getViewContext()) {
                @Override
                protected void onDateConfirmed(String typeName, String time) {
                    // Only the time string goes to the presenter; typeName is ignored.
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
        // A stored bean that already has a date is reused and overwritten in place, while a
        // missing bean or one without a date is replaced by a new one.
        if (dateBean == null || (dateBean != null && dateBean.date == null)) {
            dateBean = new SelectedWheelDateBean();
        }
        dateBean.action = null;
        // The pattern reads only year and month, so tvDate must hold text in yyyy-MM form, as set
        // through setDate.
        dateBean.date = DateUtils.parseDate(binding.tvDate.getText().toString(), "yyyy-MM");
        dateDialog.beanMap.put(type, dateBean);
    }

    @Override
    public void setTotalAmount(String value) {
        binding.tvTotalAmount.setText(value);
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
        // Both indicators are stopped, so one call ends whichever gesture, pull or load-more,
        // started the query.
        binding.layoutList.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyDataChanged() {
        // Does nothing until setListData has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyState(boolean showEmpty, boolean noMoreData) {
        // For example, (true, true) shows the empty layout, turns load-more off and shows the
        // footer once an adapter exists, while (false, false) hides the empty layout and keeps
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
        // The first call builds the adapter on the given list, and later calls ignore their
        // argument and only notify, so new rows appear only if they were put into the list passed
        // first.
        if (adapter == null) {
            adapter = new CollectionChargeListAdapter(getViewContext(), dataList);
            binding.layoutList.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
