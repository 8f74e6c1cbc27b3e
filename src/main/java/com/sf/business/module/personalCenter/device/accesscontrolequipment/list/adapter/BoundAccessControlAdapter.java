/*
 * Shows each device's SN, or "-" when the SN is empty, with a check mark that follows the entity's
 * own select flag. The adapter reads the caller's list directly and keeps no copy, so changes to
 * that list appear after a refresh. A tap on a row goes to the click listener with the row's
 * position, action 0 and the entity.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.list.adapter;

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
import com.sf.mylibrary.databinding.AdapterBoundAccessControlItemBinding;

import java.util.List;

/**
 * 门禁设备单选列表：显示SN，选中的一项显示勾选
 */
public class BoundAccessControlAdapter extends BaseRecyclerAdapter<BoundAccessControlAdapter.DeviceViewHolder> {

    /**
     * May be null, in which case the count is zero.
     */
    private List<TerminalEquipmentEntity> entities;
    private ItemClickListener<TerminalEquipmentEntity> listener;

    public BoundAccessControlAdapter(Context context, List<TerminalEquipmentEntity> entities) {
        super(context, false);
        this.entities = entities;
    }

    @Override
    public int getDataCount() {
        return entities != null ? entities.size() : 0;
    }

    @Override
    public void bindItem(@NonNull DeviceViewHolder holder, int position) {
        // The holder records the entity and position so that the click handler, set once in the
        // constructor, reports the row currently bound to it.
        TerminalEquipmentEntity entity = entities.get(position);
        holder.entity = entity;
        holder.position = position;
        holder.binding.deviceSnText.setText(TextUtils.isEmpty(entity.snCode) ? "-" : entity.snCode);
        // Selection state lives on the entity; the adapter keeps none of its own.
        holder.binding.selectImage.setSelected(entity.isSelect());
    }

    @Override
    public DeviceViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_bound_access_control_item, parent, false);
        return new DeviceViewHolder(view);
    }

    public void setItemClickListener(ItemClickListener<TerminalEquipmentEntity> listener) {
        this.listener = listener;
    }

    class DeviceViewHolder extends ViewHolder {
        private AdapterBoundAccessControlItemBinding binding;
        private TerminalEquipmentEntity entity;
        private int position;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.rootLayout.setOnClickListener(v -> {
                // Taps before any bind, or with no listener set, are ignored.
                if (listener != null && entity != null) {
                    listener.onPositionItem(position, 0, entity);
                }
            });
        }
    }
}
