/*
 * Shows a paged list of finance flow records and hands every list gesture to its presenter.
 * initView lays out the recycler view and refresh layout, installs the refresh and load-more
 * listener, then calls loadData with the intent extras. The presenter answers through the
 * FinanceFlowView methods below. The first showFlows call builds the adapter around the list the
 * presenter passes. After that, refreshList and updateListState only tell that adapter to redraw
 * and switch the refresh layout's load-more and empty states.
 */
package com.sf.business.module.personalCenter.finance.flow;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.finance.FinanceFlowBean;
import com.sf.business.module.adapter.FinanceFlowAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityFinanceFlowBinding;

import java.util.List;

public class FinanceFlowActivity extends BaseMvpActivity<FinanceFlowPresenter> implements FinanceFlowView {

    private FinanceFlowAdapter adapter;
    private ActivityFinanceFlowBinding binding;

    private void initView() {
        // The day filter inside the shared top layout is not used on this screen.
        binding.topDayLayout.dayFilterLayout.setVisibility(View.GONE);
        binding.titleView.setLeftClickListener(v -> finish());
        binding.refreshListLayout.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        binding.refreshListLayout.recyclerView.addItemDecoration(dividerItemDecoration);
        // Only refresh is switched on here; load-more is switched on or off later by
        // updateListState, once a page has arrived.
        binding.refreshListLayout.refreshLayout.setEnableRefresh(true);
        binding.refreshListLayout.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });
        // This must come last: the binding and the refresh listener have to exist before the
        // presenter starts a fetch whose results touch them.
        mPresenter.loadData(getIntent().getExtras());
    }

    @Override
    protected FinanceFlowPresenter createPresenter() {
        return new FinanceFlowPresenterImpl();
    }

    @Override
    public void finishRefresh() {
        // Both indicators are stopped because the same callback ends refresh fetches and load-more
        // fetches alike.
        binding.refreshListLayout.refreshLayout.finishRefresh();
        binding.refreshListLayout.refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshList() {
        // The adapter is still null until showFlows has run, so nothing is notified before then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateListState(boolean isEmpty, boolean isAll) {
        // isAll true turns off load-more, so the user can't pull for a page past the last one, and
        // shows the adapter's footer.
        binding.refreshListLayout.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.refreshListLayout.refreshLayout.setEnableLoadMore(!isAll);
        if (adapter != null) {
            adapter.setShowFooter(isAll);
        }
    }

    @Override
    public void startRefreshing() {
        binding.refreshListLayout.refreshLayout.autoRefresh();
    }

    @Override
    public void showFlows(List<FinanceFlowBean> flows) {
        // The adapter is built only once, around the list the presenter passes; later calls just
        // ask it to redraw.
        if (adapter == null) {
            this.adapter = new FinanceFlowAdapter(getViewContext(), flows);
            binding.refreshListLayout.recyclerView.setAdapter(adapter);
        }else {
            //刷新集合
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTitle(String title) {
        binding.titleView.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to be set before initView, because every step there goes through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_finance_flow);
        initView();
    }
}
