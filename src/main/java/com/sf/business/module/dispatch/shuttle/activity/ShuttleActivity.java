/*
 * Shows the shuttle task list with pull-to-refresh and paged loading, plus buttons that open the
 * scan, send and guide screens. onCreate binds the layout, then initView wires the buttons and
 * refresh listeners and finally calls the presenter's handleIntent. That call reaches refreshList,
 * which auto-refreshes the layout and so triggers onRefresh and the presenter's refresh. Results
 * come back through showShuttleTasks, onRefreshFinished and updateListState. The adapter is built
 * on the first showShuttleTasks; later calls only notify it. The list passed on those later calls
 * is not handed to the adapter, and the presenter always supplies the model's single list, which
 * the model updates in place.
 */
package com.sf.business.module.dispatch.shuttle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.shuttle.ShuttleTaskBean;
import com.sf.business.module.adapter.ShuttleTaskAdapter;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.dispatch.shuttle.scanCodeSend.ScanCodeShuttleActivity;
import com.sf.business.module.dispatch.shuttle.singleshuttle.ShuttleScanSingleActivity;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityShuttleBinding;

import app.util.ActivityRouter;

import java.util.List;

/**
 * <p>穿梭车任务</p>
 */
public class ShuttleActivity extends BaseMvpActivity<ShuttleActivityPresenter> implements ShuttleActivityView {
    /**
     * Set in onCreate before initView runs, since every listener setup below dereferences it.
     */
    private ActivityShuttleBinding binding;
    /**
     * Null until the first showShuttleTasks call; updateListState checks for null before touching
     * it.
     */
    private ShuttleTaskAdapter adapter;

    private void initView() {
        binding.backImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });
        binding.scanButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The cast needs getViewContext to return an Activity.
                ScanCodeShuttleActivity.startActivity((Activity) getViewContext());
            }
        });
        binding.dispatchButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {

            }
        });
        binding.sendButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ShuttleScanSingleActivity.startActivity((Activity) getViewContext(), null, 2);
            }
        });
        binding.guideText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(getViewContext(), WebActivity.class);
                // Passes the shuttle clause page to WebActivity under the "intoData" key.
                intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.SHUTTLE));
                ActivityRouter.startRoutedActivity(getViewContext(), intent);
            }
        });
        binding.refreshList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        // Load-more is switched on or off later by updateListState, depending on how full the last
        // page was.
        binding.refreshList.refreshLayout.setEnableRefresh(true);
        binding.refreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The presenter ignores this call while a request is already running.
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadNextPage();
            }
        });
        // Must come after the refresh listener is set. It leads to autoRefresh, whose onRefresh
        // callback starts the first page load.
        mPresenter.handleIntent(getIntent());
    }

    public static void startActivity(Context context) {
        ActivityRouter.startRoutedActivity(context, new Intent(context, ShuttleActivity.class));
    }

    @Override
    protected ShuttleActivityPresenter createPresenter() {
        return new ShuttleActivityPresenterImpl();
    }

    @Override
    public void onRefreshFinished() {
        // Both are finished because this single callback ends either a pull-to-refresh or a
        // load-more.
        binding.refreshList.refreshLayout.finishRefresh();
        binding.refreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void updateListState(boolean isEmpty, boolean isSuccess) {
        // isEmpty shows the empty view. The second flag is true when the last page held fewer
        // items than the page size: with a size of 50, a page of 30 disables load-more and shows
        // the adapter's footer.
        binding.refreshList.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.refreshList.refreshLayout.setEnableLoadMore(!isSuccess);
        if (adapter != null){
            adapter.setShowFooter(isSuccess);
        }
    }

    @Override
    public void refreshList() {
        binding.refreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showShuttleTasks(List<ShuttleTaskBean> shuttleTaskBeanList) {
        // The first call creates the adapter and maps a task's primary click to TYPE_CALL and its
        // secondary click to TYPE_DETAIL.
        if (adapter == null) {
            adapter = new ShuttleTaskAdapter(getViewContext(), shuttleTaskBeanList);
            adapter.setListener(new ShuttleTaskAdapter.OnTaskClickListener() {
                @Override
                public void onTaskClick(ShuttleTaskBean bean) {
                    mPresenter.handleTaskAction(ShuttleActivityPresenter.TYPE_CALL, bean);
                }

                @Override
                public void onTaskSecondaryClick(ShuttleTaskBean bean) {
                    mPresenter.handleTaskAction(ShuttleActivityPresenter.TYPE_DETAIL, bean);
                }
            });
            binding.refreshList.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shuttle);
        setStatusBarColor(R.color.auto_blue_272B33, false);
        initView();
    }
}
