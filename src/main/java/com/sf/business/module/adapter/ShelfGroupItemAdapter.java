/*
 * Lists TakeNumRuleEntity entries as selectable text cells and serves as the child adapter inside
 * each group row. Selection is read from each entity's isSelected on bind and shown as the view's
 * selected state and a bold typeface. Taps are reported through OnItemClickListener with the
 * position and entity of the holder's latest bind, and the adapter itself never changes selection.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;

import java.util.List;

public class ShelfGroupItemAdapter extends RecyclerView.Adapter<ShelfGroupItemAdapter.ItemHolder> {

    private LayoutInflater inflater;
    protected List<TakeNumRuleEntity> items;

    private OnItemClickListener listener;

    public ShelfGroupItemAdapter(Context context, List<TakeNumRuleEntity> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Overridable row layout; it must contain tvText.
     */
    protected int getLayoutId() {
        return R.layout.adapter_select_text;
    }

    @NonNull
    @Override
    public ShelfGroupItemAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new ShelfGroupItemAdapter.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        TakeNumRuleEntity item = items.get(position);
        holder.entity = item;
        // The listener is copied into the holder on every bind, so the holder uses whichever one
        // the adapter held at bind time.
        holder.listener = listener;
        holder.position = position;

        holder.textView.setText(item.describe);
        holder.textView.setSelected(item.isSelected());
        // Bold for selected entries and plain otherwise, reset both ways because holders are
        // reused.
        holder.textView.setTypeface(item.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItemListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView textView;
        OnItemClickListener listener;
        TakeNumRuleEntity entity;
        int position;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvText);
            // Taps go through DebouncedClickListener and read position and entity at tap time;
            // taps are ignored while no listener has been bound.
            textView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, entity);
                    }
                }
            });
        }
    }

    /**
     * Callback for a tapped entry, given its position within this group's list and the entity
     * itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, TakeNumRuleEntity entity);
    }

}
