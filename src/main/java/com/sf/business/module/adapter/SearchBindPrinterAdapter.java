/*
 * Lists Bluetooth devices found during a printer-binding search, one row per entity, showing its
 * name with MAC and an always-visible bind status view. A tap on the row root calls the click
 * listener with the position stored at bind time, action code 0 and the device. Nothing happens if
 * the holder has not been bound yet or no listener is set.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterSearchBindPrinterItemBinding;

import java.util.List;

public class SearchBindPrinterAdapter extends BaseRecyclerAdapter<SearchBindPrinterAdapter.PrinterViewHolder> {

    private List<BluetoothDeviceEntity> devices;
    /**
     * Set through setClickListener; while it is null, row taps do nothing.
     */
    private ItemClickListener<BluetoothDeviceEntity> clickListener;

    public SearchBindPrinterAdapter(Context context, List<BluetoothDeviceEntity> devices) {
        super(context, false);
        this.devices = devices;
    }


    @Override
    public int getDataCount() {
        return devices != null ? devices.size() : 0;
    }

    @Override
    public void bindItem(@NonNull PrinterViewHolder holder, int position) {
        BluetoothDeviceEntity bluetoothDevice = devices.get(position);
        holder.device = bluetoothDevice;
        // Stored so the click lambda created in the constructor reports this row's latest bound
        // position and device.
        holder.position = position;
        holder.binding.tvDeviceName.setText(bluetoothDevice.getNameWithMac());
        // The status view is made visible on every bind, whatever the device.
        holder.binding.tvBindStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public PrinterViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_search_bind_printer_item, parent, false);
        return new PrinterViewHolder(view);
    }

    public void setClickListener(ItemClickListener<BluetoothDeviceEntity> clickListener) {
        this.clickListener = clickListener;
    }

    class PrinterViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private BluetoothDeviceEntity device;
        private int position;
        private AdapterSearchBindPrinterItemBinding binding;

        public PrinterViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);

            // Action code 0 is the only code this adapter sends.
            binding.rootLayout.setOnClickListener(v -> {
                if (clickListener != null && device != null) {
                    clickListener.onPositionItem(position, 0, device);
                }
            });
        }
    }
}
