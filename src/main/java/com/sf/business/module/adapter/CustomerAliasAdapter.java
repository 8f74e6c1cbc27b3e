/*
 * Lists tag names, each row with a delete icon whose taps are debounced and reported with the
 * row's position and tag. The holder is a static class, so it cannot read the adapter's listener
 * field; the listener is copied into each holder when it is bound.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;

import java.util.List;

public class CustomerAliasAdapter extends BaseRecyclerAdapter<CustomerAliasAdapter.TagViewHolder>{

    private OnTagDeleteListener listener;
    private List<SpecialTagEntity> tags;

    public CustomerAliasAdapter(Context context, List<SpecialTagEntity> tags){
        super(context, false);
        this.tags = tags;
    }

    @Override
    public int getDataCount() {
        return tags == null ? 0 : tags.size();
    }

    /**
     * The layout can be swapped by overriding this, but the holder looks up R.id.tvAlias and
     * R.id.img_delete, so a replacement layout must have both ids or setting the click listener
     * fails with a NullPointerException.
     */
    protected int getItemLayoutId() {
        return R.layout.adapter_customer_alias_item;
    }

    @Override
    public void bindItem(@NonNull TagViewHolder holder, int position) {
        SpecialTagEntity tag = tags.get(position);
        // Because of this copy, a listener set with setListener reaches only rows bound after the
        // call.
        holder.listener = listener;
        holder.position = position;
        holder.tag = tag;
        holder.aliasView.setText(tag.tagName);
    }

    @Override
    public TagViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(getItemLayoutId(), parent, false);
        return new TagViewHolder(itemView);
    }

    static class TagViewHolder extends BaseRecyclerAdapter.ViewHolder {
        OnTagDeleteListener listener;
        int position;
        SpecialTagEntity tag;
        TextView aliasView;
        ImageView deleteView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            aliasView = itemView.findViewById(R.id.tvAlias);
            deleteView = itemView.findViewById(R.id.img_delete);
            // DebouncedClickListener filters rapid repeat taps so a single delete is reported
            // once.
            deleteView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    if (listener != null) {
                        listener.onDelete(position, tag);
                    }
                }
            });
        }

    }

    public void setListener(OnTagDeleteListener listener) {
        this.listener = listener;
    }

    public void setTags(List<SpecialTagEntity> tags) {
        // Only replaces the list reference; no change notification is sent here.
        this.tags = tags;
    }

    public interface OnTagDeleteListener{
        void onDelete(int position, SpecialTagEntity tag);
    }

}
