/*
 * Lists monthly commission rows, each showing a date and two ticket counts. Clicks go to an
 * optional ActionListener rather than starting a screen directly. The holder keeps the bound bean
 * and reads the adapter's listener field when clicked, so setListener works whether it is called
 * before or after rows are bound.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.finance.CommissionMonthListBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCommissionListBinding;

import app.util2.DateUtils;

import java.util.List;

public class CommissionListAdapter extends BaseRecyclerAdapter<CommissionListAdapter.CommissionMonthViewHolder> {

    private List<CommissionMonthListBean> months;
    /**
     * Optional. When it is null, row clicks do nothing.
     */
    private ActionListener<CommissionMonthListBean> listener;

    public CommissionListAdapter(Context context, List<CommissionMonthListBean> months) {
        super(context, false);
        this.months = months;
    }

    @Override
    public int getDataCount() {
        return months == null ? 0 : months.size();
    }

    @Override
    public void bindItem(@NonNull CommissionMonthViewHolder holder, int position) {
        CommissionMonthListBean bean = months.get(position);
        holder.bean = bean;
        holder.binding.dateText.setText(DateUtils.formatMillis(bean.operateDate, "yyyy-MM-dd"));
        // The count is inserted as is, with the ticket suffix after it, so a count of 12 shows
        // "12" followed by the suffix.
        holder.binding.dispatchCountText.setText(String.format("%s票", bean.dispatchCount));
        holder.binding.sendCountText.setText(String.format("%s票", bean.sendCount));
    }

    @Override
    public CommissionMonthViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_commission_list, parent, false);
        return new CommissionMonthViewHolder(view);
    }

    /**
     * Read at click time rather than bind time, so replacing it affects rows already on screen.
     */
    public void setListener(ActionListener<CommissionMonthListBean> listener) {
        this.listener = listener;
    }

    class CommissionMonthViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private AdapterCommissionListBinding binding;
        private CommissionMonthListBean bean;

        public CommissionMonthViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = (AdapterCommissionListBinding) DataBindingUtil.bind(itemView);
            binding.itemLayout.setOnClickListener(v -> {
                // Clicks before the first bind, or while no listener is set, are ignored.
                if (bean == null || listener == null) {
                    return;
                }
                // Sends the fixed detail label together with the bean bound to this row.
                listener.onTextItem("详情", bean);
            });
        }
    }

}
