/*
 * Lists devices with their name, version and app version. Taps on each row's operate button go to
 * an ItemClickListener along with the row's bean and position. bindItem stores the bean and
 * position on the holder, and the click handler, set once in the constructor, reads them at tap
 * time.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterDeviceItemBinding;

import java.util.List;

public class DeviceInfoAdapter extends BaseRecyclerAdapter<DeviceInfoAdapter.DeviceInfoViewHolder> {

    private List<DeviceInfoBean> items;

    private ItemClickListener<DeviceInfoBean> listener;

    public DeviceInfoAdapter(Context context, List<DeviceInfoBean> data) {
        super(context, false);
        this.items = data;
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void bindItem(@NonNull DeviceInfoViewHolder holder, int position) {
        final DeviceInfoBean bean = items.get(position);
        holder.info = bean;
        holder.position = position;
        holder.binding.tvDeviceName.setText(bean.name);
        // An empty or null version shows a fixed placeholder instead of a blank.
        holder.binding.tvVersion.setText(TextUtils.isEmpty(bean.version) ? "无" : bean.version);
        // The app version text is cleared when absent, so a recycled row never shows the previous
        // device's value.
        if (!TextUtils.isEmpty(bean.appVersion)) {
            holder.binding.tvAppVersion.setText(String.format("驿小店V %s", bean.appVersion));
        } else {
            holder.binding.tvAppVersion.setText("");
        }
    }


    @Override
    public DeviceInfoViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceInfoViewHolder(inflater.inflate(R.layout.adapter_device_item, parent, false));
    }

    class DeviceInfoViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private AdapterDeviceItemBinding binding;
        private DeviceInfoBean info;
        private int position;

        public DeviceInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            // For view type 1 the holder skips binding, which leaves binding null and no click
            // handler attached.
            if (getItemViewType() == 1) {
                return;
            }

            binding = DataBindingUtil.bind(itemView);
            binding.tvOperate.setOnClickListener(v -> {
                // Taps before a bind, or with no listener set, do nothing. The action code passed
                // is always -1.
                if (info != null && listener != null) {
                    listener.onPositionItem(position, -1, info);
                }
            });
        }
    }


    /**
     * The listener is read at tap time, so it may be set after the list is shown.
     */
    public void setListener(ItemClickListener<DeviceInfoBean> listener) {
        this.listener = listener;
    }
}
