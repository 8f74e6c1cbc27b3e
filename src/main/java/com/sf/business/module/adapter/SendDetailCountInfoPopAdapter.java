/*
 * Lists cost detail items as "name:" and "￥amount" rows in its own row layout, with no relabelling
 * of insurance items. The list can be swapped through setCostDetails.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.SendOrderBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterSendInfoCountPopBinding;

import app.util2.StringUtil2;

import java.util.List;

/**
 * @describe 申寄详情 费用明细 汇总
 */
public class SendDetailCountInfoPopAdapter extends BaseRecyclerAdapter<SendDetailCountInfoPopAdapter.CountInfoPopViewHolder> {

    private List<SendOrderBean.CostDetailBean> costDetails;

    public SendDetailCountInfoPopAdapter(Context context, List<SendOrderBean.CostDetailBean> costDetails) {
        super(context, false);
        this.costDetails = costDetails;
    }

    @Override
    public int getDataCount() {
        return costDetails != null ? costDetails.size() : 0;
    }

    @Override
    public void bindItem(@NonNull CountInfoPopViewHolder holder, int position) {
        SendOrderBean.CostDetailBean bean = costDetails.get(position);
        holder.position = position;
        holder.costDetail = bean;
        // A null name or amount shows as ":" or "￥" with nothing more.
        holder.binding.tvCountTag.setText(String.format("%s:", StringUtil2.nullToEmpty(bean.costIem)));
        holder.binding.tvCountInfo.setText(String.format("￥%s", StringUtil2.nullToEmpty(bean.amount)));
    }

    @Override
    public CountInfoPopViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_send_info_count_pop, parent, false);
        return new CountInfoPopViewHolder(view);
    }

    /**
     * Swaps the list without notifying, so rows change only after the adapter is notified.
     */
    public void setCostDetails(List<SendOrderBean.CostDetailBean> costDetails) {
        this.costDetails = costDetails;
    }

    /**
     * Holds the binding plus the last bound position and item.
     */
    class CountInfoPopViewHolder extends ViewHolder {
        private AdapterSendInfoCountPopBinding binding;
        private int position;
        private SendOrderBean.CostDetailBean costDetail;

        public CountInfoPopViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
