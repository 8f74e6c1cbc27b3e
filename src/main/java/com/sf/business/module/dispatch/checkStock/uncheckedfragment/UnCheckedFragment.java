/*
 * Tab that lists a shelf's unscanned records during a stocktake, with per-item checkboxes, a
 * select-all control and a button that checks the selected ones out. initData passes the arguments
 * to UnCheckedPresenter, which keeps the selection in UnCheckedModel. The presenter calls back
 * here to redraw rows, the select-all icon and the selected count. Scan counts are pushed to the
 * hosting CheckStockActivity. submitList lets the host pass newly scanned records so they drop out
 * of this list.
 */
package com.sf.business.module.dispatch.checkStock.uncheckedfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.business.module.adapter.InventoryAdapter;
import com.sf.business.module.dispatch.checkStock.check.CheckStockActivity;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentUncheckedListBinding;

import app.shared.CollectionUtils;
import app.util2.ToastUtil;

import java.util.List;

/**
 * 未扫描单号列表 for 盘点
 */
public class UnCheckedFragment extends BaseMvpFragment<UnCheckedPresenter> implements UnCheckedView {

    private FragmentUncheckedListBinding binding;

    private InventoryAdapter adapter;

    /**
     * The list the current adapter was built on, compared by reference in showList.
     */
    private List<CheckStockRes> adapterList;


    @Override
    protected void initView(View rootView) {
        binding.tvConfirm.setEnabled(true);
        binding.tvConfirm.setOnClickListener(v -> presenter.confirmOut());
        binding.rlSelectedAll.setOnClickListener(v -> {
            // isSelected() still holds the state from before the click. presenter.onSelectAll
            // already sets the icon through setSelectAllState, and the two lines after it run
            // later, so they decide the final state.
            boolean isSelectAll = binding.imgSelectAll.isSelected();
            presenter.onSelectAll(isSelectAll);
            binding.imgSelectAll.setSelected(!isSelectAll);
            binding.imgSelectAll.setBackgroundResource(!isSelectAll ? R.mipmap.ic_item_selected : R.mipmap.ic_item_unselect);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getArguments() must be non-null, since the presenter reads intoData, intoData2 and
        // intoType from it.
        presenter.initData(getArguments());
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_unchecked_list, container, false));
        return binding.getRoot();
    }

    @NonNull
    @Override
    protected UnCheckedPresenter createPresenter() {
        return new UnCheckedPresenterImpl();
    }


    public void submitList(List<CheckStockRes> list) {
        presenter.onDataRefreshed(list);
    }

    @Override
    public void refreshAdapter() {
        // Does nothing until showList has built an adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showScanCount(int scan, int unScan) {
        // Outside CheckStockActivity, or once detached, the counts are dropped.
        if (getActivity() == null || !(getActivity() instanceof CheckStockActivity)) {
            return;
        }

        ((CheckStockActivity) getActivity()).showCheckedCount(scan + "");
        ((CheckStockActivity) getActivity()).showUncheckedCount(unScan + "");
    }

    @Override
    public void setSelectAllState(boolean isSelectAll) {
        binding.imgSelectAll.setBackgroundResource(isSelectAll ? R.mipmap.ic_item_selected : R.mipmap.ic_item_unselect);
        binding.imgSelectAll.setSelected(isSelectAll);
    }

    @Override
    public void refreshItem(int position) {
        // Needs an adapter, so it only applies after showList.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showSelectedCount(int count) {
        binding.tvSelectedNum.setText(String.format("已选 %s 个", count));
    }

    /**
     * The adapter is built on the first list and rebuilt when a new list object arrives. The listener is replaced on every call so it
     * reads items from the latest list.
     */
    @Override
    public void showList(List<CheckStockRes> list) {
        if (adapter == null || adapterList != list) {
            adapterList = list;
            adapter = new InventoryAdapter(getViewContext(), list, 1);
            adapter.setShowCheckbox(true);
            binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
            binding.recyclerView.setAdapter(adapter);
        }
        adapter.setOnCheckedListener((position, checked) -> {
            // Records whose specialTags contain freight_collect are refused with a toast and never
            // reach the presenter, so they cannot be picked one by one.
            if (!CollectionUtils.isEmptyCollection(list.get(position).specialTags) && list.get(position).specialTags.contains("freight_collect")) {
                ToastUtil.getInstance().showToast("到付件不支持一键出库");
                return;
            }
            presenter.onItemChecked(position, checked);
        });
        refreshAdapter();
    }
}
