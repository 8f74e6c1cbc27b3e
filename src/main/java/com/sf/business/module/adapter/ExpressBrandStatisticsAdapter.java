/*
 * Adapter for per-brand warehouse statistics rows, each showing an item label and a count. Bind
 * caches the entity and position in the holder. A tap on the row root reports them with type 0 to
 * the listener set through setOnItemClickListener. A null list shows no rows.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsByExpress;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterExpressBrandStatisticsBinding;

import java.util.List;

public class ExpressBrandStatisticsAdapter extends BaseRecyclerAdapter<ExpressBrandStatisticsAdapter.ExpressBrandStatisticsViewHolder> {

    private List<WarehouseStatisticsByExpress.Entity> statisticsList;
    private ItemClickListener<WarehouseStatisticsByExpress.Entity> clickListener;

    public ExpressBrandStatisticsAdapter(Context context, List<WarehouseStatisticsByExpress.Entity> statisticsList) {
        super(context, false);
        this.statisticsList = statisticsList;
    }

    @Override
    public int getDataCount() {
        return statisticsList != null ? statisticsList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull ExpressBrandStatisticsViewHolder holder, int position) {
        WarehouseStatisticsByExpress.Entity entity = statisticsList.get(position);
        holder.position = position;
        holder.entity = entity;
        // itemContent is set as it is, without null-to-empty conversion.
        holder.binding.tvName.setText(entity.itemContent);
        // String.valueOf turns the count into text, so a count of 12 shows "12".
        holder.binding.tvCount.setText(String.valueOf(entity.countValue));
    }

    @Override
    public ExpressBrandStatisticsViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_express_brand_statistics, parent, false);
        return new ExpressBrandStatisticsViewHolder(view);
    }

    class ExpressBrandStatisticsViewHolder extends ViewHolder {

        private AdapterExpressBrandStatisticsBinding binding;
        private int position;
        private WarehouseStatisticsByExpress.Entity entity;

        public ExpressBrandStatisticsViewHolder(@NonNull View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            binding.rootLayout.setOnClickListener(v -> {
                // The tap is ignored until a listener is set and the holder has been bound.
                if (clickListener != null && entity != null) {
                    clickListener.onPositionItem(position, 0, entity);
                }
            });
        }
    }

    //监听
    public void setOnItemClickListener(ItemClickListener<WarehouseStatisticsByExpress.Entity> clickListener) {
        // Only stored; holders read this field at tap time, so the new listener also applies to
        // rows already on screen.
        this.clickListener = clickListener;
    }

}
