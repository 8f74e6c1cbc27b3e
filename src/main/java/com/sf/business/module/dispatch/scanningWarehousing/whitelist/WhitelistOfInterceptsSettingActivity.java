/*
 * The screen where express companies are switched on or off for the intercept whitelist. It is the
 * view half of an MVP pair: the presenter supplies the list and handles toggles, refreshes and
 * confirmation. Pull-to-refresh reloads both data sources. The back key and the tab bar's left
 * button both confirm, so the current selection is always returned as the activity result when the
 * screen is left.
 */
package com.sf.business.module.dispatch.scanningWarehousing.whitelist;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.dispatch.scanningWarehousing.whitelist.adapter.WhitelistOfInterceptsAdapter;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityWhiteSettingListBinding;

import java.util.List;

/**
 * 功能描述：拦截白名单设置
 */
public class WhitelistOfInterceptsSettingActivity extends BaseMvpActivity<WhitelistPresenter> implements WhitelistView {

    private ActivityWhiteSettingListBinding binding;
    private WhitelistOfInterceptsAdapter adapter;

    @Override
    protected WhitelistPresenter createPresenter() {
        return new WhitelistPresenterImpl();
    }

    @Override
    public void showWhitelist(List<ExpressInfoBean> infoBeans) {
        // The adapter is built once and keeps a reference to the model's list. Later calls only
        // need to notify it, because the list is refilled in place.
        if (null == adapter) {
            adapter = new WhitelistOfInterceptsAdapter(getViewContext(), infoBeans);
            adapter.setClickListener((position, viewId, data) -> {
                // Flips the bean's flag in the model, then redraws so the switch shows the new
                // state.
                mPresenter.toggleSelection(position);
                adapter.notifyDataSetChanged();
            });
            binding.refreshList.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefreshing() {
        binding.refreshList.refreshLayout.finishRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate, so it is already set when onInitView,
        // which uses it, runs.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_white_setting_list);
        super.onCreate(savedInstanceState);
        // Shows the current list straight away and starts the request for the saved whitelist.
        mPresenter.loadIntent(getIntent());
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // The left button confirms instead of just closing, so the selection is returned.
        binding.tabBar.setLeftClickListener((v) -> mPresenter.confirm());
        binding.refreshList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(1, 1);
        binding.refreshList.recyclerView.addItemDecoration(itemDecoration);
        binding.refreshList.refreshLayout.setEnableRefresh(true);
        // The list has no paging, so only pull-to-refresh is enabled.
        binding.refreshList.refreshLayout.setEnableLoadMore(false);
        binding.refreshList.refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.refreshList());
    }

    @Override
    public boolean onInterceptKeyDown() {
        mPresenter.confirm();
        return true;
    }
}
