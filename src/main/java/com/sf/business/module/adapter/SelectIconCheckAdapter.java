/*
 * Shows BaseSelectIconItemEntity rows with a text, an icon that uses the item's default raw
 * resource as placeholder, a check mark for selected items and, for ExpressInfoBean items, an
 * open-status label. The adapter creates one ItemClickListener and passes it to every holder;
 * holders send taps to it and it forwards them to the overridable onItemAction hook. Binding
 * stores the position and item in the holder, so the click listener, set once per holder, reports
 * the row bound last.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.data.BaseSelectIconItemEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterIconCheckItemBinding;

import app.util2.ViewUtils;
import app.shared.CollectionUtils;

import java.util.List;

public class SelectIconCheckAdapter<T extends BaseSelectIconItemEntity> extends RecyclerView.Adapter<SelectIconCheckAdapter.IconCheckViewHolder<T>> {
    private List<T> items;
    private LayoutInflater inflater;

    /**
     * Shared by all holders; drops the action code, which the holder always sends as 0, and passes
     * position and item on.
     */
    private ItemClickListener<T> listener = (position, action, item) -> {
        onItemAction(position, item);
    };

    /**
     * Empty hook for subclasses.
     */
    protected void onItemAction(int pos, T item) {
    }

    public SelectIconCheckAdapter(Context context, List<T> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Returns null instead of throwing when the list is null or empty or the position is outside
     * 0..size-1.
     */
    public T getItem(int position) {
        if (CollectionUtils.isEmptyCollection(items) || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull IconCheckViewHolder holder, int position) {
        T item = getItem(position);
        holder.position = position;
        holder.item = item;
        holder.binding.messageText.setText(item.getText());
        holder.binding.autoSelectedImage.setSelected(item.isSelected());
        // INVISIBLE rather than GONE keeps the check mark's space, so unselected rows keep the
        // same layout.
        holder.binding.autoSelectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.loadImageWithPlaceholder(holder.binding.iconImage.getContext(), holder.binding.iconImage, item.getIconUrl(), item.getDefaultRawId());
        if (holder.item instanceof ExpressInfoBean) {
            // The first label style is used only when expressBrandServiceCode is not "EP00" and
            // serviceOpenStatus is "0"; for example, code "EP00" with status "0" still gets the
            // second style.
            if (!"EP00".equals(((ExpressInfoBean) holder.item).expressBrandServiceCode) && "0".equals(((ExpressInfoBean) holder.item).serviceOpenStatus)) {
                holder.binding.openStatusText.setText("已开通");
                holder.binding.openStatusText.setBackground(ContextCompat.getDrawable(holder.binding.openStatusText.getContext(), R.drawable.express_brand_status_open));
                holder.binding.openStatusText.setTextColor(ContextCompat.getColor(holder.binding.openStatusText.getContext(), R.color.auto_green_2EA050));
            } else {
                holder.binding.openStatusText.setText("未开通");
                holder.binding.openStatusText.setBackground(ContextCompat.getDrawable(holder.binding.openStatusText.getContext(), R.drawable.express_brand_status_close));
                holder.binding.openStatusText.setTextColor(ContextCompat.getColor(holder.binding.openStatusText.getContext(), R.color.auto_gray_506173));
            }
            // The label is made visible here and hidden in the else branch, so a recycled holder
            // never keeps a previous row's label.
            holder.binding.openStatusText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.openStatusText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public IconCheckViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_icon_check_item, parent, false);
        return new IconCheckViewHolder<>(itemView, listener);
    }

    static class IconCheckViewHolder<T extends BaseSelectIconItemEntity> extends RecyclerView.ViewHolder {
        private int position;
        private T item;
        private AdapterIconCheckItemBinding binding;
        private ItemClickListener<T> listener;

        public IconCheckViewHolder(View itemView, ItemClickListener<T> listener) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            this.listener = listener;
            itemView.setOnClickListener(v -> {
                // Skips taps on a holder that has not been bound yet.
                if (item != null && this.listener != null) {
                    this.listener.onPositionItem(position, 0, item);
                }
            });
        }
    }
}
