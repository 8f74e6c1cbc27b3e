/*
 * Feeds a word-wrapping tag layout from a list of BaseSelectTagEntity items and shows each tag's
 * text and selected state. Subclasses get clicks through onTagAction with a type code: 1 for the
 * tag itself and 2 for its delete icon. An adapter-wide delete switch and each item's own flag
 * together decide whether the delete icon shows.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sf.business.module.data.BaseSelectTagEntity;
import com.sf.business.utils.view.WordWrapView;
import com.sf.mylibrary.R;

import java.util.List;

public abstract class SelectTagAdapter<T extends BaseSelectTagEntity> extends WordWrapView.WordWrapAdapter<SelectTagAdapter.SelectTagViewHolder> {

    private LayoutInflater inflater;

    private List<T> items;

    private boolean enableDelete;

    public SelectTagAdapter(Context context, List<T> list) {
        this.inflater = LayoutInflater.from(context);
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind and no getItem call happens for it.
        return items == null ? 0 : items.size();
    }

    @Override
    protected SelectTagViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_custom_operation_tag, parent, false);
        return new SelectTagViewHolder(view);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    protected void onBindViewHolder(SelectTagViewHolder viewHolder, int position) {
        T item = getItem(position);
        viewHolder.tagText.setText(item.getText());
        viewHolder.tagText.setSelected(item.isSelected());
        // Both conditions must be true: with enableDelete off, no item shows the icon even when
        // its entity allows deletion.
        viewHolder.deleteIcon.setVisibility(enableDelete && item.isEnableDelete() ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind, so a reused holder always reports the item it
        // currently shows.
        viewHolder.deleteIcon.setOnClickListener(v -> this.onTagAction(2, item));
        viewHolder.rootView.setOnClickListener(v -> this.onTagAction(1, item));
    }

    public void setEnableDelete(boolean enableDelete) {
        this.enableDelete = enableDelete;
        // Rebinds all tags so icon visibility follows the new switch.
        notifyDataChanged();
    }

    public abstract void onTagAction(int type, T item);

    static class SelectTagViewHolder extends WordWrapView.ViewHolder {

        private View rootView;

        private TextView tagText;

        private ImageView deleteIcon;

        public SelectTagViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            tagText = itemView.findViewById(R.id.tvTag);
            deleteIcon = itemView.findViewById(R.id.ivDelete);
        }
    }
}
