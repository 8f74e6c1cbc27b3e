/*
 * Binds light bar entries into list rows and reports row taps to an ItemClickListener. Each row
 * shows the serial code, offline and low battery badges, the waybill bind state and the retention
 * days. The adapter keeps the list object it was given, so the owner updates that list and calls
 * notifyDataSetChanged. Each holder stores the entity and position from its latest bind, so its
 * single click handler always reports the row currently shown.
 */
package com.sf.business.module.personalCenter.device.light.manager.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterFlashLampDetailBinding;

import java.util.List;

public class FlashLampManagerDetailAdapter extends BaseRecyclerAdapter<FlashLampManagerDetailAdapter.DetailViewHolder> {
    private Context context;
    private List<TerminalEquipmentEntity.LightBarManageEntity> entities;
    private ItemClickListener<TerminalEquipmentEntity.LightBarManageEntity> listener;

    public FlashLampManagerDetailAdapter(Context context, List<TerminalEquipmentEntity.LightBarManageEntity> entities) {
        super(context, false);
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getDataCount() {
        // A null list shows as zero rows instead of failing.
        return entities != null ? entities.size() : 0;
    }

    @Override
    public void bindItem(@NonNull DetailViewHolder holder, int position) {
        TerminalEquipmentEntity.LightBarManageEntity entity = entities.get(position);
        // The entity and position are stored on the holder so the click handler, which is set once
        // in the constructor, passes the current data rather than the data from when the holder
        // was created.
        holder.entity = entity;
        holder.position = position;
        holder.binding.clItem.setBackgroundColor(
                context.getResources().getColor(
                        R.color.color_FFFFFF
                )
        );
        holder.binding.tvSnCode.setText(entity.snCode);
        holder.binding.tvOffline.setSelected(false);
        // Any status other than exactly "online", including null, shows the offline badge.
        holder.binding.tvOffline.setVisibility("online".equals(entity.onlineStatus) ? View.GONE : View.VISIBLE);
        holder.binding.tvLowBattery.setVisibility(entity.lowBatteryFlag ? View.VISIBLE : View.GONE);
        // An empty or null linkWaybill picks the first label and leaves the view unselected. Any
        // waybill picks the second label and selects the view.
        holder.binding.tvBindStatus.setText(TextUtils.isEmpty(entity.linkWaybill) ? "未绑定" : "已绑定");
        holder.binding.tvBindStatus.setSelected(!TextUtils.isEmpty(entity.linkWaybill));
        holder.binding.tvRetention.setVisibility(!TextUtils.isEmpty(entity.retentionDay) ? View.VISIBLE : View.GONE);
        // The retention text is written only when a value exists; an empty or null value leaves
        // the badge hidden.
        if (!TextUtils.isEmpty(entity.retentionDay))
            holder.binding.tvRetention.setText(String.format("滞留%s", entity.retentionDay));
    }

    @Override
    public DetailViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.adapter_flash_lamp_detail, parent, false);
        return new DetailViewHolder(inflate);
    }

    public void setOnItemClickListener(ItemClickListener<TerminalEquipmentEntity.LightBarManageEntity> listener) {
        this.listener = listener;
    }

    class DetailViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterFlashLampDetailBinding binding;
        private TerminalEquipmentEntity.LightBarManageEntity entity;
        private int position;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // DataBindingUtil.bind returns null for a layout without data binding, and then no
            // click handler is set.
            if (binding == null) {
                return;
            }

            binding.clItem.setOnClickListener(v -> {
                // Taps are ignored until a listener is set and the holder has been bound once. The
                // action argument is always 0.
                if (FlashLampManagerDetailAdapter.this.listener != null && entity != null) {
                    FlashLampManagerDetailAdapter.this.listener.onPositionItem(position, 0, entity);
                }
            });

        }
    }
}
