/*
 * A bottom sheet for picking several cantons grouped by region. setRegions hands the caller's
 * beans to the adapter, which sets isSelected on them. The title count and the confirm result are
 * both recomputed by walking those same beans. Confirm passes the selected canton names to the
 * abstract onRegionsSelected and then dismisses.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.order.quotation.CantonAreaBean;
import com.sf.business.module.adapter.RegionProvinceAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogRegionProvinceBinding;

import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域
 */
public abstract class RegionProvinceDialog extends AlertDialog {
    private RegionProvinceAdapter adapter;
    private DialogRegionProvinceBinding binding;
    /**
     * These beans are shared with the adapter and stay null until setRegions runs. setRegions must
     * be called before confirm is tapped, because getSelectedCantonNames iterates this list.
     */
    private List<CantonAreaBean.Result> regions;

    public RegionProvinceDialog(Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_region_province, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1.0f, 0.65f, Gravity.BOTTOM);
        setupViews();
    }

    /**
     * 获取选中的城市名称列表
     */
    private List<String> getSelectedCantonNames() {
        // Names are collected region by region in list order. A name that appears under two
        // regions is added twice.
        List<String> selectedNames = new ArrayList<>();
        for (CantonAreaBean.Result region : regions) {
            for (CantonAreaBean canton : region.belongCantons) {
                if (canton.isSelected) {
                    selectedNames.add(canton.cantonName);
                }
            }
        }
        return selectedNames;
    }

    private void setupViews() {
        binding.titleView.setTitle("请选择省份");
        binding.bottomBinding.tvCancel.setText("取消");
        binding.bottomBinding.tvConfirm.setText("确认");
        binding.listView.setLayoutManager(new CustomLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        binding.bottomBinding.tvCancel.setOnClickListener(v -> dismiss());
        binding.bottomBinding.tvConfirm.setOnClickListener(v -> onConfirm());
    }

    private void onConfirm() {
        // The names are gathered and delivered before dismiss, so the callback sees the state as
        // it was at the moment of the tap.
        List<String> selectedNames = getSelectedCantonNames();
        onRegionsSelected(selectedNames);
        dismiss();
    }

    /**
     * 更新标题显示选中数量
     * @param count 选中的城市数量
     */
    private void updateTitle(int count) {
        // A zero or negative count shows the plain prompt title instead of a count.
        if (count > 0) {
            binding.titleView.setTitle(String.format("已选中%s个省份", count));
        } else {
            binding.titleView.setTitle("请选择省份");
        }
    }

    protected abstract void onRegionsSelected(List<String> names);

    public void setRegions(int cateId, List<CantonAreaBean.Result> regions) {
        this.regions = regions;
        // The first title uses cateId as its count. After that, each adapter item action replaces
        // it with the real number of selected cantons.
        updateTitle(cateId);
        
        // The adapter and its listener are created only once. Later calls reuse them with the new
        // beans, so the listener always counts from the current regions field.
        if (adapter == null) {
            adapter = new RegionProvinceAdapter(getContext(), regions);
            adapter.setItemActionListener((configSelectableGroup, configSelectableItem) -> {
                List<String> selectedNames = getSelectedCantonNames();
                updateTitle(selectedNames.size());
            });
            binding.listView.setAdapter(adapter);
        } else {
            adapter.setData(regions);
            adapter.notifyDataSetChanged();
        }
    }
}
