/*
 * Lists trace cards, one per customer, each showing a masked phone number, a self tag and a nested
 * vertical list of that customer's packets. bindItem builds a new PacketTraceItemAdapter and
 * layout manager for the inner list on every bind, so a recycled card always shows the packets of
 * its current item. A tap on the card reports action 1 with the position and item stored at bind
 * time. setData only swaps the list and leaves the refresh to the caller.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.trace.PacketTraceBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterTraceCardBinding;

import java.util.List;

public class PacketTraceAdapter extends BaseRecyclerAdapter<PacketTraceAdapter.TraceHolder> {

    private List<PacketTraceBean.TraceListItem> traceList;
    private ItemClickListener<PacketTraceBean.TraceListItem> listener;

    public PacketTraceAdapter(Context context, List<PacketTraceBean.TraceListItem> traceList) {
        super(context, false);
        this.traceList = traceList;
    }

    @Override
    public int getDataCount() {
        return traceList == null ? 0 : traceList.size();
    }

    @Override
    public void bindItem(@NonNull TraceHolder holder, int position) {
        PacketTraceBean.TraceListItem traceListItem = traceList.get(position);
        holder.item = traceListItem;
        holder.position = position;

        // Masks the middle four digits of each eleven-digit run, so 12345678901 becomes
        // 123****8901. Numbers without such a run are shown unchanged.
        String customerPhone = traceListItem.customerMobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        holder.binding.nameAndPhoneText.setText(traceListItem.customerName + " " + customerPhone);
        holder.binding.tagText.setVisibility(traceListItem.isSelf ? View.VISIBLE : View.GONE);
        // The inner adapter wraps searchedItems directly and uses the item view's context.
        holder.itemAdapter = new PacketTraceItemAdapter(holder.itemView.getContext(), traceListItem.searchedItems);
        holder.binding.packetList.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        holder.binding.packetList.setAdapter(holder.itemAdapter);
    }

    @NonNull
    @Override
    public TraceHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_trace_card, parent, false);
        return new TraceHolder(itemView);
    }

    public void setListener(ItemClickListener<PacketTraceBean.TraceListItem> listener) {
        this.listener = listener;
    }

    public void setData(List<PacketTraceBean.TraceListItem> traceList) {
        this.traceList = traceList;
    }

    class TraceHolder extends BaseRecyclerAdapter.ViewHolder {

        private int position;
        private PacketTraceBean.TraceListItem item;
        private PacketTraceItemAdapter itemAdapter;

        private AdapterTraceCardBinding binding;

        public TraceHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Reports action 1 for a tap anywhere on the card, provided a listener is set.
            binding.rootLayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPositionItem(position, 1, item);
                }
            });
        }
    }
}
