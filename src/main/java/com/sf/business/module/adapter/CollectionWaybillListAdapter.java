/*
 * Lists collection waybills, and what each row shows depends on the entrance string given at
 * construction. Every row shows amount, waybill text, express icon, time and an optional remark.
 * The "ConsignmentFee" entrance also drives the abnormal-status line. The "TownAgency" entrance
 * shows type and status tags with colours chosen by code. The holder keeps the bound bean, so a
 * click opens the detail screen with that bean and the same entrance.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.finance.CollectionChargeListBean;
import com.sf.business.module.personalCenter.finance.collection.detail.CollectionDetailActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCollectionWaybillListBinding;

import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

public class CollectionWaybillListAdapter extends BaseRecyclerAdapter<CollectionWaybillListAdapter.WaybillViewHolder> {

    private List<CollectionChargeListBean> bills;
    /**
     * Chosen by the caller and fixed for this adapter's life. It selects which optional views are
     * managed and is forwarded to the detail screen.
     */
    private String entrance;

    public CollectionWaybillListAdapter(Context context, List<CollectionChargeListBean> bills, String entrance) {
        super(context, true);
        this.bills = bills;
        this.entrance = entrance;
    }

    @Override
    public int getDataCount() {
        return bills == null ? 0 : bills.size();
    }

    @Override
    public void bindItem(@NonNull WaybillViewHolder holder, int position) {
        CollectionChargeListBean bean = bills.get(position);
        holder.bean = bean;
        // An empty amount, or the literal text "null", shows "--". Any other value is parsed as a
        // double, formatted with two decimals and prefixed with the currency sign.
        holder.binding.amountText.setText(TextUtils.isEmpty(bean.numbers) || "null".equals(bean.numbers) ? "--" : String.format("￥%s", StringUtil2.formatDouble(Double.parseDouble(bean.numbers), "0.00")));
        holder.binding.waybillText.setText(bean.getExpressNameAndWaybill());
        ViewUtils.loadImage(context, holder.binding.expressIcon, bean.getExpressUrl());

        // tradingTime is treated as epoch milliseconds and shown down to the second.
        holder.binding.timeText.setText(DateUtils.formatMillis(bean.tradingTime, "yyyy-MM-dd HH:mm:ss"));
        if (!TextUtils.isEmpty(bean.numbersRemark)) {
            holder.binding.remarkText.setVisibility(View.VISIBLE);
            holder.binding.remarkText.setText(bean.numbersRemark);
        } else {
            holder.binding.remarkText.setVisibility(View.GONE);
        }

        // abnormalText is only updated for the ConsignmentFee entrance. In every other case it
        // keeps whatever visibility the reused view already had.
        if (!TextUtils.isEmpty(bean.status)) {
            if ("ConsignmentFee".equals(entrance)) {
                if (!"success".equals(bean.status)) {
                    holder.binding.abnormalText.setVisibility(View.VISIBLE);
                    holder.binding.abnormalText.setText(String.format("%s：%s", StringUtil2.nullToEmpty(bean.statusName), StringUtil2.nullToEmpty(bean.abnormalReason)));
                } else {
                    holder.binding.abnormalText.setVisibility(View.GONE);
                }
            }
        } else if ("ConsignmentFee".equals(entrance)) {
            holder.binding.abnormalText.setVisibility(View.GONE);
        }
        // Both tags are hidden for every entrance except "TownAgency". For that entrance, the
        // status tag's visibility is decided again below from numbersStatusName.
        holder.binding.statusTag.setVisibility("TownAgency".equals(entrance) ? View.VISIBLE : View.GONE);
        holder.binding.typeTag.setVisibility("TownAgency".equals(entrance) ? View.VISIBLE : View.GONE);

        if ("TownAgency".equals(entrance)) {
            // Only the two listed income types set the type tag. Any other type leaves the
            // background and text from the view's previous binding.
            switch (bean.type) {
                case "收件收入":
                    holder.binding.typeTag.setBackground(context.getResources().getDrawable(R.drawable.bg_orange_round_r6_new));
                    holder.binding.typeTag.setText("收");
                    break;
                case "派件收入":
                    holder.binding.typeTag.setBackground(context.getResources().getDrawable(R.drawable.round_bg_1192f5_4));
                    holder.binding.typeTag.setText("派");
                    break;
            }
            // This replaces the visibility set a few lines above, so a TownAgency row with no
            // status name hides the status tag.
            holder.binding.statusTag.setVisibility(TextUtils.isEmpty(bean.numbersStatusName) ? View.GONE : View.VISIBLE);
            holder.binding.statusTag.setText(bean.numbersStatusName);
            // A null numbersStatus is treated as empty. An unmatched value keeps
            // the previous colours.
            switch (StringUtil2.nullToEmpty(bean.numbersStatus)) {
                case "0":
                    holder.binding.statusTag.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_fef0e0_ffb056_4));
                    holder.binding.statusTag.setTextColor(ViewUtils.getColor3(R.color.color_FA8A0A));
                    break;
                case "1":
                    holder.binding.statusTag.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_e4f9e7_ede4ad_4));
                    holder.binding.statusTag.setTextColor(ViewUtils.getColor3(R.color.color_20A551));
                    break;
                case "2":
                    holder.binding.statusTag.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_fff3f2_fca5a2_4));
                    holder.binding.statusTag.setTextColor(ViewUtils.getColor3(R.color.light_color_4));
                    break;
            }
        }
    }

    @Override
    public WaybillViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_collection_waybill_list, parent, false);
        return new WaybillViewHolder(view);
    }

    class WaybillViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private AdapterCollectionWaybillListBinding binding;

        private CollectionChargeListBean bean;

        public WaybillViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = (AdapterCollectionWaybillListBinding) DataBindingUtil.bind(itemView);
            // The listener is attached once per holder and reads the bean field when clicked, so
            // it always acts on the row currently bound. Clicks before the first bind are ignored.
            binding.itemLayout.setOnClickListener(v -> {
                if (bean != null) {
                    Intent intent = new Intent(context, CollectionDetailActivity.class);
                    // The detail screen receives the bean under "intoData" and this adapter's
                    // entrance under "Entrance".
                    intent.putExtra("intoData", bean);
                    intent.putExtra("Entrance", entrance);
                    ActivityRouter.startRoutedActivity(context, intent);
                }
            });
        }
    }
}
