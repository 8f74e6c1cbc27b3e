/*
 * One page of the detail pager: a pull-to-refresh list of warehouse records for one brand, day and
 * type (0 in, 1 out, 2 return), with a summary count line above it. newInstance stores the
 * arguments, and initData gives them to the presenter. The presenter shows the model's list and
 * then asks for an auto refresh. Pull gestures call the presenter's refresh or loadMore, and
 * results come back through finishLoading, updateEmptyState, refreshAdapter and showSummary. The
 * adapter is made once, on the first showList call, and is only notified after that.
 */
package com.sf.business.module.dispatch.statisticsData.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.estation.BusinessExpListBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsByExpress;
import com.sf.business.module.adapter.DispatchManagerListAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentStatisticsDataBinding;

import app.util2.DateUtils;

import java.util.List;

public class StatisticsExpFragmentFragment extends BaseMvpFragment<StatisticsFragmentPresenter> implements StatisticsFragmentView {

    private FragmentStatisticsDataBinding binding;
    private DispatchManagerListAdapter adapter;

    /**
     * These keys and the type index must match what the presenter's handleArguments reads.
     */
    public static StatisticsExpFragmentFragment newInstance(int type, BusinessExpListBean expListBean, long timeMillis) {
        StatisticsExpFragmentFragment fragment = new StatisticsExpFragmentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intoData", expListBean);
        bundle.putLong("intoData2", timeMillis);
        bundle.putInt("intoType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // handleArguments calls showList and startRefreshing, which both use binding, so binding
        // must already be set when this runs.
        presenter.handleArguments(getArguments());
    }

    @Override
    protected void initView(View rootView) {
        binding.refreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(
                getViewContext(), RecyclerView.VERTICAL, false));
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(
                RecyclerView.VERTICAL, 2);
        binding.refreshList.recyclerView.addItemDecoration(itemDecoration);

        binding.refreshList.refreshLayout.setEnableRefresh(true);

        // Both gestures go to the presenter, which ends the spinner through finishLoading when the
        // request succeeds or fails.
        binding.refreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });

        binding.refreshList.refreshLayout.setEnableRefresh(true);
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_statistics_data, container, false);
        binding = (FragmentStatisticsDataBinding) DataBindingUtil.bind(rootView);
        return binding.getRoot();
    }

    @Override
    @NonNull
    protected StatisticsFragmentPresenter createPresenter() {
        return new StatisticsFragmentPresenterImpl();
    }

    @Override
    public void showSummary(WarehouseStatisticsByExpress item, long timeMillis, int type) {
        // Any type other than 0 to 2 keeps the "入库" label.
        String title = "入库";
        switch (type) {
            case 0:
                title = "入库";
                break;
            case 1:
                title = "出库";
                break;
            case 2:
                title = "退回";
                break;
        }

        if (item != null) {
            // Writes the day as "MM月dd日", then the label, then the amount in brackets; for example
            // type 1 with amount 12 gives the day followed by 出库(12). A null item leaves the
            // previous text.
            binding.tvCount.setText(String.format("%s%s(%s)", DateUtils.formatMillis(timeMillis, "MM月dd日"), title, item.amount));
        }
    }

    @Override
    public void finishLoading() {
        binding.refreshList.refreshLayout.finishRefresh();
        // Both are finished because this one callback ends either kind of load.
        binding.refreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateEmptyState(boolean isEmpty, boolean isLoadAll) {
        binding.refreshList.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // Once everything is loaded, load-more is switched off and the adapter shows its footer.
        binding.refreshList.refreshLayout.setEnableLoadMore(!isLoadAll);
        if (adapter != null) {
            adapter.setShowFooter(isLoadAll);
        }
    }

    @Override
    public void startRefreshing() {
        binding.refreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showList(List<WarehouseBean> data) {
        if (adapter == null) {
            // The adapter is built on the list object passed the first time; later calls only
            // notify, so new rows must go into that same list.
            adapter = new DispatchManagerListAdapter(getViewContext(), data);
            // The adapter mode comes from the page type through the presenter's getWarehouseState.
            adapter.setMode(presenter.getWarehouseState());
            adapter.setItemClickListener((action, item) -> presenter.handleItemAction(action, item));
            binding.refreshList.recyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }
}
