/*
 * Shows a list of province, city or district entries as labels, with an icon that is visible only
 * on the selected entry. Subclasses decide what a tap does by implementing onAreaClick, which
 * receives the row position and the area's canton name. setNewData swaps the whole list and
 * redraws it.
 */
package com.sf.business.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterAreaListItemBinding;

import java.util.List;

/**
 * 省，市，区域
 */
public abstract class AreaListAdapter extends BaseRecyclerAdapter<AreaListAdapter.AreaListViewHolder> {
    private List<AddressAreaBean> areas;
    public AreaListAdapter(Context context, List<AddressAreaBean> areas) {
        // No load-more footer is requested, so the row count equals the area count.
        super(context, false);
        this.areas = areas;
    }

    @Override
    public int getDataCount() {
        return areas == null ? 0 : areas.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull AreaListViewHolder holder, int position) {
        AddressAreaBean area = areas.get(position);
        // The selected flag drives both the label's selected state and the visibility of the icon,
        // so the two always agree.
        holder.binding.tvLabel.setSelected(area.getSelected());
        if (area.getSelected()) {
            holder.binding.ivIcon.setVisibility(View.VISIBLE);
        } else {
            holder.binding.ivIcon.setVisibility(View.GONE);
        }
        holder.binding.tvLabel.setText(area.getCantonName());

        // The listener captures the position and the area from this bind, so a tap reports the
        // entry currently shown in that row.
        holder.binding.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaClick(position, area.getCantonName());
            }
        });
    }

    @Override
    public AreaListViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_area_list_item, parent, false);
        return new AreaListViewHolder(view);
    }

    /**
     * 设置数据
     */
    public void setNewData(List<AddressAreaBean> data) {
        // The given list is stored as is, not copied, and an empty or null list produces zero rows
        // through getDataCount.
        areas = data;
        notifyDataSetChanged();
    }

    /**
     * Called on the main thread from a row click, with the canton name of the tapped entry.
     */
    protected abstract void onAreaClick(int position,String cantonName);

    static class AreaListViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterAreaListItemBinding binding;
        public AreaListViewHolder(@NonNull View itemView) {
            super(itemView);
            if (getItemViewType() == BaseRecyclerAdapter.ITEM_TYPE_FOOTER){
                return;
            }
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
