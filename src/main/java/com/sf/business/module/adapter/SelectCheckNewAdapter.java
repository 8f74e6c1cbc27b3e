/*
 * Shows selectable entries as single text cells whose selected state and background color follow
 * each entry's isSelected flag. Taps on the text call the overridable onItemAction with type 0,
 * the current adapter position and the entry, but only while selectable is true. The hook is empty
 * here, so a subclass supplies the behavior.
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

import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCheckNewItemBinding;

import java.util.List;

public class SelectCheckNewAdapter<T extends BaseSelectItemEntity> extends RecyclerView.Adapter<SelectCheckNewAdapter.CheckNewViewHolder<T>> {

    private LayoutInflater inflater;
    private List<T> items;

    /**
     * Starts as true; the tap handler checks it before forwarding.
     */
    private boolean selectable = true;
    /**
     * Used to resolve the two background colors in onBindViewHolder.
     */
    private Context context;

    public SelectCheckNewAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }


    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckNewViewHolder holder, int position) {
        T t = getItem(position);
        holder.binding.message.setText(t.getText());
        // The selected state is set on the text view in addition to the background color set
        // below.
        holder.binding.message.setSelected(t.isSelected());

        // Selected entries get dispatch_content_status_bg and others get auto_white. One of the
        // two is set on every bind, so a rebound view never keeps the previous entry's color.
        if (t.isSelected()) {
            holder.binding.message.setBackgroundColor(ContextCompat.getColor(context, R.color.dispatch_content_status_bg));
        } else {
            holder.binding.message.setBackgroundColor(ContextCompat.getColor(context, R.color.auto_white));
        }
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public CheckNewViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_check_new_item, parent, false);
        // Only the holder built on the next line is returned, and both holders wrap the same
        // inflated view.
        CheckNewViewHolder<T> viewHolder = new CheckNewViewHolder<T>(view, this);
        return new CheckNewViewHolder<>(view, this);
    }


    static class CheckNewViewHolder<T extends BaseSelectItemEntity> extends RecyclerView.ViewHolder {

        AdapterCheckNewItemBinding binding;

        public CheckNewViewHolder(View itemView, SelectCheckNewAdapter<T> adapter) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            binding.message.setOnClickListener(v -> {
                if (!adapter.selectable) {
                    return;
                }
                // -1 is RecyclerView.NO_POSITION; taps on a holder without a settled position are
                // ignored.
                int position = getAdapterPosition();
                if (position == -1) return;
                adapter.onItemAction(0, position, adapter.getItem(position));
            });



        }

    }

    /**
     * Empty hook; type 0 is the only code this adapter sends.
     */
    protected void onItemAction(int type, int position, T entity) {
    }
}
