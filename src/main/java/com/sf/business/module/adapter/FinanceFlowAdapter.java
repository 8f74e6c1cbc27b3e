/*
 * Adapter for finance flow records, each shown in one of two layouts: a trial layout for records
 * whose tax info is marked as trial, and a normal layout for the rest. Bind fills only the chosen
 * layout and hides the other. A tap on a row opens the flow detail screen with the bound bean
 * passed as the "intoData" extra.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.finance.FinanceFlowBean;
import com.sf.business.module.personalCenter.finance.flow.detail.FlowDetailActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterFinanceFlowBinding;

import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.StringUtil2;

import java.util.List;

public class FinanceFlowAdapter extends BaseRecyclerAdapter<FinanceFlowAdapter.FinanceFlowViewHolder> {

    /**
     * Held by reference; a null list gives zero rows.
     */
    private List<FinanceFlowBean> flowList;

    public FinanceFlowAdapter(Context context, List<FinanceFlowBean> flowList) {
        super(context, true);
        this.flowList = flowList;
        context.getResources().getColor(R.color.send_tab_unselect_text_color);
        context.getResources().getColor(R.color.send_tag_bg);
        context.getResources().getColor(R.color.audit_text_color);
    }

    @Override
    public int getDataCount() {
        return flowList == null ? 0 : flowList.size();
    }

    @Override
    public void bindItem(@NonNull FinanceFlowViewHolder holder, int position) {
        FinanceFlowBean bean = flowList.get(position);
        holder.bean = bean;
        holder.binding.normalLayout.setVisibility(View.VISIBLE);
        holder.binding.trialLayout.setVisibility(View.VISIBLE);

        //判断类型，试算的规则
        if (bean.individualTaxVO != null && bean.individualTaxVO.trial) {
            // 试算的个税
            holder.binding.normalLayout.setVisibility(View.GONE);
            // The trial layout is used only when individualTaxVO is present and its trial flag is
            // true; a null individualTaxVO takes the normal layout.
            holder.binding.trialLayout.setVisibility(View.VISIBLE);
            holder.binding.trialTypeText.setText(StringUtil2.nullToEmpty(bean.typeName));
            // detailsTime is passed to formatMillis as milliseconds, with the same pattern in both
            // layouts.
            holder.binding.trialTimeText.setText(DateUtils.formatMillis(bean.detailsTime, "yyyy-MM-dd HH:mm:ss"));
            holder.binding.trialNumberText.setText(StringUtil2.nullToEmpty(bean.numbers));
            // Fee and tax share one line: with fee "2.00" and tax "0.40" it reads "服务费2.00 |
            // 预扣个税0.40", and a missing amount becomes empty text.
            holder.binding.trialFeeText.setText(String.format("服务费%s | 预扣个税%s", StringUtil2.nullToEmpty(bean.individualTaxVO.feeAmount), StringUtil2.nullToEmpty(bean.individualTaxVO.taxAmount)));
            holder.binding.trialReceivedText.setText(StringUtil2.nullToEmpty(bean.individualTaxVO.receivedAmount));
        } else {
            holder.binding.normalLayout.setVisibility(View.VISIBLE);
            // Each branch sets the visibility of both layouts, so a reused holder never shows both
            // at once.
            holder.binding.trialLayout.setVisibility(View.GONE);
            holder.binding.typeText.setText(StringUtil2.nullToEmpty(bean.typeName));
            holder.binding.timeText.setText(DateUtils.formatMillis(bean.detailsTime, "yyyy-MM-dd HH:mm:ss"));
            holder.binding.numberText.setText(StringUtil2.nullToEmpty(bean.numbers));
        }
    }

    @Override
    public FinanceFlowViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_finance_flow, parent, false);
        return new FinanceFlowViewHolder(view);
    }

    class FinanceFlowViewHolder extends ViewHolder {

        private AdapterFinanceFlowBinding binding;
        private FinanceFlowBean bean;

        public FinanceFlowViewHolder(@NonNull View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            binding.itemLayout.setOnClickListener(v -> {
                // The intent reads the holder's bean at tap time, so it carries the record last
                // bound to this row under the key "intoData".
                Intent intent = new Intent(context, FlowDetailActivity.class);
                intent.putExtra("intoData", bean);
                // The launch goes through ActivityRouter with the adapter's context rather than a
                // direct startActivity call.
                ActivityRouter.startRoutedActivity(context, intent);
            });
        }
    }

}
