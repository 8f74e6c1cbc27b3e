/*
 * Shows the paged list of system notice templates in a pull-to-refresh list and forwards pull-down
 * and pull-up gestures to the presenter. The presenter hands over the model's template list once
 * through showTemplates, then changes that list and calls stopRefresh, the notify methods and
 * showListState to redraw. startRefreshing triggers the first load through the same refresh
 * listener that a pull-down uses.
 */
package com.sf.business.module.notice.template.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.business.module.adapter.NoticeTemplateWhiteAdapter;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.LayoutRefreshListBinding;

import app.util2.ViewUtils;

import java.util.List;

/**
 * 通知的系统模版列表界面
 */
public class NoticeTemPlateSysFragment extends BaseMvpFragment<NoticeTemPlateSysPresenter> implements NoticeTemPlateSysView {
    /**
     * Assigned in createView; every other method dereferences it without a null check, so
     * createView must run before any of them.
     */
    private LayoutRefreshListBinding binding;
    /**
     * Null until the first showTemplates call, which is why the notify and footer calls check it
     * first.
     */
    private NoticeTemplateWhiteAdapter adapter;

    @Override
    protected void initData(Bundle bundle) {
        // Passes the fragment arguments to the presenter, which hands over the current list and
        // starts the first refresh.
        presenter.loadArguments(getArguments());
    }

    @Override
    protected void initView(View view) {
        binding.rvList.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        // Pull-down asks for page 1 again, while pull-up asks for the page after the last one that
        // loaded.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshTemplates();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
        // Posted so the margins are set once the list is attached; the cast needs the list's
        // parent in layout_refresh_list to be a RelativeLayout, otherwise a ClassCastException is
        // thrown.
        binding.rvList.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.rvList.getLayoutParams();
                params.rightMargin = ViewUtils.getDimenPixelSize(R.dimen.dp_16);
                params.leftMargin = ViewUtils.getDimenPixelSize(R.dimen.dp_16);
                binding.rvList.setLayoutParams(params);
            }
        });
        binding.refreshLayout.setEnableRefresh(true);
        // Load-more starts enabled and is switched off later by showListState when a page comes
        // back short.
        binding.refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.layout_refresh_list, parent, false));
        return binding.getRoot();
    }

    @NonNull
    @Override
    protected NoticeTemPlateSysPresenter createPresenter() {
        return new NoticeTemPlateSysPresenterImpl();
    }

    @Override
    public void stopRefresh() {
        // Both finish calls run so the indicator stops whether the request came from a refresh or
        // a load-more.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyListChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showListState(boolean isEmpty, boolean isNoMoreData) {
        // isEmpty covers the whole accumulated list, isNoMoreData only the last page; for example,
        // a last page of 30 items for a page size of 50 turns load-more off and shows the
        // adapter's footer.
        binding.emptyDataLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.refreshLayout.setEnableLoadMore(!isNoMoreData);
        if (adapter != null) {
            adapter.setShowFooter(isNoMoreData);
        }
    }

    @Override
    public void startRefreshing() {
        // Plays the refresh animation and fires the onRefresh listener set in initView, so the
        // load goes through presenter.refreshTemplates.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void showTemplates(List<NoticeTemplateBean> templates) {
        // Only the first call builds the adapter; later calls keep the existing adapter and ignore
        // the list passed in.
        if (adapter == null) {
            adapter = new NoticeTemplateWhiteAdapter(getViewContext(), templates, true);
            binding.rvList.setAdapter(adapter);
        }
    }

    @Override
    public void notifyListUpdated() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
