/*
 * Lists Bluetooth devices by name and MAC, with an optional status line and a delete area that
 * appears only when checkable is set. bindItem stores the device and position on the holder, and
 * the constructor's handlers read them at tap time. Both handlers call one ItemClickListener, with
 * action code 0 for the row and 1 for the delete area.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterSearchDeviceItemBinding;

import java.util.List;

public class SearchDeviceAdapter extends BaseRecyclerAdapter<SearchDeviceAdapter.DeviceViewHolder> {

    private List<BluetoothDeviceEntity> devices;
    private ItemClickListener<BluetoothDeviceEntity> clickListener;
    /**
     * False by default; it controls only the delete area's visibility in bindItem.
     */
    private boolean checkable;

    public SearchDeviceAdapter(Context context, List<BluetoothDeviceEntity> devices) {
        super(context, false);
        this.devices = devices;
    }

    @Override
    public int getDataCount() {
        return devices != null ? devices.size() : 0;
    }

    @Override
    public void bindItem(@NonNull DeviceViewHolder holder, int position) {
        BluetoothDeviceEntity bluetoothDevice = devices.get(position);
        holder.device = bluetoothDevice;
        holder.position = position;
        holder.binding.tvDeviceName.setText(bluetoothDevice.getNameAndMac());
        // The status line is hidden, not shown blank, when status is null or empty.
        if (!TextUtils.isEmpty(bluetoothDevice.status)) {
            holder.binding.tvDeviceStatus.setText(bluetoothDevice.status);
            holder.binding.tvDeviceStatus.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvDeviceStatus.setVisibility(View.GONE);
        }
        // A GONE delete area receives no taps, so action code 1 arrives only when checkable was
        // true at the row's last bind.
        holder.binding.llDelete.setVisibility(checkable ? View.VISIBLE : View.GONE);
    }

    @Override
    public DeviceViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_search_device_item, parent, false);
        return new DeviceViewHolder(view);
    }

    public void setClickListener(ItemClickListener<BluetoothDeviceEntity> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only stores the flag; rows already shown change only after they are bound again.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    class DeviceViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private BluetoothDeviceEntity device;
        private int position;
        private AdapterSearchDeviceItemBinding binding;

        public DeviceViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            // Row taps send code 0. Both handlers skip the call when no listener is set or the
            // holder was never bound.
            binding.rootLayout.setOnClickListener(v -> {
                if (clickListener != null && device != null) {
                    clickListener.onPositionItem(position, 0, device);
                }
            });
            // Delete taps send code 1 with the same position and device as the row.
            binding.llDelete.setOnClickListener(v -> {
                if (clickListener != null && device != null) {
                    clickListener.onPositionItem(position, 1, device);
                }
            });
        }
    }
}
