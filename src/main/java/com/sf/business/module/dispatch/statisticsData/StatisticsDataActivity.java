/*
 * Shows a paged list of warehouse records for one statistics query, with a title and count taken
 * from the launch extras. The presenter loads pages into the model's list, which this screen's
 * adapter displays, then calls finishRefresh, updateLoadState and notifyDataChanged. Load-more is
 * switched on only while more pages remain.
 */
package com.sf.business.module.dispatch.statisticsData;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.adapter.DispatchManagerListAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityStatisticsDataBinding;

import java.util.List;

public class StatisticsDataActivity extends BaseMvpActivity<StatisticsDataPresenter> implements StatisticsDataView {
	private ActivityStatisticsDataBinding binding;
	private DispatchManagerListAdapter adapter;

	private void initView() {
		binding.titleView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsDataActivity.this.finish();
			}
		});
		binding.layoutRefreshList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
		DividerItemDecoration decoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
		decoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray_3));
		binding.layoutRefreshList.recyclerView.addItemDecoration(decoration);
		// Both gestures start off. updateLoadState turns load-more on when the list is not fully
		// loaded, and refreshes are started by the presenter through startRefreshing.
		binding.layoutRefreshList.refreshLayout.setEnableRefresh(false);
		binding.layoutRefreshList.refreshLayout.setEnableLoadMore(false);
		binding.layoutRefreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
				mPresenter.refresh();
			}

			@Override
			public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
				mPresenter.loadMore();
			}
		});
		// Runs last so the layout and listener exist before the presenter shows the list and
		// starts the first load.
		mPresenter.loadData(getIntent().getExtras());
	}

	@Override
	protected StatisticsDataPresenter createPresenter() {
		return new StatisticsDataPresenterImpl();
	}

	@Override
	public void finishRefresh() {
		binding.layoutRefreshList.refreshLayout.finishRefresh();
		binding.layoutRefreshList.refreshLayout.finishLoadMore();
	}

	@Override
	public void startRefreshing() {
		binding.layoutRefreshList.refreshLayout.autoRefresh();
	}


	@Override
	public void notifyDataChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void updateLoadState(boolean isEmpty, boolean isLoadAll) {
		binding.layoutRefreshList.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		binding.layoutRefreshList.refreshLayout.setEnableLoadMore(!isLoadAll);
		if (adapter != null) {
			adapter.setShowFooter(isLoadAll);
		}
	}

	@Override
	public void showWarehouses(List<WarehouseBean> warehouses) {
		if (adapter == null) {
			adapter = new DispatchManagerListAdapter(getViewContext(), warehouses);
			adapter.setMode(mPresenter.getWarehouseState());
			adapter.setItemClickListener((action, bean) -> mPresenter.handleItemAction(action, bean));
			binding.layoutRefreshList.recyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_statistics_data);
		initView();
	}

	@Override
	public void showTitle(String title, String count) {
		binding.titleView.setTitle(title);
		binding.tvCount.setText(count);
	}

}
