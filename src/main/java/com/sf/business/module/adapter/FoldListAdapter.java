/*
 * Shows a list of BaseSelectFoldItemEntity rows, each with left text and optional right text, and
 * can fold the list down to its first limitCount rows. getItemCount works out how many rows are
 * shown from the limited flag and limitCount, and onBindViewHolder fills those rows from items in
 * list order. setLimited flips the fold and redraws all rows.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.data.BaseSelectFoldItemEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.LayoutTextItemBinding;

import java.util.List;

/**
 * 列表适配器类
 */
public class FoldListAdapter<T extends BaseSelectFoldItemEntity> extends RecyclerView.Adapter<FoldListAdapter.FoldListViewHolder> {

    private LayoutInflater inflater;

    private List<T> items;

    /**
     * When true, the row count is capped at limitCount. It is set through the constructor and
     * through setLimited.
     */
    private boolean limited;

    private int limitCount;

    public FoldListAdapter(Context context, List<T> list, boolean limited, int limitCount) {
        inflater = LayoutInflater.from(context);
        this.items = list;
        this.limited = limited;
        this.limitCount = limitCount;
    }

    @Override
    public void onBindViewHolder(@NonNull FoldListViewHolder holder, int position) {
        BaseSelectFoldItemEntity entity = items.get(position);
        holder.binding.tvLeft.setText(entity.getText());
        String rightText = entity.getRightText();
        // INVISIBLE rather than GONE keeps the right view's space in the layout. Both branches set
        // visibility because a recycled holder may still show an earlier row's right text.
        if (!TextUtils.isEmpty(rightText)) {
            holder.binding.tvRight.setText(rightText);
            holder.binding.tvRight.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvRight.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public FoldListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.layout_text_item, parent, false);
        return new FoldListViewHolder(itemView);
    }

    public void setLimited(boolean isLimited) {
        limited = isLimited;
        // Redraws every row because the count from getItemCount changes with the flag.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        // Example: when limited, 8 items with limitCount 5 give 5, and 3 items give 3. When not
        // limited, the full size is always returned.
        return limited && items.size() > limitCount
                ? limitCount
                : items.size();
    }

    static class FoldListViewHolder extends RecyclerView.ViewHolder {
        private LayoutTextItemBinding binding;

        public FoldListViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
