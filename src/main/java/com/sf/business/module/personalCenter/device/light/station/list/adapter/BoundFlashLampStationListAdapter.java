/*
 * Shows bound flash-lamp terminal devices as a list, one row per TerminalEquipmentEntity, filling
 * in manufacturer, serial code and online status through data binding. Each view holder keeps the
 * entity and position from its latest bind. The one click listener set when the holder is created
 * therefore reports whichever item the holder currently shows to the listener registered through
 * setOnItemActionListener.
 */
package com.sf.business.module.personalCenter.device.light.station.list.adapter;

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
import com.sf.mylibrary.databinding.AdapterFlashLampBinding;

import java.util.List;

/**
 * @desc 已绑定爆闪灯设备列表Adapter
 **/
public class BoundFlashLampStationListAdapter extends BaseRecyclerAdapter<BoundFlashLampStationListAdapter.StationViewHolder> {

    private Context context;
    private List<TerminalEquipmentEntity> entities;
    private ItemClickListener<TerminalEquipmentEntity> listener;

    public BoundFlashLampStationListAdapter(Context context, List<TerminalEquipmentEntity> entities) {
        super(context, false);
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty and gives zero rows rather than a crash.
        return entities != null ? entities.size() : 0;
    }

    @Override
    public void bindItem(@NonNull StationViewHolder holder, final int position) {
        TerminalEquipmentEntity entity = entities.get(position);
        holder.entity = entity;
        holder.position = position;
        holder.binding.tvManufacturer.setText(TextUtils.isEmpty(entity.manufacturerText) ? "-" : entity.manufacturerText);
        // Blank values show "-". A present serial code is wrapped in the string_sn_code_format
        // resource rather than shown raw.
        holder.binding.tvSnCode.setText(TextUtils.isEmpty(entity.snCode) ? "-": String.format(context.getString(R.string.string_sn_code_format), entity.snCode));
        // The selected state is true only for the exact lowercase string "online"; null or any
        // other value leaves it unselected.
        holder.binding.tvOnlineStatus.setSelected("online".equals(entity.onlineStatus));
        holder.binding.tvOnlineStatus.setText(TextUtils.isEmpty(entity.onlineStatusName) ? "-" : entity.onlineStatusName);
        // The extra area of the shared row layout is hidden for every row here.
        holder.binding.extraView.setVisibility(View.GONE);
    }

    @Override
    public StationViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_flash_lamp, parent, false);
        return new StationViewHolder(view);
    }

    class StationViewHolder extends ViewHolder {

        private AdapterFlashLampBinding binding;
        private int position;
        private TerminalEquipmentEntity entity;

        public StationViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            if (binding == null) return;
            // Listener and entity are read when the click happens, so a listener set after holders
            // exist still receives clicks, and a holder not yet bound does nothing.
            binding.itemLayout.setOnClickListener(v -> {
                if (listener != null && entity != null) {
                    listener.onPositionItem(position, 0, entity);
                }
            });
        }
    }

    public void setOnItemActionListener(ItemClickListener<TerminalEquipmentEntity> listener) {
        this.listener = listener;
    }
}
