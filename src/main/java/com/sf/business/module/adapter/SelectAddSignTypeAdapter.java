/*
 * Shows a list of dictionary type entries by their text, each row with a delete control. The
 * delete handler reads the holder's current adapter position and calls onItemClick with type 1 and
 * that entry. onItemClick does nothing here, so behavior comes from a subclass that overrides it.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterAddSignTypeBinding;

import java.util.List;

public class SelectAddSignTypeAdapter extends RecyclerView.Adapter<SelectAddSignTypeAdapter.SignTypeViewHolder> {

    private LayoutInflater inflater;
    private List<DictTypeBean> items;

    public SelectAddSignTypeAdapter(Context context, List<DictTypeBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Throws if the position is out of range or items is null; it is called with positions
     * supplied by RecyclerView or the holder.
     */
    public DictTypeBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull SignTypeViewHolder holder, int position) {
        DictTypeBean dictTypeBean = getItem(position);
        holder.binding.tvMessage.setText(dictTypeBean.getText());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public SignTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_add_sign_type, parent, false);
        // The adapter itself is passed in so the holder's handler can reach getItem and
        // onItemClick.
        return new SignTypeViewHolder<>(view, this);
    }

    /**
     * Replaces the list reference without notifying; the caller has to refresh the view.
     */
    public void setItems(List<DictTypeBean> items) {
        this.items = items;
    }

    static class SignTypeViewHolder<T extends BaseSelectItemEntity> extends RecyclerView.ViewHolder {

        AdapterAddSignTypeBinding binding;

        public SignTypeViewHolder(View itemView, SelectAddSignTypeAdapter adapter) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            binding.llDelete.setOnClickListener(v -> {
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder has no
                // settled position, and the tap is then dropped.
                int position = getAdapterPosition();
                if (position == -1) return;
                adapter.onItemClick(1, position, adapter.getItem(position));
            });

        }

    }

    /**
     * Empty hook; type 1 means a delete tap.
     */
    protected void onItemClick(int type, int position, DictTypeBean entity) {
    }
}
