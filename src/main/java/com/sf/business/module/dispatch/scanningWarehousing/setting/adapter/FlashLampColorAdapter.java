/*
 * Binds a list of flash-lamp colour entries into a RecyclerView, one row per entry showing its
 * colour name with a selected state. Row taps go to an optional listener. Each view holder keeps
 * the entity and position from its last bind so the click handler can report them. The list is
 * held by reference and read on every bind.
 */
package com.sf.business.module.dispatch.scanningWarehousing.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.business.module.data.FlashLampColorEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterFlashLampColorBinding;

import java.util.List;

/**
 * 功能描述：闪光灯颜色adapter
 */
public class FlashLampColorAdapter extends BaseRecyclerAdapter<FlashLampColorAdapter.FlashLampColorViewHolder> {

    private List<FlashLampColorEntity> entities;              //数据源
    private ItemClickListener<FlashLampColorEntity> clickListener;

    public FlashLampColorAdapter(Context mContext, List<FlashLampColorEntity> entities) {
        super(mContext, false);
        this.entities = entities;
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows, so bindItem is never asked for a position in it.
        return null == entities ? 0 : entities.size();
    }

    @Override
    public FlashLampColorAdapter.FlashLampColorViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_flash_lamp_color, parent, false);
        return new FlashLampColorAdapter.FlashLampColorViewHolder(view);
    }

    @Override
    public void bindItem(@NonNull FlashLampColorAdapter.FlashLampColorViewHolder holder,
                         int position) {
        // The position always comes from 0 to getDataCount() - 1, so this lookup stays in range
        // while the list is unchanged.
        FlashLampColorEntity entity = entities.get(position);
        holder.entity = entity;
        holder.position = position;
        holder.binding.colorNameText.setText(entity.getColorName());
        // Setting the selected flag lets the row's selected-state styling show which colour is
        // chosen.
        holder.binding.colorNameText.setSelected(entity.isSelect());
    }

    /**
     * An inner, non-static class, so the click handler can read the adapter's current
     * clickListener at tap time.
     */
    class FlashLampColorViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterFlashLampColorBinding binding;
        private FlashLampColorEntity entity;
        private int position;

        public FlashLampColorViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // If the view carries no data binding, no click handler is attached to it.
            if (binding == null) {
                return;
            }
            // Reports the position and entity saved at the last bind, with 0 as the view id. Taps
            // before a listener is set, or before the first bind, are dropped.
            binding.rootLayout.setOnClickListener(view -> {
                if (clickListener != null && null != entity) {
                    clickListener.onPositionItem(position, 0, entity);
                }
            });
        }
    }

    public void setClickListener(ItemClickListener<FlashLampColorEntity> clickListener) {
        this.clickListener = clickListener;
    }
}
