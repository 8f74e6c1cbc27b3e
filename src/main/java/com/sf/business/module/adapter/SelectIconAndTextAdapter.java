/*
 * Displays BaseSelectIconItemEntity rows with an icon and text, and marks the selected row by
 * setting the selected state and a bold typeface. Selection is read either from each entity's
 * isSelected flag or, by default, from the adapter's own single selectedItem, compared with
 * equals. A tap either only calls onItemClick or toggles selectedItem and rebinds every row,
 * depending on clickCallbackOnly.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.data.BaseSelectIconItemEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterSelectIconTextBinding;

import app.util2.ViewUtils;

import java.util.List;

public class SelectIconAndTextAdapter<T extends BaseSelectIconItemEntity> extends RecyclerView.Adapter<SelectIconAndTextAdapter.IconTextViewHolder> {
    private List<T> items;
    private LayoutInflater inflater;
    private boolean clickCallbackOnly;
    /**
     * The single selection held by the adapter; null means nothing is selected. It drives drawing
     * only when useEntitySelection is false.
     */
    private T selectedItem;
    /**
     * Left false by the three-argument constructor.
     */
    private boolean useEntitySelection;

    public SelectIconAndTextAdapter(Context context, List<T> items, boolean clickCallbackOnly, boolean useEntitySelection) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.clickCallbackOnly = clickCallbackOnly;
        this.useEntitySelection = useEntitySelection;
    }

    /**
     * 选择了item就会回调此方法
     */
    public void onItemClick(T item) {

    }


    public T getSelectedItem() {
        return selectedItem;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull IconTextViewHolder holder, int position) {
        T item = items.get(position);
        holder.binding.tvText.setText(item.getText());
        ViewUtils.loadImage(holder.binding.ivIcon.getContext(), holder.binding.ivIcon, item.getIconUrl());
        if (useEntitySelection) {
            holder.binding.tvText.setSelected(item.isSelected());
            holder.binding.tvText.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
            holder.binding.rootLayout.setSelected(item.isSelected());
        } else {
            boolean selected = selectedItem != null && selectedItem.equals(item);
            holder.binding.tvText.setSelected(selected);
            holder.binding.tvText.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
            holder.binding.rootLayout.setSelected(selected);
        }

        // A new listener is attached on each bind, so it captures this position's item. With
        // clickCallbackOnly the selection is untouched. Otherwise tapping the selected item clears
        // it and tapping another item replaces it: tapping A then B leaves B selected, and tapping
        // B again leaves none. notifyDataSetChanged is needed so the row that lost the selection
        // is redrawn too.
        holder.binding.rootLayout.setOnClickListener((View.OnClickListener) view -> {
            if (clickCallbackOnly) {
                onItemClick(item);
            } else {
                if (selectedItem != null && selectedItem.equals(item)) {
                    selectedItem = null;
                } else {
                    selectedItem = item;
                }
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public IconTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_select_icon_text, parent, false);
        return new IconTextViewHolder(itemView);
    }

    /**
     * Only stores the value; call it before the rows are bound, or refresh the adapter afterwards
     * to see the change.
     */
    public void setSelectedItem(T selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Unlike setSelectedItem, this refreshes all rows; selectedItem is kept even if it is not in
     * the new list.
     */
    public void setData(List<T> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public SelectIconAndTextAdapter(Context context, List<T> items, boolean clickCallbackOnly) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.clickCallbackOnly = clickCallbackOnly;
    }

    static class IconTextViewHolder extends RecyclerView.ViewHolder {
        private AdapterSelectIconTextBinding binding;

        public IconTextViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
