/*
 * Shows the records scanned during a stocktake in a vertical list, with a button that switches the
 * hosting CheckStockActivity to its unchecked tab. Lists come in through submitList and go to
 * CheckListPresenter. The presenter stores them in its model and hands them back to showList.
 */
package com.sf.business.module.dispatch.checkStock.checkfragment;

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
import com.sf.mylibrary.databinding.FragmentCheckedListBinding;

import java.util.List;

/**
 * 已扫描单号列表 for 盘点
 */
public class CheckListFragment extends BaseMvpFragment<CheckListPresenter> implements CheckListView {

    /**
     * Assigned in createView; both initData and showList dereference it.
     */
    private FragmentCheckedListBinding binding;

    private InventoryAdapter adapter;

    @Override
    protected void initView(View rootView) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.bottomOneBinding.confirmButton.setText("扫描完成，查看剩余包裹");
        // The click only acts when the fragment sits in CheckStockActivity; in any other host it
        // does nothing.
        binding.bottomOneBinding.confirmButton.setOnClickListener(v -> {
            if (getActivity() instanceof CheckStockActivity) {
                ((CheckStockActivity) getActivity()).showUncheckedTab();
            }
        });
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_checked_list, container, false));
        return binding.getRoot();
    }

    @NonNull
    @Override
    protected CheckListPresenter createPresenter() {
        return new CheckListPresenterImpl();
    }


    public void submitList(List<CheckStockRes> list) {
        presenter.loadList(list);
    }


    @Override
    public void showList(List<CheckStockRes> list) {
        // Built on the first call only. Later calls just notify, so the adapter keeps showing the
        // list object it was first given.
        if (adapter == null) {
            adapter = new InventoryAdapter(getViewContext(), list);
            binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
            binding.recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }
}
