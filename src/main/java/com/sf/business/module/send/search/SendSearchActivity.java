/*
 * Shows a searchable, paged list of send orders driven by SendSearchPresenter. A search from the
 * tvSearch button, or from the search view's type-1 callback, stores the keyword in the presenter,
 * which then calls autoRefresh. The refresh layout's refresh and load-more callbacks call
 * refreshFirstPage and loadNextPage. The presenter answers through finishRefresh, updateListState
 * and refreshList. The model's order list reaches showOrders once, item taps go straight to
 * onItemAction, and the static onStart launches the screen with a type.
 */
package com.sf.business.module.send.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.module.adapter.SendTaskAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySendOrderSearchBinding;

import app.util.ActivityRouter;
import app.util2.ViewUtils;

import java.util.List;

public class SendSearchActivity extends BaseMvpActivity<SendSearchBasePresenter> implements SendSearchView {

    private ActivitySendOrderSearchBinding binding;
    private SendTaskAdapter adapter;

    private void search(String keyword) {
        // An empty or null keyword only shows a toast; nothing is sent to the presenter and the
        // keyboard stays open.
        if (TextUtils.isEmpty(keyword)) {
            showToastMessage("\u8bf7\u5148\u8f93\u5165\u5185\u5bb9");
        } else {
            mPresenter.onSearchKeyword(binding.tvSearch.getText().toString().trim(), keyword);
            ViewUtils.hideKeyboard(binding.searchView.getEtInput());
            binding.searchView.getEtInput().clearFocus();
        }
    }

    private void initView() {
        binding.ivBack.setOnClickListener((view) -> {
            binding.searchView.getEtInput().clearFocus();
            ViewUtils.hideKeyboard(binding.searchView.getEtInput());
            finish();
        });

        binding.listLayout.recyclerView.setLayoutManager(new LinearLayoutManager(this.getViewContext(), RecyclerView.VERTICAL, false));
        binding.tvSearch.setOnClickListener((view) -> {
            String keyword = binding.searchView.getText();
            search(keyword);
        });
        // Pull-to-refresh is always on, while load-more is switched on or off by updateListState
        // after each page.
        binding.listLayout.refreshLayout.setEnableRefresh(true);
        binding.listLayout.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refreshFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadNextPage();
            }
        });
        binding.searchView.setSearchTextListener((type, content) -> {
            if (type == 1) {
                search(content);
            }
        });

        binding.searchView.getEtInput().requestFocus();
        // Called last, so binding and the list's layout manager are ready before the presenter
        // calls showOrders.
        mPresenter.onIntentReceived(getIntent());
    }

    /**
     * The given type becomes the "intoType" extra, which the presenter passes to the model to
     * choose which list query runs.
     */
    public static void onStart(Context context, int type) {
        Intent intent = new Intent(context, SendSearchActivity.class);
        intent.putExtra("intoType", type);
        ActivityRouter.startRoutedActivity(context,intent);
    }

    @Override
    protected SendSearchBasePresenter createPresenter() {
        return new SendSearchPresenter();
    }

    @Override
    public void finishRefresh() {
        binding.listLayout.refreshLayout.finishRefresh();
        binding.listLayout.refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateListState(boolean viewEmpty, boolean loadEnd) {
        binding.listLayout.emptyView.setVisibility(viewEmpty ? View.VISIBLE : View.GONE);
        // On the last page load-more is turned off and the adapter gets setShowFooter(true); a
        // later full page of results turns load-more back on.
        binding.listLayout.refreshLayout.setEnableLoadMore(loadEnd ? false : true);
        if (adapter != null) {
            adapter.setShowFooter(loadEnd);
        }
    }

    @Override
    public void autoRefresh() {
        binding.listLayout.refreshLayout.autoRefresh();
    }

    @Override
    public void showOrders(List<SendOrderBean> orders) {
        // The first call builds the adapter around the given list, and later calls ignore the
        // argument and only notify the adapter.
        if (adapter == null) {
            adapter = new SendTaskAdapter(getViewContext(), orders, false);
            adapter.setItemListener((action, data) -> {
                mPresenter.onItemAction(action, data);
            });
            binding.listLayout.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_order_search);
        initView();
    }
}
