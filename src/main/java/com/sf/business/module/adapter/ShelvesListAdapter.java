/*
 * Lists ShelfItem rows with a title, a piece count and a checked mark, and reports a tap on a row
 * to the ActionListener with a null label and that shelf.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.ShelfItem;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterShelvesListBinding;

import java.util.List;

public class ShelvesListAdapter extends BaseRecyclerAdapter<ShelvesListAdapter.ShelfHolder> {

    private List<ShelfItem> shelves;

    private ActionListener<ShelfItem> listener;

    public ShelvesListAdapter(Context context, List<ShelfItem> shelves) {
        super(context, false);
        this.shelves = shelves;
    }

    @Override
    public int getDataCount() {
        return shelves == null ? 0 : shelves.size();
    }

    @Override
    public void bindItem(@NonNull ShelfHolder holder, int position) {
        ShelfItem shelfItem = shelves.get(position);
        holder.shelf = shelfItem;

        holder.binding.tvShelfName.setText(shelfItem.getTileName());
        // For example warehouseCount 3 shows "3件".
        holder.binding.tvCount.setText(shelfItem.warehouseCount + "件");
        // The checked mark follows alreadyCheck and is reset both ways for reused holders.
        holder.binding.ivChecked.setVisibility(shelfItem.alreadyCheck ? View.VISIBLE : View.GONE);
    }

    @Override
    public ShelfHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_shelves_list, parent, false);
        return new ShelfHolder(view);
    }

    public void setItemListener(ActionListener<ShelfItem> listener) {
        this.listener = listener;
    }

    class ShelfHolder extends ViewHolder {

        private AdapterShelvesListBinding binding;

        private ShelfItem shelf;

        public ShelfHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            // Passes null as the label because the row has a single action; the shelf is read at
            // tap time, so recycled holders report their current item.
            binding.layoutItem.setOnClickListener(v -> onItemAction(null, shelf));
        }

        private void onItemAction(String text, ShelfItem shelf) {
            // Taps before the first bind or with no listener set are dropped.
            if (listener != null && shelf != null) {
                listener.onTextItem(text, shelf);
            }
        }
    }
}
