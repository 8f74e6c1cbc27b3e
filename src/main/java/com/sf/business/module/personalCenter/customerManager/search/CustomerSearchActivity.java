/*
 * Runs the customer search screen, made up of a search box, a pull-to-refresh result list and a
 * back icon, while the presenter does all querying and calls back through CustomerSearchView.
 * onCreate binds the layout before initView. initView focuses the box, shows the keyboard shortly
 * afterwards and wires search, refresh and load-more to the presenter. Only then does it call
 * onViewReady, so the presenter can hand over the result list. Results go through one adapter,
 * created on the first showCustomers call and redrawn by refreshList.
 */
package com.sf.business.module.personalCenter.customerManager.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.business.module.adapter.CustomerManagerAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCustomerSearchBinding;

import app.util.ActivityRouter;
import app.util2.ViewUtils;
import app.shared.MainHandler;

import java.util.List;

public class CustomerSearchActivity extends BaseMvpActivity<CustomerSearchPresenterBase> implements CustomerSearchView {

    private ActivityCustomerSearchBinding binding;
    /**
     * Null until showCustomers runs; refreshList and showEmptyState skip it while it is null.
     */
    private CustomerManagerAdapter adapter;

    private void initView() {
        // The search icon acts as back: it hides the keyboard first, then closes the screen.
        binding.searchImageView.setOnClickListener(view -> {
            ViewUtils.hideKeyboard(binding.searchInputView.getEtInput());
            finish();
        });
        binding.searchInputView.getEtInput().requestFocus();
        // The keyboard is shown 300 ms after focus is requested rather than right away.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.showKeyboard(binding.searchInputView.getEtInput());
            }
        }, 300L);
        // actionId and keyword go straight to the presenter, which acts only on action 1.
        binding.searchInputView.setSearchTextListener((actionId, keyword) -> mPresenter.onSearch(actionId, keyword));
        binding.refreshListBinding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        binding.refreshListBinding.recyclerView.addItemDecoration(decoration);
        binding.refreshListBinding.refreshLayout.setEnableRefresh(true);
        binding.refreshListBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                mPresenter.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                mPresenter.onLoadMore();
            }
        });
        // Called last so every listener is in place before the presenter starts.
        mPresenter.onViewReady(getIntent());
    }

    /**
     * Starts the screen through ActivityRouter with no extras; onViewReady receives this intent
     * but doesn't read it.
     */
    public static void onStartActivity(Context context) {
        Intent intent = new Intent(context, CustomerSearchActivity.class);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    protected CustomerSearchPresenterBase createPresenter() {
        return new CustomerSearchPresenter();
    }

    @Override
    public void finishRefreshing() {
        binding.refreshListBinding.refreshLayout.finishRefresh();
        binding.refreshListBinding.refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyState(boolean isEmpty, boolean hasNoMoreData) {
        binding.refreshListBinding.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // A short page disables load-more and turns on the adapter footer.
        binding.refreshListBinding.refreshLayout.setEnableLoadMore(!hasNoMoreData);
        if (null != adapter) {
            adapter.setShowFooter(hasNoMoreData);
        }
    }

    @Override
    public void autoRefresh() {
        binding.refreshListBinding.refreshLayout.autoRefresh();
    }

    @Override
    public void showStatistics(String lastTotalCount, String currentPageCount) {
    }

    @Override
    public void showCustomers(List<CustomerInfoEntity> customers) {
        // Only the first call builds the adapter; later changes to the same list are redrawn
        // through refreshList.
        if (adapter == null) {
            this.adapter = new CustomerManagerAdapter(this, customers);
            adapter.setListener((position, type, entity) -> mPresenter.onCustomerClick(position, entity));
            binding.refreshListBinding.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before initView, which reads it throughout.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_customer_search);
        initView();
    }
}
