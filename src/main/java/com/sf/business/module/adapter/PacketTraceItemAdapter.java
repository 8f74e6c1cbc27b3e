/*
 * Fills the nested packet rows of a trace card with a brand name and icon, the waybill number and
 * an out time. The brand is resolved from its code through ExpressDataManager on every bind. An
 * unknown code shows 未知 and loads an empty icon URL. The rows have no click handling;
 * PacketTraceAdapter creates this adapter afresh for each card it binds.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.trace.PacketTraceBean;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterPacketTraceItemBinding;

import app.util2.ViewUtils;
import app.util2.DateUtils;

import java.util.List;

public class PacketTraceItemAdapter extends BaseRecyclerAdapter<PacketTraceItemAdapter.TraceItemHolder> {

    /**
     * Holds the caller's list as given; the row count follows it, and null counts as zero rows.
     */
    private List<PacketTraceBean.TraceListItem.PacketItems> packetItems;

    public PacketTraceItemAdapter(Context context, List<PacketTraceBean.TraceListItem.PacketItems> packetItems) {
        super(context, false);
        this.packetItems = packetItems;
    }

    @Override
    public int getDataCount() {
        return packetItems == null ? 0 : packetItems.size();
    }

    @Override
    public void bindItem(@NonNull TraceItemHolder holder, int position) {
        PacketTraceBean.TraceListItem.PacketItems packetItem = packetItems.get(position);
        holder.item = packetItem;
        holder.position = position;

        // The lookup runs on each bind, so changes to brand data appear once rows rebind.
        ExpressInfoBean expressInfo = ExpressDataManager.getDefault().findExpressByCode(packetItem.expressBrandCode);
        if (expressInfo != null) {
            holder.binding.name.setText(expressInfo.name);
            ViewUtils.loadImage(holder.itemView.getContext(), holder.binding.icon, expressInfo.getIconUrl());
        } else {
            holder.binding.name.setText("未知");
            ViewUtils.loadImage(holder.itemView.getContext(), holder.binding.icon, "");
        }
        holder.binding.waybill.setText(packetItem.billCode);
        // outTime is in milliseconds and is shown as month-day hour:minute:second.
        holder.binding.time.setText(DateUtils.formatMillis(packetItem.outTime, "MM-dd HH:mm:ss"));
    }

    @NonNull
    @Override
    public TraceItemHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_packet_trace_item, parent, false);
        return new TraceItemHolder(itemView);
    }

    class TraceItemHolder extends BaseRecyclerAdapter.ViewHolder {

        private int position;
        private PacketTraceBean.TraceListItem.PacketItems item;

        private AdapterPacketTraceItemBinding binding;

        public TraceItemHolder(@NonNull View itemView) {
            super(itemView);
            // Only binds the layout; no listeners are attached to these rows.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
