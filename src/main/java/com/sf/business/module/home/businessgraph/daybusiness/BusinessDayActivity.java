/*
 * Shows one day's business list for a date carried in the "intoData" extra. onCreate binds the
 * layout, then initView sets up the back button, the list and pull-to-refresh, and only then hands
 * the intent to the presenter. The presenter replies through BusinessDayView: it sets the title,
 * passes the model's list to showList, and after each load calls finishRefresh, notifyDataChanged
 * and setEmptyVisible. Pull-to-refresh calls loadIfNeeded, and tapping a row calls openDetail.
 */
package com.sf.business.module.home.businessgraph.daybusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.estation.BusinessExpListBean;
import com.sf.business.module.adapter.BusinessNewDayAdapter;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySimpleListBinding;

import app.util.ActivityRouter;
import app.util2.DateUtils;

import java.util.List;

public class BusinessDayActivity extends BaseMvpActivity<BusinessDayPresenter> implements BusinessDayView {
    private ActivitySimpleListBinding binding;
    private BusinessNewDayAdapter adapter;

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        // CustomLinearLayoutManager is used with vertical orientation and no reversed layout.
        binding.refreshListLayout.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        // The decoration adds spacing of 16 between vertical items.
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(RecyclerView.VERTICAL, 16);
        binding.refreshListLayout.recyclerView.addItemDecoration(itemDecoration);
        binding.refreshListLayout.refreshLayout.setEnableRefresh(true);
        // Paging is off because the day list arrives in a single response, so onLoadMore below is
        // left empty.
        binding.refreshListLayout.refreshLayout.setEnableLoadMore(false);
        binding.refreshListLayout.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The presenter ignores this call while a request is still running, and that
                // running request ends the refresh animation.
                mPresenter.loadIfNeeded();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        // This must run last, because the presenter calls back into the binding and uses the
        // listener set up above.
        mPresenter.handleIntent(getIntent());
    }

    /**
     * Starts this screen for a date in milliseconds, stored under "intoData", the key that
     * handleIntent reads with a default of 0.
     */
    public static void onStart(Context context, long searchDate) {
        Intent intent = new Intent(context, BusinessDayActivity.class);
        intent.putExtra("intoData", searchDate);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    protected BusinessDayPresenter createPresenter() {
        return new BusinessDayPresenterImpl();
    }

    @Override
    public void showTitleDate(long searchDate) {
        // A date of 0 (missing extra) or less leaves the layout's default title; otherwise, for
        // example, March 5 shows as "03月05日".
        if (searchDate > 0) {
            binding.titleView.setTitle(DateUtils.formatMillis(searchDate, "MM月dd日"));
        }
    }

    @Override
    public void finishRefresh() {
        binding.refreshListLayout.refreshLayout.finishRefresh();
        binding.refreshListLayout.refreshLayout.finishLoadMore();
    }

    @Override
    public void setEmptyVisible(boolean visible, boolean enable) {
        // The enable flag is ignored here; only the empty view's visibility changes.
        binding.refreshListLayout.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showList(List<BusinessExpListBean> list) {
        // The adapter is built once, over the model's list object. Later calls change nothing, and
        // new data shows through notifyDataChanged because the model refills that same list in
        // place.
        if (adapter == null) {
            adapter = new BusinessNewDayAdapter(this, list);
            binding.refreshListLayout.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new ItemClickListener<BusinessExpListBean>() {
                @Override
                public void onPositionItem(int type, int position, BusinessExpListBean bean) {
                    mPresenter.openDetail(bean);
                }
            });
        }
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before initView, which reads it straight away.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_simple_list);
        initView();
    }
}
