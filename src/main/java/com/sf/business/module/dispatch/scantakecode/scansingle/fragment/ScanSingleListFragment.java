/*
 * Shows a pull-to-refresh list of shelf parcel rows and passes every user action to its presenter.
 * The presenter calls back to draw the list, bottom bar, selection count and loading state.
 * `binding` is set in createView, and every other method uses it, so they rely on createView
 * having run first. The adapter is built once, in the first showList call, over the list it
 * receives, which is a shared list the model fills in place. Later updates only notify the
 * adapter. With type 1 the fragment shows a return-parts row. Other types get a check mode and a
 * "direct out" action bar.
 */
package com.sf.business.module.dispatch.scantakecode.scansingle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.business.module.adapter.ScanStockShelfPkgListAdapter;
import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.business.module.dispatch.returnPartsOut.ReturnPartsOutActivity;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentTakeStockNewBinding;

import app.analytics.EventTracker;
import app.util2.ToastUtil;

import java.util.List;

public class ScanSingleListFragment extends BaseMvpFragment<ScanSingleListPresenter> implements ScanSingleListView {

    /**
     * Set by createView from the inflated layout; when binding fails it stays null and the
     * fragment finishes instead of showing a view.
     */
    private FragmentTakeStockNewBinding binding;

    /**
     * Null until the first showList call; it keeps a reference to the list passed then, so later
     * edits to that list appear after a notify.
     */
    private ScanStockShelfPkgListAdapter adapter;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The presenter reads the shelf code, type and filters, then calls straight back into
        // updateBottomBar, showList and startRefreshing, which all need `binding`.
        presenter.initArguments(getArguments());
    }

    @Override
    protected void initView(View rootView) {
        binding.refreshListNew.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));

        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(1, 2);
        binding.refreshListNew.recyclerView.addItemDecoration(itemDecoration);

        binding.refreshListNew.refreshLayout.setEnableRefresh(true);
        // Load-more only stops the indicator, because the presenter always reloads page one;
        // pull-to-refresh reloads from the server.
        binding.refreshListNew.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.onLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.onRefresh();
            }
        });
        binding.refreshListNew.refreshLayout.setEnableRefresh(true);
        binding.bottomOperationNew.checkAllView.setOnClickListener(v -> {
            // The icon's current state decides the action: a selected icon sends the deselect-all
            // string and an unselected one sends select-all; the strings must match the cases in
            // onSelectAll.
            boolean selected = binding.bottomOperationNew.checkAllView.getIvIcon().isSelected();
            presenter.onSelectAll(selected ? "取消所有选中数据" : "选择所有数据");
            binding.bottomOperationNew.checkAllView.setSelected(!selected);
        });
        // The action bar starts hidden; updateBottomBar and updateListState show it for types
        // other than 1.
        binding.bottomOperationNew.operationLayout.setVisibility(View.GONE);
        binding.bottomOperationNew.actionButton.setText("直接出库");
        binding.bottomOperationNew.actionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                presenter.onDirectOut();
            }
        });
        // Opens the return-parts screen and records a menu-click analytics event.
        binding.buttonReturn.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ReturnPartsOutActivity.class);
            intoActivity(intent);
            EventTracker.trackMenuClick("已盘点-退件出库");
        });
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_take_stock_new, container, false));
        // On a failed bind, the fragment finishes, shows a toast and returns no view.
        if (binding == null) {
            onFinish();
            showToastMessage("初始化异常，请退出重新进入");
            return null;
        }
        return binding.getRoot();
    }

    @Override
    protected ScanSingleListPresenter createPresenter() {
        return new ScanSingleListPresenterImpl();
    }

    @Override
    public void finishRefreshing() {
        // Both calls run so whichever gesture is active, refresh or load-more, stops.
        binding.refreshListNew.refreshLayout.finishRefresh();
        binding.refreshListNew.refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateBottomBar(int intoType) {
        // Type 1 shows the return row and hides the action bar; any other value shows the action
        // bar with only the main button and hides the return row.
        if (intoType == 1) {
            binding.llReturn.setVisibility(View.VISIBLE);
            binding.bottomOperationNew.operationLayout.setVisibility(View.GONE);
        } else {
            binding.bottomOperationNew.operationLayout.setVisibility(View.VISIBLE);
            binding.bottomOperationNew.secondaryButton.setVisibility(View.GONE);
            binding.bottomOperationNew.actionButton.setText("直接出库");
            binding.llReturn.setVisibility(View.GONE);
        }
    }

    @Override
    public void startRefreshing() {
        binding.refreshListNew.refreshLayout.autoRefresh();
    }

    @Override
    public void updateListState(boolean checkEmpty, int intoType, boolean isLoadAll) {
        // For type 2 the action bar appears only when the list has rows, and the check-all icon is
        // reset to its selector drawable.
        if (intoType == 2) {
            if (!checkEmpty) {
                binding.bottomOperationNew.operationLayout.setVisibility(View.VISIBLE);
                binding.bottomOperationNew.secondaryButton.setVisibility(View.GONE);
                binding.bottomOperationNew.actionButton.setText("直接出库");
                binding.bottomOperationNew.checkAllView.setIcon(R.drawable.check_circle_selector);
            } else {
                binding.bottomOperationNew.operationLayout.setVisibility(View.GONE);
            }
        }
        binding.refreshListNew.emptyView.setVisibility(checkEmpty ? View.VISIBLE : View.GONE);
        // The presenter passes isLoadAll as true when fewer than 20 rows are loaded. The same
        // flag drives the adapter footer.
        binding.refreshListNew.refreshLayout.setEnableLoadMore(!isLoadAll);
        if (adapter != null) {
            adapter.setShowFooter(isLoadAll);
        }
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateSelection(boolean selected, int checkedCount) {
        binding.bottomOperationNew.checkAllView.setSelected(selected);
        // For example, a checkedCount of 3 formats the count inside a colored font tag; the action
        // button is enabled only when at least one row is checked.
        binding.bottomOperationNew.selectedCountText.setText(Html.fromHtml(String.format("已选 <font color='#FAAD14'>%s</font> 个", checkedCount)));
        binding.bottomOperationNew.actionButton.setEnabled(checkedCount > 0);
    }

    @Override
    public void showList(List<TakeStockShelfInfoDetailBean> stockList, int intoType) {
        // Only the first call builds the adapter and binds its list; later calls ignore the list
        // argument and just notify.
        if (adapter == null) {
            adapter = new ScanStockShelfPkgListAdapter(activity, stockList);
            // Type 2 turns on check mode; rows whose remark marks express-cupboard storage show a
            // tip and are not toggled, matching the skip in the model's selectAll.
            if (intoType == 2) {
                adapter.setCheckMode(true);
                adapter.setSelectListener((position, shelfInfoDetailBean) -> {
                    if (RemarkEntity.isStoreInTheExpressCupboard(shelfInfoDetailBean.remark)) {
                        ToastUtil.getInstance().showToast(getResources().getString(R.string.string_store_in_the_express_cupboard_tip));
                        return;
                    }
                    presenter.onItemCheck(position, shelfInfoDetailBean);
                });
            }
            binding.refreshListNew.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.getInstance().showToast(message);
    }
}
