/*
 * Shows a flat list of menu items, each with its name and a left icon loaded from the item's icon
 * value, and reports taps to a listener with the item's position. The constructor is protected, so
 * instances come from subclasses.
 */
package com.sf.business.module.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.CustomMineBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCustomMineInnerBinding;

import app.util2.ViewUtils;

import java.util.List;

public class CustomMineInnerAdapter extends BaseRecyclerAdapter<CustomMineInnerAdapter.InnerViewHolder> {

    private List<CustomMineBean.CustomItemMineBean> items;
    private ItemClickListener<CustomMineBean.CustomItemMineBean> listener;

    protected CustomMineInnerAdapter() {
        super(null, false);
    }

    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void bindItem(@NonNull InnerViewHolder holder, int position) {
        CustomMineBean.CustomItemMineBean item = items.get(position);
        holder.position = position;
        holder.item = item;
        holder.binding.itemView.setName(item.name);
        ImageView imageView = holder.binding.itemView.getIvLeftIcon();
        // Forced visible on every bind, so the icon shows whatever the row view's default for it
        // is.
        imageView.setVisibility(View.VISIBLE);
        ViewUtils.loadImage(context, imageView, item.icon);
    }

    @Override
    public InnerViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_custom_mine_inner, parent, false);
        return new InnerViewHolder(itemView);
    }

    class InnerViewHolder extends ViewHolder {
        private CustomMineBean.CustomItemMineBean item;
        private int position;
        private AdapterCustomMineInnerBinding binding;

        public InnerViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Holders are reused, so the listener reads the item and position bound last; the
            // sub-position is always 0.
            binding.itemView.setViewClickListener(v -> {
                if (listener != null && item != null) {
                    listener.onPositionItem(position, 0, item);
                }

            });
        }
    }

}
