/*
 * Lists cost detail items as "name:" and "￥amount" rows, turning insurance items into a 保价 row
 * whose tag names the tier. Each bind first writes the raw name. The switch then overrides the
 * label and shows or hides the tag, so every recycled row ends with its own item's tag state.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.SendOrderBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterSendInfoCountBinding;

import app.util2.StringUtil2;

import java.util.List;

/**
 * @describe 申寄详情 费用明细 汇总
 */
public class SendDetailCountInfoAdapter extends BaseRecyclerAdapter<SendDetailCountInfoAdapter.CountInfoViewHolder> {

    private List<SendOrderBean.CostDetailBean> costDetails;

    public SendDetailCountInfoAdapter(Context context, List<SendOrderBean.CostDetailBean> costDetails) {
        super(context, false);
        this.costDetails = costDetails;
    }

    @Override
    public int getDataCount() {
        return costDetails != null ? costDetails.size() : 0;
    }

    @Override
    public void bindItem(@NonNull CountInfoViewHolder holder, int position) {
        SendOrderBean.CostDetailBean bean = costDetails.get(position);
        holder.position = position;
        holder.costDetail = bean;
        // A null item name shows as ":" alone, and a null amount as "￥" alone.
        holder.binding.tvCountTag.setText(String.format("%s:", StringUtil2.nullToEmpty(bean.costIem)));
        holder.binding.tvCountInfo.setText(String.format("￥%s", StringUtil2.nullToEmpty(bean.amount)));

        // A switch on a null String throws NullPointerException, so null is mapped to "" and falls
        // to default.
        switch (bean.costIem != null ? bean.costIem : "") {
            // Both names are shown the same way: labelled 保价 with the 基础保 tag.
            case "基础保":
            case "保价（高价值）":
                holder.binding.tvCountTag.setText(String.format("%s:", "保价"));
                holder.binding.tvTag.setText("基础保");
                holder.binding.tvTag.setVisibility(View.VISIBLE);
                break;
            case "足额保":
                holder.binding.tvCountTag.setText(String.format("%s:", "保价"));
                holder.binding.tvTag.setText("足额保");
                holder.binding.tvTag.setVisibility(View.VISIBLE);
                break;
            case "定额保":
                holder.binding.tvCountTag.setText(String.format("%s:", "保价"));
                holder.binding.tvTag.setText("定额保");
                holder.binding.tvTag.setVisibility(View.VISIBLE);
                break;
            default:
                // Hiding here matters because a recycled view may still show the tag from an
                // earlier insurance row.
                holder.binding.tvTag.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public CountInfoViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_send_info_count, parent, false);
        return new CountInfoViewHolder(view);
    }

    /**
     * Holds the binding plus the last bound position and item.
     */
    class CountInfoViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterSendInfoCountBinding binding;
        private int position;
        private SendOrderBean.CostDetailBean costDetail;

        public CountInfoViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
