/*
 * Lists filter options for the notice centre, with each row showing the option text and its
 * selected state. Reacting to a tap is left to subclasses. bindItem attaches a fresh click
 * listener on every bind, and that listener passes the row's position and entity to
 * onTypeSelected. Selection is read from each entity during binding, so a subclass that changes
 * the selection should update the entities and rebind.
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
import com.sf.mylibrary.databinding.AdapterNoticeSelectTypeItemBinding;

import java.util.List;

/**
 * 信息中心筛选列表Adapter
 */
public abstract class NoticeTypeSelectAdapter extends BaseRecyclerAdapter<NoticeTypeSelectAdapter.SelectTypeHolder> {

    private List<BaseSelectItemEntity> items;

    /**
     * Subclasses must supply onTypeSelected. The base gets the context for its inflater.
     */
    protected NoticeTypeSelectAdapter(Context context, List<BaseSelectItemEntity> items) {
        super(context, false);
        this.items = items;
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull SelectTypeHolder holder, final int position) {
        final BaseSelectItemEntity item = items.get(position);
        holder.binding.addressName.setText(item.getText());
        holder.binding.addressName.setSelected(item.isSelected());
        // A new listener is created on each bind and captures this row's position and item,
        // replacing any listener left on the recycled view.
        holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeSelected(position, item);
            }
        });
    }

    @NonNull
    @Override
    public SelectTypeHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_notice_select_type_item, parent, false);
        return new SelectTypeHolder(itemView);
    }

    /**
     * Invoked from the row click with the position and entity captured when the row was bound.
     */
    protected abstract void onTypeSelected(int position, BaseSelectItemEntity item);


    static class SelectTypeHolder extends BaseRecyclerAdapter.ViewHolder {

        private AdapterNoticeSelectTypeItemBinding binding;

        public SelectTypeHolder(@NonNull View itemView) {
            super(itemView);
            // Read during construction. A type of 1 leaves binding null, and any other value binds
            // the layout.
            int type = getItemViewType();
            switch (type) {
                case 1:
                    break;
                default:
                    binding = DataBindingUtil.bind(itemView);
                    break;
            }
        }
    }
}
