/*
 * Hosts the courier list screen as a passive view. onCreate inflates the data-bound layout. It
 * then wires the title bar, the add button, pull-to-refresh and three status tabs, and hands the
 * launch intent to the presenter. The presenter owns paging, tab state and the shared courier
 * list, and drives the screen back through the CourierManagerView callbacks implemented here. User
 * actions go out as presenter calls, and results come back as tab highlighting, spinner stops,
 * empty or footer state and adapter redraws.
 */
package com.sf.business.module.personalCenter.courier;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.business.module.adapter.CourierManagerAdapter;
import com.sf.business.module.personalCenter.personalSetting.qrCode.addcurrier.AddCurrierCodeActivity;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCourierManagerBinding;
import com.sf.tracer.ClickTracer;

import app.analytics.EventTracker;
import app.util2.ViewUtils;

import java.util.List;

//合作快递员管理
public class CourierManagerActivity extends BaseMvpActivity<CourierManagerPresenter> implements CourierManagerView {

    /**
     * Created once, in the first showCouriers call, and null until then, so the methods that touch
     * it check for null first.
     */
    private CourierManagerAdapter adapter;
    private ActivityCourierManagerBinding binding;

    @ClickTracer
    private void onRightClick() {
        mPresenter.openCooperativeWeb();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.titleView.setRightClickListener(v -> CourierManagerActivity.this.onRightClick());

        binding.bottomOneBinding.addButton.setText("添加快递员");
        binding.bottomOneBinding.addButton.setOnClickListener(v -> {
            EventTracker.trackMenuClick("快递员管理-添加快递员");
            AddCurrierCodeActivity.onStartActivity(this);
        });

        binding.refreshListBinding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        binding.refreshListBinding.recyclerView.addItemDecoration(new RecyclerViewItemDecoration(1, ViewUtils.getDimenPixelSize(R.dimen.dp_14)));

        binding.refreshListBinding.refreshLayout.setEnableRefresh(true);
        // Pull-down reloads page one of the current tab and pull-up asks for the following page;
        // the presenter picks which status and cache these apply to.
        binding.refreshListBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadNextPage();
            }
        });

        // These strings are also the presenter's switch cases and the model's cache keys, so they
        // must match those exactly.
        binding.waitAuditTab.setOnClickListener(v -> mPresenter.switchStatus("wait_audit"));
        binding.inCooperationTab.setOnClickListener(v -> mPresenter.switchStatus("in_cooperation"));
        binding.terminatedTab.setOnClickListener(v -> mPresenter.switchStatus("terminated"));

        // Kept last because the presenter at once calls back into showCouriers, setTabSelected and
        // autoRefresh, which need every listener and the layout manager already in place.
        mPresenter.handleIntent(getIntent());//列表显示、数据加载
    }

    @Override
    protected CourierManagerPresenter createPresenter() {
        return new CourierManagerPresenterImpl();
    }

    @Override
    public void setTabSelected(boolean waitAuditSelected, boolean inCooperationSelected, boolean terminatedSelected) {
        binding.waitAuditTab.setSelected(waitAuditSelected);
        binding.inCooperationTab.setSelected(inCooperationSelected);
        binding.terminatedTab.setSelected(terminatedSelected);
    }

    @Override
    public void finishLoading() {
        // Both are stopped because the presenter reports completion without saying whether a
        // pull-down or a pull-up started the load.
        binding.refreshListBinding.refreshLayout.finishRefresh();
        binding.refreshListBinding.refreshLayout.finishLoadMore();
    }

    @Override
    public void showListState(boolean isEmpty, boolean isLoadAll) {
        if (isEmpty) {
            binding.refreshListBinding.emptyLayout.setVisibility(View.VISIBLE);
            binding.refreshListBinding.emptyText.setText("暂无合作快递员");
        } else {
            binding.refreshListBinding.emptyLayout.setVisibility(View.GONE);
        }
        // Once every page is loaded, pull-up is turned off and the adapter shows its footer
        // instead; isLoadAll true gives load-more disabled and footer shown.
        binding.refreshListBinding.refreshLayout.setEnableLoadMore(!isLoadAll);
        if (adapter != null) {
            adapter.setShowFooter(isLoadAll);
        }
    }

    @Override
    public void autoRefresh() {
        binding.refreshListBinding.refreshLayout.autoRefresh();
    }

    @Override
    public void showCouriers(List<CourierInfoBean> couriers) {
        // Later calls are ignored, so new data reaches the screen only through notifyDataChanged
        // after the presenter updates the model's list.
        if (adapter == null) {
            adapter = new CourierManagerAdapter(this, couriers);
            adapter.setListener((position, type, bean)
                    -> mPresenter.onCourierClick(position, bean));
            binding.refreshListBinding.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void notifyDataChanged() {
        final RecyclerView.Adapter _adapter = adapter;
        if (_adapter != null) {
            _adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before initView, which dereferences it on its first line.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_courier_manager);
        initView();
    }
}
