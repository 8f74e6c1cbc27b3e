/*
 * Displays SpecialTagEntity items as selectable tags on the shared base adapter. A selected entity
 * is drawn selected and bold, and only the last row shows its divider. A debounced click hands the
 * holder's last bound position and entity to OnTagSelectListener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;

import java.util.List;

public class TagAdapter extends BaseRecyclerAdapter<TagAdapter.TagItemHolder> {
    private final List<SpecialTagEntity> tags;

    public TagAdapter(Context context, List<SpecialTagEntity> tags) {
        super(context, false);
        this.tags = tags;
    }


    @Override
    public int getDataCount() {
        return tags == null ? 0 : tags.size();
    }

    /**
     * Overridable. A replacement layout still needs tvText and v_simple views, since the holder
     * looks them up by those ids.
     */
    protected int getLayoutId() {
        return R.layout.adapter_tag_item;
    }

    @Override
    public void bindItem(@NonNull TagItemHolder holder, int position) {
        SpecialTagEntity tag = tags.get(position);
        // Holders get the listener only at bind time, so rows bound before setListener keep the
        // old one until rebound.
        holder.listener = listener;
        holder.position = position;
        holder.tag = tag;
        holder.textView.setText(tag.tagName);
        holder.textView.setSelected(tag.isSelected);
        // Selection sets both the view's selected state and its weight, so an entity with
        // isSelected true is drawn bold.
        holder.textView.setTypeface(Typeface.defaultFromStyle(tag.isSelected ? Typeface.BOLD : Typeface.NORMAL));
        // Only the final row shows a divider: with four tags, position 3 shows it and positions 0
        // to 2 hide it.
        if (position == tags.size() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public TagItemHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(getLayoutId(), parent, false);
        return new TagItemHolder(inflate);
    }

    static class TagItemHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView textView;
        View divider;
        OnTagSelectListener listener;
        int position;
        SpecialTagEntity tag;

        public TagItemHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvText);
            divider = itemView.findViewById(R.id.v_simple);
            textView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    if (listener != null) {
                        // Passes the entity itself, so a handler that changes isSelected edits the
                        // same object this adapter reads on its next bind.
                        listener.onTagSelected(position, tag);
                    }
                }
            });
        }
    }

    private OnTagSelectListener listener;

    public void setListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTagSelectListener {
        public void onTagSelected(int position, SpecialTagEntity tag);
    }

}
