/*
 * Hosts the intercept import screen. The user types waybill codes into a field and sees the
 * imported list in a pull-to-refresh list. Clicks, refresh and load-more gestures go to the
 * presenter, which calls back through the InterceptView methods here to update the count, input,
 * loading state and list. The adapter is built once around the list that the presenter passes to
 * showItems, so later changes reach the screen through refreshList.
 */
package com.sf.business.module.personalCenter.intercept;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.scrowWarehouse.InterceptImportBean;
import com.sf.business.module.adapter.InterceptImportAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityInterceptImportBinding;

import input.filter.MaxLengthFilter;

import java.util.List;

public class InterceptImportActivity extends BaseMvpActivity<InterceptBasePresenter>
        implements InterceptView {
    private InterceptImportAdapter adapter;
    private ActivityInterceptImportBinding binding;

    @Override
    protected InterceptBasePresenter createPresenter() {
        // The screen always uses InterceptPresenter.
        return new InterceptPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intercept_import);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(view -> finish());
        // Stays disabled until the text watcher below sees at least 9 characters.
        binding.tvConfirmImport.setEnabled(false);
        binding.tvConfirmImport.setOnClickListener(v ->
                mPresenter.submit());
        binding.layoutRefreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(),
                LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        binding.layoutRefreshList.recyclerView.addItemDecoration(dividerItemDecoration);

        // Pulling down reloads from the first page; scrolling to the end asks for the next page.
        binding.layoutRefreshList.refreshLayout.setEnableRefresh(true);
        // 列表可以滑动加载
        binding.layoutRefreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadNextPage();
            }
        });

        binding.etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Nine matches the minimum length the presenter's submit checks. The trimmed
                // length includes the newlines between codes.
                boolean enabled = s.toString().trim().length() >= 9;
                binding.tvConfirmImport.setEnabled(enabled);
            }
        });

        MaxLengthFilter maxLengthFilter = new MaxLengthFilter();
        // setFilters replaces any filters set by the layout, leaving only MaxLengthFilter.
        binding.etInput.setFilters(new InputFilter[]{maxLengthFilter});

        binding.tvClearAll.setOnClickListener(v -> mPresenter.clearAll());

        // Runs last, after the listeners are wired, so showItems can attach the adapter to a ready
        // list.
        mPresenter.init(getIntent());
    }

    @Override
    public void showCountText(String text) {
        binding.tvCount.setText(text);
    }

    @Override
    public void clearInput() {
        binding.etInput.getText().clear();
    }

    @Override
    public void stopLoading() {
        // Both calls are made, so whichever kind of loading is running stops.
        binding.layoutRefreshList.refreshLayout.finishRefresh();
        binding.layoutRefreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshList() {
        // Before showItems has built the adapter, this call does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateListState(boolean emptyVisible, boolean noMore) {
        binding.layoutRefreshList.emptyView.setVisibility(emptyVisible ? View.VISIBLE : View.GONE);

        // noMore turns off load-more and turns on the adapter's footer.
        binding.layoutRefreshList.refreshLayout.setEnableLoadMore(!noMore);
        if (adapter != null) {
            adapter.setShowFooter(noMore);
        }
    }

    @Override
    public void startRefreshing() {
        // autoRefresh fires the onRefresh listener above, which calls the presenter's refresh.
        binding.layoutRefreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showItems(List<InterceptImportBean> items) {
        // The adapter is built only once, around the list instance it first receives; later calls
        // with another list are ignored.
        if (adapter == null) {
            adapter = new InterceptImportAdapter(InterceptImportActivity.this, items);
            // Any item click is sent as a delete. InterceptPresenter ignores the position and
            // deletes by item.
            adapter.setOnItemClickListener((position, type, o) -> mPresenter.deleteItem(position, o));
            binding.layoutRefreshList.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public String getInputText() {
        // Returns the text trimmed, so leading and trailing blank lines are not counted.
        return binding.etInput.getText().toString().trim();
    }
}
