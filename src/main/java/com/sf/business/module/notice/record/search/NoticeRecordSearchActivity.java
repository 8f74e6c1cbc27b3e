/*
 * Searches notice records by customer phone and shows them as a paged, pull-to-refresh list. The
 * activity builds the list and forwards search, refresh and load-more events to the presenter. The
 * presenter asks the model for pages of 20 and merges each page into the model's single record
 * list. It then tells the view to stop the spinners, update the empty and end states, redraw and,
 * after a fresh first page, scroll to the top. The adapter is built once around that list; the
 * presenter edits the list in place and calls refreshAdapter after each change.
 */
package com.sf.business.module.notice.record.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.business.module.adapter.NoticeRecordAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeRecordBinding;

import app.util.ActivityRouter;

import java.util.List;

/**
 * <p> Description  : 通知记录查询 </p>
 */
public class NoticeRecordSearchActivity extends BaseMvpActivity<NoticeRecordSearchPresenter> implements NoticeRecordSearchView {
    private ActivityNoticeRecordBinding binding;

    private NoticeRecordAdapter adapter;

    /**
     * Builds an explicit intent for this screen with no extras and hands it to ActivityRouter
     * instead of starting it directly.
     */
    public static void onStart(Context context) {
        Intent i = new Intent(context, NoticeRecordSearchActivity.class);
        ActivityRouter.startRoutedActivity(context, i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, since every view reference there goes through
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_record);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());

        // 搜索文本修改事件
        binding.searchInputView.setSearchTextListener((type, s) -> mPresenter.search(type,s));

        // Vertical, non-reversed list, with a gray divider drawable drawn between items by the
        // decoration below.
        binding.refreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL,false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getViewContext(), RecyclerView.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        binding.refreshList.recyclerView.addItemDecoration(itemDecoration);

        // Pull-down refresh is enabled here, while load-more is switched on or off later by
        // updateListState depending on whether the last page was full.
        binding.refreshList.refreshLayout.setEnableRefresh(true);
        binding.refreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener(){
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The presenter ignores this while a search or refresh request is still running.
                mPresenter.refreshRecords();

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                 // Asks for the page after the last one that loaded successfully.
                 mPresenter.loadNextPage();
            }
        });
        // Called last, after the recycler view has its layout manager, because the presenter
        // responds by calling setRecords, which attaches the adapter.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    protected NoticeRecordSearchPresenter createPresenter() {
        return new NoticeRecordSearchPresenterImpl();
    }

    @Override
    public void finishRefreshing() {
        // Both indicators are stopped because the presenter uses this one call after pull refresh,
        // load-more and search alike, on failure as well as success.
        binding.refreshList.refreshLayout.finishRefresh();
        binding.refreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void updateListState(boolean shouldShowEmptyView,boolean showEnd) {
        // Example: a page of 7 records, fewer than 20, arrives with showEnd true, so load-more is
        // disabled and the adapter footer is shown; a full page of 20 keeps load-more on. The
        // adapter check covers calls made before setRecords.
        binding.refreshList.emptyView.setVisibility(shouldShowEmptyView ? View.VISIBLE : View.GONE);
        binding.refreshList.refreshLayout.setEnableLoadMore( !showEnd );
        if (adapter != null){
            adapter.setShowFooter(showEnd);
        }
    }

    @Override
    public void startRefreshing() {
        // Shows the refresh animation when a search starts; search marks the presenter as loading
        // beforehand, so a refresh callback from this does not send a second request.
        binding.refreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void setRecords(List<NoticeRecordBean> records) {
        // The adapter is created only on the first call and later calls are ignored, so it is
        // built on the first list passed, which the presenter keeps editing.
        if (adapter == null){
            adapter = new NoticeRecordAdapter(this,records);
            binding.refreshList.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null){
            // A full redraw, since the presenter may have cleared and refilled the whole list.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Used with position 0 after a fresh first page so new results start at the top.
        binding.refreshList.recyclerView.smoothScrollToPosition(position);

    }
}
