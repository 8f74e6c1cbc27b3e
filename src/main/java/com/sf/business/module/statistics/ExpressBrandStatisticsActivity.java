/*
 * Shows escrow warehouse statistics grouped either by express brand or by date, as the view side
 * of an MVP trio with ExpressBrandStatisticsPresenterImpl and its model. onCreate binds the layout
 * and hands the launching Intent to the presenter. The presenter fetches the data and calls back
 * showStatistics, setEmptyVisible and showSubtitle. A tap on a row goes back to the presenter's
 * onItemClick.
 */
package com.sf.business.module.statistics;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsByExpress;
import com.sf.business.module.adapter.ExpressBrandStatisticsAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityExpressBrandStatisticsBinding;

import java.util.List;

public class ExpressBrandStatisticsActivity extends BaseMvpActivity<ExpressBrandStatisticsPresenter> implements ExpressBrandStatisticsView {

    private ActivityExpressBrandStatisticsBinding binding;
    private ExpressBrandStatisticsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initView, which reaches every view through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_express_brand_statistics);
        initView();
    }

    @Override
    protected ExpressBrandStatisticsPresenter createPresenter() {
        return new ExpressBrandStatisticsPresenterImpl();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.refreshListLayout.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));

        // Both pull gestures are off because the list is fetched once from the Intent's request
        // and has no paging.
        binding.refreshListLayout.refreshLayout.setEnableRefresh(false);
        binding.refreshListLayout.refreshLayout.setEnableLoadMore(false);

        // This runs after super.onCreate, where mPresenter is expected to be ready, and it starts
        // the only data load of the screen.
        mPresenter.loadIntentData(getIntent());
    }

    @Override
    public void showSubtitle(String text) {
        binding.countView.setText(text);
    }

    @Override
    public void showStatistics(List<WarehouseStatisticsByExpress.Entity> dataList) {
        // Each call builds a new adapter and replaces any earlier one. The clickId argument is
        // ignored, so any click on a row passes that row to the presenter.
        adapter = new ExpressBrandStatisticsAdapter(this, dataList);
        adapter.setOnItemClickListener((position, clickId, data) -> mPresenter.onItemClick(position, data));
        binding.refreshListLayout.recyclerView.setAdapter(adapter);
    }

    @Override
    public void setEmptyVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden empty view takes no layout space.
        binding.refreshListLayout.emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
