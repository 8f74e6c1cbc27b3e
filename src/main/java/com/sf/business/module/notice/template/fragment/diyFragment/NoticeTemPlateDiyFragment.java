/*
 * Shows the user's own notice templates in a pull-to-refresh list with load-more turned off,
 * because the whole list arrives in one request. The presenter hands over the model's list once
 * through showTemplates, later replaces its contents and calls notifyListUpdated. A delete starts
 * from the adapter's select listener and goes to the presenter, which asks for confirmation first.
 */
package com.sf.business.module.notice.template.fragment.diyFragment;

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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sf.api.bean.notice.NoticeDiyDetailBean;
import com.sf.api.bean.notice.NoticeDiyTemplateBean;
import com.sf.business.module.adapter.NoticeTemplateDiyFirstAdapter;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.LayoutRefreshListBinding;

import app.util2.ViewUtils;

import java.util.List;

/**
 * 个人通知模板的列表
 */
public class NoticeTemPlateDiyFragment extends BaseMvpFragment<NoticeTemPlateDiyPresenter> implements NoticeTemPlateDiyView {
    /**
     * Set in createView and used without a check by every other method, so createView must run
     * first.
     */
    private LayoutRefreshListBinding binding;
    /**
     * Null until the first showTemplates call; notifyListUpdated checks for that.
     */
    private NoticeTemplateDiyFirstAdapter adapter;

    @Override
    protected void initData(Bundle bundle) {
        // The presenter hands over the model's list, registers for bus events and starts the first
        // refresh.
        presenter.loadArguments(getArguments());
    }

    @Override
    protected void initView(View view) {
        binding.rvList.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        // Only pull-down is handled, and it reloads the full list.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshTemplates();
            }
        });
        binding.refreshLayout.setEnableLoadMore(false);
        // Runs after the list is attached; the cast needs the list's parent in layout_refresh_list
        // to be a RelativeLayout, otherwise a ClassCastException is thrown.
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

    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.layout_refresh_list, parent, false));
        return binding.getRoot();
    }

    @NonNull
    @Override
    protected NoticeTemPlateDiyPresenter createPresenter() {
        return new NoticeTemPlateDiyPresenterImpl();
    }

    @Override
    public void stopRefresh() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void startRefreshing() {
        // autoRefresh fires the onRefresh listener set in initView, so the load runs through
        // presenter.refreshTemplates.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void showTemplates(List<NoticeDiyTemplateBean> templates) {
        // The adapter is built only once; later calls keep it and ignore the list passed in.
        if (adapter == null) {
            adapter = new NoticeTemplateDiyFirstAdapter(getViewContext(), templates, true);
            adapter.setSelectListener(new ItemClickListener<NoticeDiyDetailBean>() {
                @Override
                public void onPositionItem(final int position, int flag, NoticeDiyDetailBean data) {//删除模板
                    // The presenter asks for confirmation using the item's code before any delete
                    // request is sent.
                    presenter.showDeleteDialog(position,flag,data);
                }
            });
            binding.rvList.setAdapter(adapter);
        }
    }

    @Override
    public void showEmpty(boolean empty) {
        // Set after each reload from whether any templates came back.
        binding.emptyDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void notifyListUpdated() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
