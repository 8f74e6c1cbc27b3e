/*
 * Shows the customer list screen, while the presenter decides what to show and calls back through
 * CustomerManagerView. Pull-to-refresh, load-more, tag taps and row taps are all forwarded to the
 * presenter. The binding is set in createView and read by every other method, so createView must
 * run before initView or initData. initData passes the arguments from newInstance to the
 * presenter. The presenter then picks the layout, may install tag chips, hands over the customer
 * list once and starts a refresh.
 */
package com.sf.business.module.personalCenter.customerManager.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.business.module.adapter.CustomerManagerAdapter;
import com.sf.business.module.adapter.TagAdapter;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentCustomerManagerBinding;

import java.util.List;

public class CustomerManagerFragment extends BaseMvpFragment<CustomerManagerPresenterBase> implements CustomerManagerView {
    /**
     * Created on the first showCustomers call and reused after that; updateAdapterMode checks it
     * for null until then.
     */
    private CustomerManagerAdapter adapter;
    /**
     * Tag chip adapter; it exists only once the presenter calls setTags, which it does for entry
     * type 1.
     */
    private TagAdapter tagAdapter;
    /**
     * Set in createView; every other method dereferences it without a null check.
     */
    private FragmentCustomerManagerBinding binding;

    /**
     * Stores intoType under the key "intoType"; the presenter reads it back with a default of 0.
     */
    public static CustomerManagerFragment newInstance(int intoType) {
        CustomerManagerFragment fragment = new CustomerManagerFragment();
        Bundle args = new Bundle();
        args.putInt("intoType", intoType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setTags(List<SpecialTagEntity> tags, String[] tagNames) {
        // The first call builds the adapter over the given list. Later calls only redraw, because
        // the presenter flips isSelected on the same entity objects and passes the same list back.
        if (tagAdapter == null) {
            // The anonymous subclass only swaps in the item layout used for customer tags.
            tagAdapter = new TagAdapter(getHostActivity(), tags) {
                @Override
                protected int getLayoutId() {
                    return R.layout.adapter_tag_customer_item;
                }
            };
            tagAdapter.setListener(new TagAdapter.OnTagSelectListener() {
                @Override
                public void onTagSelected(int position, SpecialTagEntity entity) {
                    presenter.onTagSelected(position, entity);
                }
            });
            // Tags go into the layout's own recyclerView, which setLayoutType turns into a
            // four-column grid; customers go into the one inside refreshListBinding.
            binding.recyclerView.setAdapter(tagAdapter);
        } else {
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Arguments are null if the fragment was not made through newInstance, and the presenter
        // then keeps intoType 0.
        presenter.onViewReady(getArguments());
    }

    @Override
    protected void initView(View view) {
        binding.refreshListBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        binding.refreshListBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                presenter.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                presenter.onLoadMore();
            }
        });
        binding.refreshListBinding.refreshLayout.setEnableRefresh(true);
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        this.binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_customer_manager, container, false));
        return binding.getRoot();
    }

    @NonNull
    @Override
    protected CustomerManagerPresenterBase createPresenter() {
        return new CustomerManagerPresenter();
    }

    @Override
    public void finishRefreshing() {
        // Both are finished because callers don't know whether a pull or a load-more started the
        // request.
        binding.refreshListBinding.refreshLayout.finishRefresh();
        binding.refreshListBinding.refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmptyState(boolean isEmpty, boolean hasNoMoreData) {
        // isEmpty describes the whole accumulated list, not just the last page.
        binding.refreshListBinding.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.refreshListBinding.emptyTextView.setText("暂无数据");
        // Load-more is switched off once a page comes back short. For example, a 37-row page with
        // a page size of 100 disables it, while exactly 100 rows keeps it on.
        binding.refreshListBinding.refreshLayout.setEnableLoadMore(!hasNoMoreData);
    }

    @Override
    public void autoRefresh() {
        binding.refreshListBinding.refreshLayout.autoRefresh();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void setLayoutType(int intoType) {
        // 0 shows the hint and hides the tag grid, and 1 shows a four-column tag grid. Any other
        // value leaves both views as the layout inflated them.
        switch (intoType) {
            case 0:
                binding.blackHintView.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                break;
            case 1:
                binding.blackHintView.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.recyclerView.setLayoutManager(new CustomGridLayoutManager(getViewContext(), 4));
                break;
        }
    }

    @Override
    public void showCustomers(List<CustomerInfoEntity> customers, int intoType) {
        // Only the first call does anything. Later changes to the list reach the screen through
        // updateAdapterMode, which redraws this same adapter.
        if (adapter == null) {
            this.adapter = new CustomerManagerAdapter(getHostActivity(), customers);
            // intoType is the label type the rows are rendered for; updateAdapterMode changes it
            // when the presenter switches tags.
            adapter.setLabelType(intoType);
            // The click type argument is dropped; only position and entity reach the presenter.
            adapter.setListener((position, type, entity) -> {
                presenter.onCustomerClick(position, entity);
            });
            binding.refreshListBinding.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void updateAdapterMode(int intoType) {
        if (adapter != null) {
            adapter.setLabelType(intoType);
            adapter.notifyDataSetChanged();
        }
    }
}
