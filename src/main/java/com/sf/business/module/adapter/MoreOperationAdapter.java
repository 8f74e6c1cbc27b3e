/*
 * Shows a list of menu operations, each a title and an icon resource, in rows inflated from
 * adapter_task_more_menu. onBindViewHolder stores the bound item in its holder. The click listener
 * is set once in the ViewHolder constructor, and because it reads that stored item at click time
 * it reports whatever the holder currently shows. Taps go to onItemClick, which is empty here, so
 * a subclass has to override it to react.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.mylibrary.R;

import java.util.List;

public class MoreOperationAdapter extends RecyclerView.Adapter<MoreOperationAdapter.ViewHolder> {
    private List<MoreOperationAdapter.MoreOperationItem> items;
    private LayoutInflater inflater;

    public MoreOperationAdapter(Context context, List<MoreOperationAdapter.MoreOperationItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreOperationAdapter.ViewHolder holder, int position) {
        MoreOperationAdapter.MoreOperationItem item = items.get(position);
        holder.titleView.setText(item.title);
        holder.iconView.setImageResource(item.iconRes);
        // Stored so the listener, created once per holder, passes the most recently bound item
        // rather than the first one.
        holder.item = item;
    }

    @NonNull
    @Override
    public MoreOperationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MoreOperationAdapter.ViewHolder(this.inflater.inflate(R.layout.adapter_task_more_menu, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return this.items == null ? 0 : this.items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public MoreOperationAdapter.MoreOperationItem item;

        public ViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.tvMenu);
            iconView = view.findViewById(R.id.ivIcon);
            // Both getLayoutPosition and item are read when the tap happens, not when the listener
            // is created; item is null until the holder's first bind.
            view.setOnClickListener(v -> onItemClick(getLayoutPosition(), item));
        }

    }

    /**
     * Empty hook for taps; position is the holder's layout position at tap time and item is its
     * bound entry.
     */
    protected void onItemClick(int position, MoreOperationAdapter.MoreOperationItem item) {

    }

    public static class MoreOperationItem {
        /**
         * 名称
         */
        public String title;
        /**
         * 图片
         */
        public int iconRes;

    }

}
