/*
 * Shows SpecialTagEntity labels using RecyclerView.Adapter directly. Each bind styles the label's
 * text, color, background and weight from the entity, and shows a count badge when the count is
 * positive. Clicks are debounced and report the position and name the holder stored at its last
 * bind.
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

import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;

import app.util2.ViewUtils;

import java.util.List;

public class SpecialListAdapter extends RecyclerView.Adapter<SpecialListAdapter.SpecialTagHolder> {
    /**
     * getLayoutId can be overridden. A replacement layout needs a tvText view, while tv_num is
     * optional.
     */
    protected List<SpecialTagEntity> tags;

    private LayoutInflater inflater;

    public SpecialListAdapter(Context context, List<SpecialTagEntity> tags) {
        this.inflater = LayoutInflater.from(context);
        this.tags = tags;
    }

    protected int getLayoutId() {
        return R.layout.adapter_special_item;
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialTagHolder holder, int position) {
        SpecialTagEntity tag = tags.get(position);
        // The listener is copied into the holder here, so one set after rows are bound reaches
        // them only at their next bind.
        holder.listener = listener;
        holder.position = position;
        holder.text = tag.tagName;
        holder.textView.setText(tag.tagName);
        // textColor goes through ViewUtils.getColor3, and background is applied as a drawable
        // resource id.
        holder.textView.setTextColor(ViewUtils.getColor3(tag.textColor));
        holder.textView.setBackgroundResource(tag.background);
        holder.textView.setTypeface(Typeface.defaultFromStyle(tag.bold ? Typeface.BOLD : Typeface.NORMAL));

        // countView is null when the layout has no tv_num. A countNum of 0 hides the badge, and 5
        // shows "5".
        if (holder.countView != null) {
            holder.countView.setVisibility(tag.countNum > 0 ? View.VISIBLE : View.GONE);
            holder.countView.setText(String.valueOf(tag.countNum));
        }
    }

    @NonNull
    @Override
    public SpecialTagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(getLayoutId(), parent, false);
        return new SpecialTagHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Null tags gives an empty list.
        return tags != null ? tags.size() : 0;
    }

    /**
     * Static, so it cannot see the adapter's listener field and holds its own copy set during
     * bind.
     */
    static class SpecialTagHolder extends RecyclerView.ViewHolder {
        TextView textView, countView;
        OnSpecialTagClickListener listener;
        int position;
        String text;

        public SpecialTagHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvText);
            countView = itemView.findViewById(R.id.tv_num);
            textView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(position, text);
                    }
                }
            });
        }
    }


    private OnSpecialTagClickListener listener;

    public void setListener(OnSpecialTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnSpecialTagClickListener {
        public void onTagClick(int position, String text);
    }
}
