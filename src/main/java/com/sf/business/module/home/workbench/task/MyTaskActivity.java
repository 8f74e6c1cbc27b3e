/*
 * Shows the station's tasks as a paged list with pull-to-refresh and passes user actions to the
 * presenter. onCreate binds the layout, and initView wires the list and the refresh callbacks. It
 * then has the presenter hand over its task list, and the presenter drives the screen afterwards
 * through the MyTaskView callbacks. The adapter is built once around the model's own list, so each
 * new page only needs refreshList to redraw.
 */
package com.sf.business.module.home.workbench.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.home.MyTaskBean;
import com.sf.business.module.adapter.MyWorkTaskAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityMyTaskBinding;

import app.util.ActivityRouter;

import java.util.List;

public class MyTaskActivity extends BaseMvpActivity<MyTaskPresenter> implements MyTaskView {
    private ActivityMyTaskBinding binding;
    private MyWorkTaskAdapter adapter;

    /**
     * Opens this screen through ActivityRouter with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        ActivityRouter.startRoutedActivity(context, new Intent(context, MyTaskActivity.class));
    }

    @Override
    protected MyTaskPresenter createPresenter() {
        return new MyTaskPresenterImpl();
    }

    /**
     * Must run after the binding is set in onCreate, because every step reads views from it, and
     * mPresenter must already exist for the listeners and the final call.
     */
    private void initView() {
        binding.titleView.setLeftClickListener((v) -> finish());
        // The layout is shared with the waiting-returns screen, whose list is the other include.
        binding.layoutRefreshList.getRoot().setVisibility(View.GONE);
        binding.listLayout.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        RecyclerViewItemDecoration spaceDecoration = new RecyclerViewItemDecoration(1, 32);
        binding.listLayout.recyclerView.addItemDecoration(spaceDecoration);

        binding.listLayout.refreshLayout.setEnableRefresh(true);
        // a: pull to refresh, c: load the next page
        binding.listLayout.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                mPresenter.refreshTasks();
            }
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                mPresenter.loadNextPage();
            }
        });
        // Only gives the adapter its list and starts no network load; the first load comes from
        // the refresh the presenter triggers in onStart.
        mPresenter.restoreTasks(getIntent());
    }

    @Override
    public void finishRefreshing() {
        // Both indicators are stopped because one success or failure path ends either a
        // pull-to-refresh or a load-more, and the view does not track which one started it.
        binding.listLayout.refreshLayout.finishRefresh();
        binding.listLayout.refreshLayout.finishLoadMore();
    }

    /**
     * Load-more is turned off once a short last page arrives, and the adapter footer shows at that
     * point; the null check covers calls made before setTasks.
     */
    @Override
    public void setLoadState(boolean isEmpty, boolean isAllLoaded) {
        binding.listLayout.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.listLayout.refreshLayout.setEnableLoadMore(!isAllLoaded);
        if (adapter != null) {
            adapter.setShowFooter(isAllLoaded);
        }
    }

    @Override
    public void autoRefresh() {
        binding.listLayout.refreshLayout.autoRefresh();
    }

    /**
     * Only the first call builds the adapter and later calls are ignored, so the first list passed
     * must be the one the presenter keeps filling. Item clicks go back to the presenter with their
     * topic and task positions.
     */
    @Override
    public void setTasks(List<MyTaskBean> list) {
        if (adapter == null) {
            adapter = new MyWorkTaskAdapter(this, list);
            adapter.setListener((topicPos, taskPos, bean) -> mPresenter.onTaskClick(topicPos, taskPos, bean));
            binding.listLayout.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_task);
        initView();
    }
}
