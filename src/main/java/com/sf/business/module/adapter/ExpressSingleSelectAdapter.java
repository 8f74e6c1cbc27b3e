/*
 * Single-choice adapter for express entries: each row shows an icon with a placeholder, text, and
 * a mark visible only for selected beans. A tap flips the tapped bean, flips the previously
 * tracked selected bean, refreshes both rows, then calls the click listener. The tracked selection
 * comes from binding or from a scan of the list at tap time. The default listener forwards taps to
 * the overridable onItemClick hook.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterExpressSingleSelectBinding;

import app.util2.ViewUtils;
import app.shared.CollectionUtils;

import java.util.List;

public class ExpressSingleSelectAdapter extends BaseRecyclerAdapter<ExpressSingleSelectAdapter.ExpressSingleSelectViewHolder> {

    /**
     * Starts at 0 with no bean. Both are set when a selected bean is bound, or looked up at a tap
     * when none has been bound, so they assume at most one selected item.
     */
    private int selectedPosition;
    private ExpressInfoBean selectedBean;

    private List<ExpressInfoBean> expressList;
    /**
     * The default listener routes taps to onItemClick; each holder captures the listener that is
     * current when it is created.
     */
    private ItemClickListener<ExpressInfoBean> clickListener = (position, type, bean) -> onItemClick(position, bean);

    public ExpressSingleSelectAdapter(Context context, List<ExpressInfoBean> expressList) {
        super(context, false);
        this.expressList = expressList;
    }

    @Override
    public int getDataCount() {
        return CollectionUtils.isEmptyCollection(expressList) ? 0 : expressList.size();
    }

    @Override
    public void bindItem(@NonNull ExpressSingleSelectViewHolder holder, int position) {
        ExpressInfoBean bean = expressList.get(position);
        holder.position = position;
        holder.bean = bean;
        ViewUtils.loadImageWithPlaceholder(holder.binding.iconImage.getContext(), holder.binding.iconImage, bean.getIconUrl(), bean.getDefaultRawId());
        holder.binding.messageText.setText(bean.getText());
        // INVISIBLE rather than GONE keeps the mark's space, so the text does not shift when the
        // selection moves.
        holder.binding.autoSelectedImage.setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // Binding a selected bean records it as the tracked selection; this is how a newly tapped
        // row becomes the tracked one after notifyItemChanged rebinds it.
        if (bean.isSelected()) {
            this.selectedPosition = position;
            this.selectedBean = bean;
        }
    }

    @Override
    public ExpressSingleSelectViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_express_single_select, parent, false);
        // The holder keeps its own copy of the listener, so setOnItemClickListener reaches only
        // holders created after that call.
        return new ExpressSingleSelectViewHolder(view, clickListener);
    }

    public void setOnItemClickListener(ItemClickListener<ExpressInfoBean> clickListener) {
        // Set this before the list is first laid out, or existing holders keep the earlier
        // listener.
        this.clickListener = clickListener;
    }

    protected void onItemClick(int position, ExpressInfoBean bean) {
    }

    /**
     * Finds the first selected bean in the list when none is tracked yet, so a tap still clears
     * the old choice even if the selected row was never bound.
     */
    private void resolveSelection() {
        if (selectedBean != null || expressList == null) {
            return;
        }
        for (int i = 0; i < expressList.size(); i++) {
            ExpressInfoBean item = expressList.get(i);
            if (item.isSelected()) {
                selectedPosition = i;
                selectedBean = item;
                return;
            }
        }
    }

    class ExpressSingleSelectViewHolder extends ViewHolder {

        private AdapterExpressSingleSelectBinding binding;
        private int position;
        private ExpressInfoBean bean;
        private ItemClickListener<ExpressInfoBean> clickListener;

        public ExpressSingleSelectViewHolder(@NonNull View view, ItemClickListener<ExpressInfoBean> clickListener) {
            super(view);
            binding = DataBindingUtil.bind(view);
            this.clickListener = clickListener;
            view.setOnClickListener(v -> {
                if (bean != null && this.clickListener != null) {
                    // Example: A at 0 is selected, B at 1 is not, and neither has been bound.
                    // Tapping B makes resolveSelection track A at 0. B flips to selected and row 1
                    // refreshes, A flips to unselected and row 0 refreshes, and selectedPosition
                    // becomes 1. The rebind of row 1 then makes B the tracked bean.
                    resolveSelection();
                    bean.setSelected(!bean.isSelected());
                    notifyItemChanged(position);
                    //取消上一个选中状态
                    if (selectedPosition >= 0 && selectedBean != null) {
                        selectedBean.setSelected(!selectedBean.isSelected());
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = position;
                    // The listener runs after the selection flags have changed, so it sees the new
                    // state.
                    this.clickListener.onPositionItem(position, 0, bean);
                }
            });
        }

    }

}
