/*
 * Shows the paged "待出库" warehouse list and forwards each gesture to the presenter, which answers
 * through the WaitOutWarehousingView methods below to update the list, the batch-selection bar and
 * the dialogs. The view binding is set before initView, and initData runs last, so every listener
 * and the layout manager exist before the presenter supplies data. The adapter, popup menu and
 * notice dialog are each created on first use and reused afterwards. Several callbacks check the
 * adapter for null because they only reach it once setListData has created it.
 */
package com.sf.business.module.dispatch.waitOutWarehousing;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.business.module.adapter.DispatchManagerNewListAdapter;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.MoreOperationPopup;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeFailBinding;

import java.util.List;

public class WaitOutWarehousingActivity extends BaseMvpActivity<WaitOutWarehousingPresenter> implements WaitOutWarehousingView {
    private ActivityNoticeFailBinding binding;
    private DispatchManagerNewListAdapter adapter;
    private MoreOperationPopup popupMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every view access in initView and the callbacks goes through binding, so it must be
        // assigned before initView runs.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_fail);

        initView();
    }


    private void initView() {
        binding.tabBar.setLeftClickListener(v -> finish());
        binding.tabBar.setTitle("待出库");
        // 右上角: 更多菜单
        binding.tabBar.setRightClickListener(v -> mPresenter.showBatchMenu());

        binding.refreshList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(1, 30);
        binding.refreshList.recyclerView.addItemDecoration(itemDecoration);

        // The button's current label is the batch action to submit: the sureText given to
        // setSelectionMode.
        binding.bottomOperation.submitButton.setOnClickListener(v -> mPresenter.handleBatchAction(binding.bottomOperation.submitButton.getText().toString().trim()));
        binding.bottomOperation.clearButton.setOnClickListener(v -> mPresenter.clearSelection());

        // Only refresh is switched on here; load-more is switched on or off later by
        // updateLoadState, depending on whether the last page has been reached.
        binding.refreshList.refreshLayout.setEnableRefresh(true);
        // The presenter call runs first and may set selectAll through updateSelectedCount, but the
        // setSelected call after it then sets the flipped state. For example, an unselected icon
        // sends "选择所有数据" and ends up selected.
        binding.bottomOperation.selectAll.setOnClickListener(v -> {
            boolean isSelected = binding.bottomOperation.selectAll.getIvIcon().isSelected();
            mPresenter.handleItemAction(isSelected ? "取消所有选中数据" : "选择所有数据", null);
            binding.bottomOperation.selectAll.setSelected(!isSelected);
        });
        // A pull refreshes from page 1 through presenter.refresh, and a swipe past the end asks
        // presenter.loadMore for the next page.
        binding.refreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });

        // initData calls back into setListData, so it must come after the RecyclerView is
        // configured.
        mPresenter.initData(getIntent().getExtras());

    }


    /**
     * 显示更多菜单
     */
    @Override
    public void showPopupMenu(List<PopupMenuListEntity> menuItems) {
        // Built once, the listener passes the clicked item's content text to chooseAction as the
        // action name. Later calls only swap the menu items and show the popup again, anchored on
        // the title bar.
        if (popupMenu == null) {
            popupMenu = new MoreOperationPopup(this);
            popupMenu.setOnMenuItemClickListener((position, item) -> {
                mPresenter.chooseAction(item.content);
            });
        }

        popupMenu.setMenuItems(menuItems);
        popupMenu.showPopup(binding.tabBar);
    }

    /**
     * Entering the mode shows the bar and labels the submit button with sureText. Leaving it hides
     * the bar and clears select-all but keeps the old label. The adapter receives the mode and
     * action in both cases, once it exists.
     */
    @Override
    public void setSelectionMode(boolean selected, String sureText, String action) {
        if (selected) {
            binding.bottomOperation.selectBar.setVisibility(View.VISIBLE);
            binding.bottomOperation.submitButton.setText(sureText);

        } else {
            binding.bottomOperation.selectBar.setVisibility(View.GONE);
            binding.bottomOperation.selectAll.setSelected(false);
        }
        if (adapter != null) adapter.setBatchConfig(selected, action);
    }

    @Override
    public void setSelectBarVisible(boolean visiable) {
        binding.bottomOperation.selectBar.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    @Override
    protected WaitOutWarehousingPresenter createPresenter() {
        return new WaitOutWarehousingPresenterImpl();
    }

    @Override
    public void finishRefreshing() {
        // Both are finished so the same call works whether the request came from a pull-to-refresh
        // or a load-more.
        binding.refreshList.refreshLayout.finishRefresh();
        binding.refreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void updateLoadState(boolean isEmpty, boolean isLoadAll) {
        // Once everything is loaded, load-more is disabled and the adapter shows its footer; when
        // data remains, the footer is hidden and load-more is enabled again.
        binding.refreshList.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.refreshList.refreshLayout.setEnableLoadMore(!isLoadAll);

        if (adapter != null) adapter.setShowFooter(isLoadAll);
    }

    @Override
    public void startRefreshing() {
        // Starts the layout's refresh programmatically, which reaches presenter.refresh through
        // the listener set in initView.
        binding.refreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void setListData(List<WarehouseBean> mWarehouseList) {
        // The adapter keeps the first list it is given. Later calls only notify it, so a different
        // list object passed afterwards would not be displayed; the presenter has to update that
        // same list instance.
        if (adapter == null) {
            adapter = new DispatchManagerNewListAdapter(getViewContext(), mWarehouseList);
            adapter.setListener((action, data) -> mPresenter.handleItemAction(action, data));
            binding.refreshList.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void updateSelectedCount(boolean isAll, int selectCount) {
        // With zero selected the submit button is disabled, so a batch action cannot be sent with
        // an empty selection.
        binding.bottomOperation.selectAll.setSelected(isAll);
        binding.bottomOperation.selectedCount.setText(String.format("已选 %s 个", selectCount));
        binding.bottomOperation.submitButton.setEnabled(selectCount > 0);
    }

    private NoticeTemplateSelectDialog noticeDialog;

    @Override
    public void showNoticeDialog(List<NoticeTemplateBean> mNoticeTemplateList, List<WarehouseBean> checkedWarehouse) {
        // Built once and added to the base class's dialogs list. Each call reloads the templates
        // and checked items before showing, and a chosen template goes to
        // presenter.sendBatchNotice.
        if (noticeDialog == null) {
            noticeDialog = new NoticeTemplateSelectDialog(this, true) {
                @Override
                protected void onTemplateSelected(String noticeContent, NoticeTemplateBean selectedTemplate, List<WarehouseBean> selectedWarehouseList) {
                    mPresenter.sendBatchNotice(noticeContent, selectedTemplate, selectedWarehouseList);
                }
            };
            dialogs.add(noticeDialog);
        }
        noticeDialog.setData(null, mNoticeTemplateList, checkedWarehouse);
        noticeDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The adapter's timers are released before the base activity is torn down.
        if (adapter != null) {
            adapter.releaseTimers();
        }
        super.onDestroy();
    }
}
