/*
 * Fragment that shows a paged list of work messages with pull-to-refresh and load-more. It
 * forwards gestures and item taps to its presenter, which calls back through the view interface to
 * show the list, stop the spinners and toggle the empty state. The adapter is created on the first
 * showList call and reused after that. A refresh starts each time the fragment becomes visible
 * after being hidden.
 */
package com.sf.business.module.home.workbench.messageWorkBench.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.business.module.adapter.WorkMessageAdapter;
import com.sf.business.module.data.WorkMessageEntity;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.LayoutRefreshListBinding;

import java.util.List;

public class WorkMessageFragment extends BaseMvpFragment<WorkMessageFragmentPresenter> implements WorkMessageFragmentView {

    private LayoutRefreshListBinding binding;
    /**
     * Null until the first showList call; the notify methods skip their work while it is null.
     */
    private WorkMessageAdapter adapter;

    @Override
    protected void initData(Bundle bundle) {
        // Fragment arguments go to the presenter, which decides what the list loads.
        presenter.parseArguments(getArguments());
    }

    @Override
    protected void initView(View view) {
        binding.rvList.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        // Adds 30 units of vertical spacing between rows.
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration(RecyclerView.VERTICAL, 30);
        binding.rvList.addItemDecoration(decoration);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
        binding.refreshLayout.setEnableRefresh(true);
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_refresh_list, container, false);
        binding = DataBindingUtil.bind(view);
        return binding.getRoot();
    }


    @Override
    public void notifyItemChanged(int position) {
        if (adapter != null) {
            // A range of one item starting at position, which is the same as a single-item change.
            adapter.notifyItemRangeChanged(position, 1);
        }
    }

    @NonNull
    @Override
    protected WorkMessageFragmentPresenter createPresenter() {
        return new WorkMessageFragmentPresenterImpl();
    }

    @Override
    public void stopRefreshing() {
        binding.refreshLayout.finishRefresh();
        // Both animations are ended, so one call works whether a refresh or a load-more was
        // running.
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyState(boolean visible, boolean canLoadMore) {
        binding.emptyDataLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.tvEmptyDataText.setText("暂无数据");
        // The layout's load-more gesture is enabled exactly when canLoadMore is false, while the
        // adapter footer follows canLoadMore directly.
        binding.refreshLayout.setEnableLoadMore(!canLoadMore);
        if (adapter != null) {
            adapter.setShowFooter(canLoadMore);
        }
    }

    @Override
    public void startRefresh() {
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void showList(List<WorkMessageEntity> items) {
        if (adapter == null) {
            // The adapter keeps the list passed on the first call. Later calls only notify it, so
            // the presenter must keep changing that same list instead of passing a new one.
            adapter = new WorkMessageAdapter(getViewContext(), items);
            adapter.setOnMessageClickListener(new ItemClickListener<WorkMessageEntity>() {
                @Override
                public void onPositionItem(int position, int type, WorkMessageEntity item) {
                    presenter.onItemClick(position, item);
                }
            });
            binding.rvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only with show/hide fragment transactions; becoming visible again triggers
        // autoRefresh, which then reaches the presenter through onRefresh.
        if (!hidden){
            startRefresh();
        }
    }
}
