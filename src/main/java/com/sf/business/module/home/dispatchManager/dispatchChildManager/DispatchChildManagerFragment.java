/*
 * Shows one status page of warehouse records as a pull-to-refresh list with a bottom bar for batch
 * actions. createView inflates the binding and initView wires clicks and refresh gestures to the
 * presenter. The presenter then drives the screen back through the DispatchChildManagerView
 * methods. The adapter is built on the first showWarehouseList call, so adapter calls that come
 * earlier are skipped by null checks. The notice dialog is built once and reused for every batch
 * notice.
 */
package com.sf.business.module.home.dispatchManager.dispatchChildManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.adapter.DispatchManagerNewListAdapter;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentDispatchChildManagerBinding;

import java.util.List;

@Deprecated
public class DispatchChildManagerFragment extends BaseMvpFragment<DispatchChildManagerPresenter> implements DispatchChildManagerView {
    /**
     * Set in createView; every view method below dereferences it, so none may run before the view
     * is created.
     */
    private FragmentDispatchChildManagerBinding binding;
    /**
     * Stays null until showWarehouseList first runs; after that, list changes reach the screen
     * only through notifyDataSetChanged.
     */
    private DispatchManagerNewListAdapter adapter;
    /**
     * Created on the first showNoticeDialog call and reused afterwards, so its selection callback
     * is bound only once.
     */
    private NoticeTemplateSelectDialog noticeDialog;

    /**
     * 显示底部按钮
     */
    @Override
    public void showBottomBar(boolean isShow, String topReturnText, String adapterState) {
        // The confirm button's text set here is read back by its click handler and passed to
        // handleBatchAction, so the label also serves as the batch action name.
        if (isShow) {
            binding.warehousingBottomBinding.bottomLayout.setVisibility(View.VISIBLE);
            binding.warehousingBottomBinding.confirmButton.setText(topReturnText);
        } else {
            binding.warehousingBottomBinding.bottomLayout.setVisibility(View.GONE);
            // Hiding the bar also clears the select-all icon, so the next batch mode starts with
            // nothing shown as selected.
            binding.warehousingBottomBinding.selectAllView.setSelected(false);
        }
        // Tells the adapter whether batch mode is on and which operation it is for; skipped if the
        // list has not been shown yet.
        if (adapter != null)
            adapter.setBatchConfig(isShow, adapterState);
    }

    /**
     * 设置底部布局是否显示
     */
    @Override
    public void setSelectAllVisible(boolean isShow) {
        // Unlike showBottomBar, this changes only visibility and leaves the button text, selection
        // and adapter as they are; the presenter hides the bar this way when a loaded page is
        // empty.
        binding.warehousingBottomBinding.bottomLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The fragment arguments serve as the presenter's restore bundle; it reads the status
        // under "intoData" and a request under "intoData2".
        presenter.initData(getArguments());
    }

    @Override
    protected void initView(View rootView) {
        binding.refreshListBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(RecyclerView.VERTICAL, 30);
        binding.refreshListBinding.recyclerView.addItemDecoration(itemDecoration);
        // The trimmed button text is the action name; for example, when the operation is "批量出库",
        // showBottomBar set the text to "确认出库".
        binding.warehousingBottomBinding.confirmButton.setOnClickListener(v -> presenter.handleBatchAction(binding.warehousingBottomBinding.confirmButton.getText().toString().trim()));
        binding.warehousingBottomBinding.cancelButton.setOnClickListener(v -> presenter.clearSelection());

        binding.refreshListBinding.refreshLayout.setEnableRefresh(true);
        binding.warehousingBottomBinding.selectAllView.setOnClickListener(v -> {
            // The icon's state is read before the toggle: if it is selected, the presenter clears
            // all selections, otherwise it selects all.
            boolean selected = binding.warehousingBottomBinding.selectAllView.getIvIcon().isSelected();
            presenter.handleItemAction(selected ? "取消所有选中数据" : "选择所有数据", null);
            // This runs after the presenter's own updateSelectCount call, so the local toggle is
            // the state that remains.
            binding.warehousingBottomBinding.selectAllView.setSelected(!selected);
        });
        //下拉刷新与上拉加载
        binding.refreshListBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The layout is inflated without attaching it to the container, then bound; the returned
        // root becomes the fragment's view.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_dispatch_child_manager, container, false));
        return binding.getRoot();
    }

    @NonNull
    @Override
    protected DispatchChildManagerPresenter createPresenter() {
        return new DispatchChildManagerPresenterImpl();
    }

    @Override
    public void finishRefreshing() {
        // Both are ended because the presenter uses this one call to close either gesture after
        // any load or error.
        binding.refreshListBinding.refreshLayout.finishRefresh();
        binding.refreshListBinding.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void updateEmptyState(boolean isEmpty, boolean isLoadAll) {
        binding.refreshListBinding.emptyView.setVisibility((isEmpty ? View.VISIBLE : View.GONE));

        // Once every page is loaded, pull-up is turned off and the adapter shows its footer
        // instead.
        binding.refreshListBinding.refreshLayout.setEnableLoadMore(!isLoadAll);
        if (adapter != null)
            adapter.setShowFooter(isLoadAll);
    }

    @Override
    public void autoRefresh() {
        binding.refreshListBinding.refreshLayout.autoRefresh();
    }

    @Override
    public void showWarehouseList(List<WarehouseBean> list) {
        // Only the first call uses the list argument: it builds the adapter and routes item
        // actions to presenter.handleItemAction. Later calls only redraw.
        if (adapter == null) {
            adapter = new DispatchManagerNewListAdapter(getViewContext(), list);
            adapter.setListener((action, data) -> presenter.handleItemAction(action, data));

            binding.refreshListBinding.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateSelectCount(boolean isSelectALl, int count) {
        binding.warehousingBottomBinding.selectAllView.setSelected(isSelectALl);
        // For example, a count of 3 shows "已选 3 个" and enables confirm; a count of 0 disables it.
        binding.warehousingBottomBinding.selectedCountText.setText(String.format("已选 %s 个", count));
        binding.warehousingBottomBinding.confirmButton.setEnabled(count > 0);
    }

    @Override
    public void showNoticeDialog(List<NoticeTemplateBean> modelList, List<WarehouseBean> records) {
        // The anonymous subclass forwards the chosen template and records to
        // presenter.sendBatchNotice and is added to the fragment's dialogs collection once.
        if (noticeDialog == null) {
            noticeDialog = new NoticeTemplateSelectDialog(getActivity(), true) {
                @Override
                protected void onTemplateSelected(String describe, NoticeTemplateBean bean, List<WarehouseBean> data2) {
                    presenter.sendBatchNotice(describe, bean, data2);
                }
            };
            dialogs.add(noticeDialog);
        }
        // Each show feeds in the current template list and records, with null as the first
        // argument.
        noticeDialog.setData(null, modelList, records);
        noticeDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
