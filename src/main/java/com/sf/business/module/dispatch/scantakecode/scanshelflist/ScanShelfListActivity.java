/*
 * Shows the stocktaking shelf list in a pull-to-refresh RecyclerView and hands every user action
 * to ScanShelfListPresenter. A pull, or the presenter's call to startRefreshing, asks the
 * presenter to reload. The presenter answers through finishRefreshing and showShelfList. Row
 * actions from the adapter go back to handleTakeAction.
 */
package com.sf.business.module.dispatch.scantakecode.scanshelflist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.ActivityRouter;

import com.sf.business.module.adapter.ScanStockShelfDataListAdapter;
import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityShelfListNewBinding;

import java.util.List;

public class ScanShelfListActivity extends BaseMvpActivity<ScanShelfListPresenter> implements ScanShelfListView {
    private ActivityShelfListNewBinding binding;
    private ScanStockShelfDataListAdapter adapter;

    /**
     * Opens this screen through ActivityRouter without putting any extras on the intent.
     */
    public static void onStart(Context context) {
        Intent intent = new Intent(context, ScanShelfListActivity.class);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shelf_list_new);
        initView();
    }

    @Override
    protected ScanShelfListPresenter createPresenter() {
        return new ScanShelfListPresenterImpl();
    }

    private void initView() {
        // The back arrow on the tab bar closes the screen.
        binding.tabBar.setLeftClickListener(v -> {
            finish();
        });

        binding.shelfRefreshList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration(1, 30);
        binding.shelfRefreshList.recyclerView.addItemDecoration(decoration);
        binding.shelfRefreshList.refreshLayout.setEnableRefresh(true);

        // Only refresh does work here: a pull calls refreshList, which loads from the server and
        // later calls finishRefreshing.
        binding.shelfRefreshList.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                mPresenter.refreshList();
            }
        });
        // Runs after the RecyclerView and listener are set up, so the first showShelfList call
        // finds them ready, even though nothing has been loaded yet.
        mPresenter.initData(getIntent().getExtras());

    }

    @Override
    public void finishRefreshing() {
        // Stops both indicators, so the layout settles whichever one was running.
        binding.shelfRefreshList.refreshLayout.finishRefresh();
        binding.shelfRefreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void startRefreshing() {
        // autoRefresh plays the refresh animation and fires the onRefresh listener above, which
        // starts the load.
        binding.shelfRefreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showShelfList(List<TakeStockShelfBean> list) {
        // The first call builds the adapter from the given list and links row clicks to
        // handleTakeAction. Later calls do not pass the list on and only notify the adapter. The
        // model refills one list object rather than replacing it.
        if (adapter == null) {
            adapter = new ScanStockShelfDataListAdapter(getViewContext(), list);
            adapter.setListener((type, item) -> mPresenter.handleTakeAction(type, item));
            binding.shelfRefreshList.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
