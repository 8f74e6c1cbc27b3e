/*
 * Shows the outbound records found for one customer phone number as a paged list with three status
 * tabs, acting as the view half of a presenter pair. The static starter passes the search result
 * in the "intoData" extra. onCreate binds the layout, and initView wires pull-to-refresh,
 * load-more and tab clicks to the presenter before asking it to read that extra. The presenter
 * then pushes results back through the view methods here: list data, footer state, header text,
 * counts and the notice dialog. The list adapter is built on the first data and dropped on each
 * first-page reload, and its timers are released when it is dropped and when the screen is
 * destroyed.
 */
package com.sf.business.module.searchOrder.searchdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.searchPhoneEndBean;
import com.sf.business.module.adapter.DispatchManagerNewListAdapter;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDispatchSearchPhoneDetailBinding;

public class DispatchSearchPhoneDetailActivity
        extends BaseMvpActivity<SearchPhoneDetailPresenter>
        implements SearchPhoneDetailView {

    /**
     * Set in onCreate before initView runs, and every method here dereferences it, so none of them
     * may run before onCreate.
     */
    private ActivityDispatchSearchPhoneDetailBinding binding;
    private LinearLayoutManager layoutManager;
    /**
     * Null until the first showWarehouseList call and again after clearListAdapter; every use in
     * this class checks for null first.
     */
    private DispatchManagerNewListAdapter adapter;

    private void initView() {
        binding.backIcon.setOnClickListener(v -> finish());

        layoutManager = new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false);
        binding.refreshList.recyclerView.setLayoutManager(layoutManager);
        RecyclerViewItemDecoration d = new RecyclerViewItemDecoration(
                1, ViewUtils.getDimenPixelSize(R.dimen.dp_16));
        binding.refreshList.recyclerView.addItemDecoration(d);
        binding.refreshList.refreshLayout.setEnableRefresh(true);
        binding.refreshList.refreshLayout.setEnableLoadMore(true);
        // Pull-down reloads from page one. Pull-up asks for the next page, which the presenter
        // numbers by adding one to its counter.
        binding.refreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refreshList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadNextPage();
            }
        });

        // Runs after the list and listeners exist, because the presenter may start a load right
        // away, and that load calls back into the list.
        mPresenter.handleIntent(getIntent());

        // Each tab passes its status label. The presenter ignores the label that is already
        // current, so tapping the selected tab again does not reload.
        binding.stayOutTopBar.setOnClickListener(v -> mPresenter.changeStatusFilter("待出库"));
        binding.alreadyOutTopBar.setOnClickListener(v -> mPresenter.changeStatusFilter("已出库"));
        binding.alreadyReturnTopBar.setOnClickListener(v -> mPresenter.changeStatusFilter("已退回"));
    }

    @NonNull
    @Override
    protected SearchPhoneDetailPresenter createPresenter() {
        return new SearchPhoneDetailPresenterImpl();
    }

    @Override
    public void setStatusTabsSelected(boolean waitOutSelected, boolean outSelected, boolean returnedSelected) {
        binding.stayOutTopBar.setItemSelected(waitOutSelected);
        binding.alreadyOutTopBar.setItemSelected(outSelected);
        binding.alreadyReturnTopBar.setItemSelected(returnedSelected);
    }

    @Override
    public void stopRefresh() {
        binding.refreshList.refreshLayout.finishRefresh();
        binding.refreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyListChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void updateFooter(boolean isEmpty, boolean showFooter) {
        binding.refreshList.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // Load-more stays on only while more pages may exist. A footer means the last short page
        // has arrived: for example, a 20-item page after two 50-item pages turns it off.
        binding.refreshList.refreshLayout.setEnableLoadMore(!showFooter);
        if (adapter != null) adapter.setShowFooter(showFooter);
        if (adapter != null) adapter.setEmptyText("暂无更多数据");
    }

    @Override
    public void startRefreshing() {
        binding.refreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showWarehouseList(java.util.List<WarehouseBean> data) {
        // The first call builds the adapter over the given list and routes item actions to the
        // presenter. Later calls ignore the argument and only notify, so a different list object
        // takes effect only after clearListAdapter has nulled the adapter.
        if (adapter == null) {
            adapter = new DispatchManagerNewListAdapter(getViewContext(), data);
            adapter.setListener((type, bean) -> mPresenter.handleItemAction(type, bean));
            binding.refreshList.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNameAndPhone(String text) {
        binding.nameAndPhoneText.setText(text);
    }

    @Override
    public void showWaitCount(long count, String status) {
        // A zero count hides the line. Otherwise the status label is followed by the count in an
        // accent colour and the unit: a count of 7 shows the label, a coloured 7 and the unit.
        if (count > 0) {
            binding.countText.setVisibility(View.VISIBLE);
            binding.countText.setText(android.text.Html.fromHtml(
                    status + " <font color='#FF510D'>" + count + "</font> 件"));
        } else {
            binding.countText.setVisibility(View.GONE);
        }
    }

    private NoticeTemplateSelectDialog dialog;

    @Override
    public void showNoticeDialog(java.util.List<com.sf.api.bean.notice.NoticeTemplateBean> templates,
                                 java.util.List<WarehouseBean> items) {
        // The dialog is made once and reused, and each call refreshes its templates and items
        // before showing it. Choosing a template hands the type, the template and the items to the
        // presenter for a batch notice.
        if (dialog == null) {
            dialog = new NoticeTemplateSelectDialog(this, true) {
                @Override
                protected void checkAdminAndEdit() {
                    super.checkAdminAndEdit();
                }

                @Override
                protected void onTemplateSelected(String type,
                                                  com.sf.api.bean.notice.NoticeTemplateBean selected,
                                                  java.util.List<WarehouseBean> items) {
                    mPresenter.sendBatchNotice(type, selected, items);
                }
            };
            dialogs.add(dialog);
        }
        dialog.setData(null, templates, items);
        dialog.show();
    }

    /**
     * The extra key must match the one the presenter reads in handleIntent.
     */
    public static void onStart(Context context, searchPhoneEndBean bean) {
        Intent intent = new Intent(context, DispatchSearchPhoneDetailActivity.class);
        intent.putExtra("intoData", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which reaches into its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dispatch_search_phone_detail);
        initView();
        // Starts in the empty state with load-more enabled until the first page answers.
        updateFooter(true, false);
    }

    @Override
    public void clearListAdapter() {
        // The old adapter's timers are released before the reference is dropped, so the next
        // showWarehouseList builds a fresh adapter in its place.
        if (adapter != null) adapter.releaseTimers();
        adapter = null;
    }

    @Override
    public void setPhoneTagsVisible(boolean visible) {
        binding.priceTagText.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.tagText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter's timers before the base class tears the screen down.
        if (adapter != null) adapter.releaseTimers();
        super.onDestroy();
    }
}
