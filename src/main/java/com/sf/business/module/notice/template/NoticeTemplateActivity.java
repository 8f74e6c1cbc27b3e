/*
 * Shows a paged, pull-to-refresh list of notice templates. Refresh and load-more gestures go to
 * the presenter, which calls back through NoticeTemplateView to stop the indicators, redraw the
 * list and set the empty and no-more state. The adapter is bound once to the list the presenter
 * passes in. After that, new data appears only when the presenter edits that list and calls
 * notifyDataChanged.
 */
package com.sf.business.module.notice.template;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.business.module.adapter.NoticeTemplateWhiteAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeTemplateBinding;

import app.util2.ViewUtils;

import java.util.List;

public class NoticeTemplateActivity extends BaseMvpActivity<NoticeTemplatePresenter> implements NoticeTemplateView {

    /**
     * Set in onCreate before initView, and every view callback reads it, so nothing here may run
     * before setContentView.
     */
    private ActivityNoticeTemplateBinding binding;
    /**
     * Created lazily by showTemplates, so updateListState and notifyDataChanged check for null in
     * case they run before a list is bound.
     */
    private NoticeTemplateWhiteAdapter adapter;

    @Override
    protected NoticeTemplatePresenter createPresenter() {
        return new NoticeTemplatePresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initView, which reads every view through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_template);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());

        binding.refreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        binding.refreshList.refreshLayout.setEnableRefresh(true);
        // Both gestures only forward to the presenter, which ignores them while a page request is
        // still pending.
        binding.refreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });
        binding.refreshList.refreshLayout.setEnableRefresh(true);
        // Deferred with post so the margins change after the list is attached. The cast needs the
        // list's parent to be a RelativeLayout, or it throws ClassCastException.
        binding.refreshList.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.refreshList.recyclerView.getLayoutParams();
                lp.rightMargin = ViewUtils.getDimenPixelSize(R.dimen.dp_16);
                lp.leftMargin = ViewUtils.getDimenPixelSize(R.dimen.dp_16);
                binding.refreshList.recyclerView.setLayoutParams(lp);
            }
        });

        // Runs last because the presenter at once binds the list and calls startRefreshing, whose
        // autoRefresh fires the listener set above to load page 1.
        mPresenter.initData(getIntent());
    }

    @Override
    public void stopRefreshing() {
        // Finishes both indicators because the same callback ends either a refresh or a load-more.
        binding.refreshList.refreshLayout.finishRefresh();
        binding.refreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void updateListState(boolean empty, boolean noMore) {
        // noMore disables further load-more and shows the adapter footer, while empty shows the
        // empty view over the list.
        binding.refreshList.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.refreshList.refreshLayout.setEnableLoadMore(!noMore);
        if (adapter != null) {
            adapter.setShowFooter(noMore);
        }
    }

    @Override
    public void startRefreshing() {
        binding.refreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showTemplates(List<NoticeTemplateBean> list) {
        // Later calls are ignored once the adapter exists, so the list passed first stays the one
        // on screen.
        if (adapter == null) {
            adapter = new NoticeTemplateWhiteAdapter(this, list, true);
            binding.refreshList.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
