/*
 * Hosts the address-book list screen. It wires the title back button, the add button, the search
 * box and the pull-to-refresh list to an AddressManagerPresenter, and carries out the presenter's
 * display calls through the data binding. onCreate inflates the binding, configures the views and
 * then hands the launch intent to the presenter. Refresh and load-more gestures go to the
 * presenter, which queries, updates the model's list and calls back finishRefreshing,
 * updateEmptyState and refreshAdapter. The list adapter is built the first time showAddressList
 * runs and is reused afterwards.
 */
package com.sf.business.module.send.address.manager;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.business.module.adapter.CustomerAddressAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddressManagerBinding;

import app.util2.ViewUtils;

import java.util.List;

public class AddressManagerActivity extends BaseMvpActivity<AddressManagerPresenter> implements AddressManagerView {
    private ActivityAddressManagerBinding binding;
    private CustomerAddressAdapter addressAdapter;

    /**
     * handleIntent runs last because the presenter calls showAddressList from it, and the recycler
     * view needs its layout manager and listeners in place first.
     */
    private void initView() {
        binding.titleView.setLeftClickListener(l -> finish());

        binding.layoutBottomOne.tvAddNew.setText("新增地址");
        binding.layoutBottomOne.tvAddNew.setSelected(true);
        binding.layoutBottomOne.tvAddNew.setOnClickListener(v -> {
            mPresenter.addNewAddress();
        });

        binding.searchInputView.setSearchTextListener((searchType, searchStr) -> mPresenter.search(searchType, searchStr));

        binding.layoutRefreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), 1, false));
        binding.layoutRefreshList.recyclerView.addItemDecoration(new RecyclerViewItemDecoration(1,
                ViewUtils.getDimenPixelSize(R.dimen.dp_12)));

        // Only pull-down refresh is switched on here; load more is enabled or disabled later by
        // updateEmptyState, from the size of each loaded page.
        binding.layoutRefreshList.refreshLayout.setEnableRefresh(true);
        binding.layoutRefreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });

        mPresenter.handleIntent(getIntent());
    }

    //*************************************************************************************************
    //******* AddressManager View
    //*************************************************************************************************


    @Override
    protected AddressManagerPresenter createPresenter() {
        return new AddressManagerPresenterImpl();
    }


    /**
     * Both are ended because the caller does not say whether a refresh or a load more was in
     * progress.
     */
    @Override
    public void finishRefreshing() {
        binding.layoutRefreshList.refreshLayout.finishRefresh();
        binding.layoutRefreshList.refreshLayout.finishLoadMore();
    }

    /**
     * addressAdapter stays null until showAddressList has run, so a call before that does nothing.
     */
    @Override
    public void refreshAdapter() {
        if (addressAdapter != null) {
            addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateEmptyState(boolean empty, boolean noLoadMore) {
        // noLoadMore is true when the last page held fewer than 50 rows. For example, 30 rows
        // disables load more and shows the footer, while a full 50 leaves load more enabled.
        binding.layoutRefreshList.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.layoutRefreshList.refreshLayout.setEnableLoadMore(!noLoadMore);

        if (addressAdapter != null) {
            addressAdapter.setShowFooter(noLoadMore);
        }
    }

    @Override
    public void autoRefresh() {
        binding.layoutRefreshList.refreshLayout.autoRefresh();
    }

    /**
     * The first call builds the adapter on the given list and routes each item's (action, bean) to
     * onItemAction. Later calls are ignored, so new data has to go into that same list and be
     * shown with refreshAdapter.
     */
    @Override
    public void showAddressList(List<CustomerAddressBean> data) {
        if (addressAdapter == null) {
            addressAdapter = new CustomerAddressAdapter(this, data);
            addressAdapter.setListener((action, bean) -> mPresenter.onItemAction(action, bean));
            binding.layoutRefreshList.recyclerView.setAdapter(addressAdapter);
        }
    }

    //*************************************************************************************************
    //******* activity 基类实现及基操作
    //*************************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before initView, which reaches every view through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_address_manager);
        initView();
    }



}
