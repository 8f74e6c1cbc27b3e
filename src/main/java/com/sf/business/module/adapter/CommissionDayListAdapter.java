/*
 * Lists daily commission records. Each row shows a waybill label, a source tag chosen by source
 * code, and an amount and status line that depend on the record's status. The three tag
 * backgrounds are loaded once in the constructor and shared by every row. For confirmed records,
 * the credit date is compared with the server clock to choose between a pending style and a
 * credited style. Clicking a row opens the commission detail screen for the bean bound at that
 * moment.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.finance.CommissionDayListBean;
import com.sf.business.module.personalCenter.finance.commission.detail.CommissionDetailActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCommissionDayListBinding;

import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

public class CommissionDayListAdapter extends BaseRecyclerAdapter<CommissionDayListAdapter.CommissionDayViewHolder> {

    private List<CommissionDayListBean> beans;
    /**
     * Loaded once in the constructor, so binding does not fetch drawables again. Each Drawable is
     * set directly on every tag view that uses it.
     */
    private Drawable greenDrawable;
    private Drawable yellowDrawable;
    private Drawable orangeDrawable;

    public CommissionDayListAdapter(Context context, List<CommissionDayListBean> beans) {
        super(context, true);
        this.beans = beans;
        greenDrawable = context.getDrawable(R.drawable.shape_round_green);
        yellowDrawable = context.getDrawable(R.drawable.shape_round_yellow);
        orangeDrawable = context.getDrawable(R.drawable.shape_round_orange);
    }

    @Override
    public int getDataCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void bindItem(@NonNull CommissionDayViewHolder holder, int position) {
        CommissionDayListBean bean = beans.get(position);
        holder.bean = bean;
        holder.binding.waybillText.setText(bean.getExpressNameAndWaybill());
        // Codes "10", "20" and "30" set the tag. Any other source clears the tag's text and
        // background.
        if ("10".equals(bean.source)) {
            holder.binding.sourceTag.setBackground(greenDrawable);
            holder.binding.sourceTag.setText("收");
        } else if ("20".equals(bean.source)) {
            holder.binding.sourceTag.setBackground(yellowDrawable);
            holder.binding.sourceTag.setText("派");
        } else if ("30".equals(bean.source)) {
            holder.binding.sourceTag.setBackground(orangeDrawable);
            holder.binding.sourceTag.setText("电");
        } else {
            holder.binding.sourceTag.setBackground(null);
            holder.binding.sourceTag.setText("");
        }
        // Every branch sets both the amount and the status text, so a recycled row keeps no
        // leftovers from its previous record. The status colour, however, is not reset in the
        // default branch.
        switch (bean.status) {
            case "abnormal":
                // Abnormal records show the reason in red and no amount.
                holder.binding.statusText.setText(bean.abnormalReason);
                holder.binding.statusText.setTextColor(ViewUtils.getColor3(R.color.auto_red_FF510D));
                holder.binding.amountText.setText("--");
                break;
            case "unconfirmed":
                // Unconfirmed records show the amount with fixed status text in sky blue.
                holder.binding.amountText.setText(StringUtil2.formatDouble(bean.numbers, "￥0.00"));
                holder.binding.statusText.setText("未生效");
                holder.binding.statusText.setTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
                break;
            case "confirmed":
                holder.binding.amountText.setText(StringUtil2.formatDouble(bean.numbers, "￥0.00"));
                // A credit date later than the server time means the money has not arrived yet, so
                // the date shows with the pending suffix in blue. On or before the server time it
                // shows with the credited suffix in the disabled text colour.
                if (bean.availWithdrawDate > DateUtils.getServerTimeMillis()) {
                    holder.binding.statusText.setText(DateUtils.formatMillis(bean.availWithdrawDate, "yyyy-MM-dd到账"));
                    holder.binding.statusText.setTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
                } else {
                    holder.binding.statusText.setText(DateUtils.formatMillis(bean.availWithdrawDate, "yyyy-MM-dd已到账"));
                    holder.binding.statusText.setTextColor(ViewUtils.getColor3(R.color.auto_unable_text));
                }
                break;
            // Unknown statuses show "--" with empty status text.
            default:
                holder.binding.amountText.setText("--");
                holder.binding.statusText.setText("");
                break;

        }
    }

    @Override
    public CommissionDayViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_commission_day_list, parent, false);
        return new CommissionDayViewHolder(view);
    }

    class CommissionDayViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private AdapterCommissionDayListBinding binding;
        private CommissionDayListBean bean;

        public CommissionDayViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = (AdapterCommissionDayListBinding) DataBindingUtil.bind(itemView);
            // Attached once per holder and reads the bean field when clicked, so it opens the
            // detail for the row currently bound. Nothing happens before the first bind.
            binding.itemLayout.setOnClickListener(v -> {
                if (bean != null) {
                    Intent intent = new Intent(context, CommissionDetailActivity.class);
                    intent.putExtra("intoData", bean);
                    ActivityRouter.startRoutedActivity(context, intent);
                }
            });
        }
    }
}
