/*
 * Lists regions, each row showing a tappable region title above a three-column grid of that
 * region's provinces. Selection state is kept on the beans themselves. Tapping a title toggles the
 * region and copies its new state to every enabled province. Tapping a province toggles it, then
 * marks the region selected only when all of its provinces are selected. Both paths refresh the
 * whole outer list and report "选择" with a null item to the action listener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.quotation.CantonAreaBean;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterRegionProvinceBinding;

import app.util2.ViewUtils;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class RegionProvinceAdapter extends BaseRecyclerAdapter<RegionProvinceAdapter.RegionViewHolder> {
    /**
     * The list is final and owned by the adapter; setData refills its contents through
     * CollectionUtils.replaceList, so the field always refers to the same list.
     */
    private final List<CantonAreaBean.Result> cantonResults = new ArrayList<>();
    private ActionListener<CantonAreaBean.Result> itemActionListener;

    public RegionProvinceAdapter(Context context, List<CantonAreaBean.Result> results) {
        super(context, false);
        setData(results);
    }

    public void setData(List<CantonAreaBean.Result> results) {
        CollectionUtils.replaceList(cantonResults, results);
    }

    @Override
    public int getDataCount() {
        return cantonResults.size();
    }

    @Override
    public void bindItem(@NonNull RegionViewHolder holder, int position) {
        CantonAreaBean.Result regionResult = cantonResults.get(position);
        // The holder keeps the bound bean, so the click listeners set once in its constructor
        // always act on the row's current region.
        holder.result = regionResult;
        holder.binding.tvRegion.setText(regionResult.cantonArea.cantonName);
        // A disabled region's title is shown disabled but still receives taps; the click handler
        // does not check isDisable.
        holder.binding.tvRegion.setEnabled(!regionResult.cantonArea.isDisable);
        holder.binding.tvRegion.setSelected(regionResult.cantonArea.isSelected);
        holder.updateProvinces(regionResult.belongCantons);
    }

    @Override
    public RegionViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_region_province, parent, false);
        return new RegionViewHolder(itemView);
    }

    public void setItemActionListener(ActionListener<CantonAreaBean.Result> listener) {
        itemActionListener = listener;
    }

    class RegionViewHolder extends ViewHolder {
        private AdapterRegionProvinceBinding binding;
        private CantonAreaBean.Result result;
        private ProvinceItemAdapter provinceAdapter;

        public RegionViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.recyclerList.setLayoutManager(new CustomGridLayoutManager(itemView.getContext(), 3));
            binding.recyclerList.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
            binding.tvRegion.setOnClickListener(v -> {
                // Taps are ignored until a region has been bound and a listener registered.
                if(result == null || itemActionListener == null) {
                    return;
                }
                //整个片区的选中状态
                result.cantonArea.isSelected = !result.cantonArea.isSelected;
                //所有可用的省份跟随片区的选中状态
                for (CantonAreaBean b : result.belongCantons) {
                    // Disabled provinces keep their own state. Example: a region with three
                    // provinces, one disabled, goes from unselected to selected and sets only the
                    // two enabled provinces to selected.
                    if(!b.isDisable) {
                        b.isSelected = result.cantonArea.isSelected;
                    }
                }
                // A full refresh rebinds every row, and bindItem passes each region's provinces to
                // updateProvinces, so the nested grids redraw too.
                notifyDataSetChanged();
                itemActionListener.onTextItem("选择", null);
            });
        }

        private void updateProvinces(List<CantonAreaBean> cantons) {
            // The nested adapter is created once per holder. Because holders are reused for other
            // regions, later binds swap in the new province list and refresh it.
            if(provinceAdapter == null) {
                provinceAdapter = new ProvinceItemAdapter(context, cantons);
                provinceAdapter.setOnItemActionListener((type, bean) -> {
                    bean.isSelected = !bean.isSelected;
                    refreshSelection();
                });
                binding.recyclerList.setAdapter(provinceAdapter);
            }else {
                provinceAdapter.setData(cantons);
                provinceAdapter.notifyDataSetChanged();
            }
        }

        private void refreshSelection() {
            //统计当前片区里已选中的省份,全部选中时片区也为选中
            int selectedCount = 0;
            for (CantonAreaBean b : result.belongCantons) {
                if(b.isSelected) {
                    selectedCount++;
                }
            }
            // Disabled provinces count toward the size. Example: with four provinces and four
            // selected, the region becomes selected; with three of four selected, it becomes
            // unselected.
            result.cantonArea.isSelected = selectedCount == result.belongCantons.size();
            notifyDataSetChanged();
            itemActionListener.onTextItem("选择", null);
        }
    }
}
