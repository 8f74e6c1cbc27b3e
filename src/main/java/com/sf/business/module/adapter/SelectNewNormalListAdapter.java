/*
 * Abstract list adapter for BaseSelectItemEntity rows. It shows each item's text, marks selected
 * items with the selected state and a check image, and leaves tap handling to the subclass's
 * onItemClick. The subclass supplies the list through the constructor, and the rows are built with
 * the base adapter's inflater.
 */
package com.sf.business.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterSelectNormalListItemBinding;

import java.util.List;

public abstract class SelectNewNormalListAdapter<T extends BaseSelectItemEntity> extends BaseRecyclerAdapter<SelectNewNormalListAdapter.NormalListViewHolder> {
    /**
     * May be null; getDataCount then reports 0.
     */
    private List<T> items;

    protected abstract void onItemClick(int pos, T item);

    protected SelectNewNormalListAdapter(Context context, List<T> items) {
        super(context, false);
        this.items = items;
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull NormalListViewHolder holder, int pos) {
        T item = items.get(pos);
        holder.binding.tvContentName.setSelected(item.isSelected());
        // Both branches set the image visibility because recycled holders would otherwise keep the
        // previous row's state.
        if (item.isSelected()) {
            holder.binding.imgSelect.setVisibility(View.VISIBLE);
        } else {
            holder.binding.imgSelect.setVisibility(View.GONE);
        }
        holder.binding.tvContentName.setText(item.getText());
        // Attached anew on every bind, so pos and item are those of this bind; if rows later shift
        // without a rebind, the stale position is reported.
        holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(pos, item);
            }
        });
    }

    @Override
    public NormalListViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_select_normal_list_item, parent, false);
        return new NormalListViewHolder(view);
    }

    static class NormalListViewHolder extends ViewHolder {

        private AdapterSelectNormalListItemBinding binding;

        public NormalListViewHolder(@NonNull View itemView) {
            super(itemView);
            // For view type 1 no binding is created and binding stays null.
            if (getItemViewType() == 1) return;
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
