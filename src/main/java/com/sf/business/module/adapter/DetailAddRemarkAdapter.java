/*
 * Shows a list of remark options built from dictionary entries, each with its label and a
 * selection icon driven by the entry's own selected flag. A tap on a row reports its position and
 * label to the OnRemarkSelectedListener. The adapter does not flip the selection itself, so the
 * listener must update the beans and refresh the list before the icon changes. Subclasses can
 * switch the row layout by overriding getLayoutId, which createItemViewHolder reads.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.system.DictTypeBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterAddRemarkBinding;

import java.util.List;

public class DetailAddRemarkAdapter extends BaseRecyclerAdapter<DetailAddRemarkAdapter.DetailAddRemarkViewHolder> {

    /**
     * Inflater created from the constructor's context and used for every row this adapter creates.
     */
    private LayoutInflater inflater;

    private List<DictTypeBean> items;

    private OnRemarkSelectedListener remarkListener;

    public DetailAddRemarkAdapter(Context context, List<DictTypeBean> data) {
        super(context, false);
        inflater = LayoutInflater.from(context);
        this.items = data;
    }

    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * The holder binds the inflated row as AdapterAddRemarkBinding, so any replacement layout must
     * produce that binding type.
     */
    protected int getLayoutId() {
        return R.layout.adapter_add_remark;
    }

    @Override
    public void bindItem(@NonNull DetailAddRemarkViewHolder holder, int position) {
        final DictTypeBean bean = items.get(position);
        holder.position = position;
        holder.binding.tvText.setText(bean.dictLabel);
        holder.binding.ivIcon.setSelected(bean.isSelected());
        holder.binding.rootLayout.setOnClickListener(v -> {
            // With no listener set, taps are ignored. The label sent is the bean captured at bind
            // time.
            if (remarkListener != null) {
                remarkListener.onRemarkSelected(position, bean.dictLabel);
            }
        });
    }

    @NonNull
    @Override
    public DetailAddRemarkViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(getLayoutId(), parent, false);
        return new DetailAddRemarkViewHolder(itemView);
    }

    public void setRemarkListener(OnRemarkSelectedListener remarkListener) {
        this.remarkListener = remarkListener;
    }

    /**
     * Swaps the list without a refresh; callers must notify the adapter.
     */
    public void setItems(List<DictTypeBean> items) {
        this.items = items;
    }

    static class DetailAddRemarkViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterAddRemarkBinding binding;
        int position;

        public DetailAddRemarkViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public interface OnRemarkSelectedListener {
        void onRemarkSelected(int position, String text);
    }
}
