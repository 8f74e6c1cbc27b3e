/*
 * Shows a list of printer devices, one row per DeviceInfoBean, with only the device name visible
 * and the bind status label hidden. bindItem stores the bean and its position on the holder. A tap
 * on the row's root layout sends both to the registered ItemClickListener with action code 0,
 * through onItemClick.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterSearchBindPrinterItemBinding;
import com.sf.tracer.ClickTracer;

import java.util.List;

public class BindedPrinterAdapter extends BaseRecyclerAdapter<BindedPrinterAdapter.PrinterViewHolder> {

    /**
     * Held by reference, so the caller's list is the one shown; a null list yields zero rows.
     */
    private List<DeviceInfoBean> devices;

    private ItemClickListener<DeviceInfoBean> listener;

    public BindedPrinterAdapter(Context context, List<DeviceInfoBean> devices) {
        super(context, false);
        this.devices = devices;
    }

    @Override
    public int getDataCount() {
        return devices != null ? devices.size() : 0;
    }

    @Override
    public void bindItem(@NonNull PrinterViewHolder holder, int position) {
        DeviceInfoBean item = devices.get(position);
        holder.bean = item;
        holder.position = position;
        holder.binding.tvDeviceName.setText(item.name);
        // The status label is hidden on every bind, so a recycled row never shows it.
        holder.binding.tvBindStatus.setVisibility(View.GONE);
    }

    @Override
    public PrinterViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_search_bind_printer_item, parent, false);
        return new PrinterViewHolder(view);
    }

    class PrinterViewHolder extends ViewHolder {
        private AdapterSearchBindPrinterItemBinding binding;
        private DeviceInfoBean bean;
        private int position;

        public PrinterViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // A tap before the first bind, or before a listener is set, is ignored because bean or
            // listener is still null.
            binding.rootLayout.setOnClickListener(v -> {
                if (listener != null && bean != null) {
                    onItemClick(position, "0", bean);
                }
            });
        }
    }

    public void setOnItemClickListener(ItemClickListener<DeviceInfoBean> listener) {
        this.listener = listener;
    }

    @ClickTracer
    private void onItemClick(int itemPositon, String tag, DeviceInfoBean bean) {
        // The string tag is parsed to the int action code, so "0" reaches the listener as 0.
        listener.onPositionItem(itemPositon, Integer.parseInt(tag), bean);
    }
}
