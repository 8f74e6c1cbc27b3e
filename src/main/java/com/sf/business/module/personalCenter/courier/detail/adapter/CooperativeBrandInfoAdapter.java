package com.sf.business.module.personalCenter.courier.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCooperativeBrandInfoItemBinding;

import app.util2.StringUtil2;

import java.util.List;

/**
 * Displays a list it does not own. The activity mutates it and calls notifyDataSetChanged.
 */
public class CooperativeBrandInfoAdapter extends BaseRecyclerAdapter<CooperativeBrandInfoAdapter.BrandInfoViewHolder> {

    private List<CourierInfoBean> courierList;

    public CooperativeBrandInfoAdapter(Context context, List<CourierInfoBean> courierList) {
        super(context, false);
        this.courierList = courierList;
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return courierList != null ? courierList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull BrandInfoViewHolder holder, int position) {
        CourierInfoBean bean = courierList.get(position);
        // Commission mode relabels the brand and fee rows and shows the mode text; other modes
        // hide it.
        if ("cent_commission".equals(bean.cooperativeMode)) {
            holder.binding.brand.setName("返佣品牌");
            holder.binding.singleTicketFee.setName("返佣金额");
            holder.binding.mode.setVisibility(View.VISIBLE);
            holder.binding.mode.setText(bean.getCooperativeMode());
        } else {
            holder.binding.brand.setName("派件品牌");
            holder.binding.singleTicketFee.setName("派件费用");
            holder.binding.mode.setVisibility(View.GONE);
        }
        holder.binding.brand.setText(bean.getExpressBrandCodes());
        holder.binding.status.setText(StringUtil2.nullToDash(bean.cooperativeStatusName));
        // For example, a fee of "3" shows as "3元/单".
        holder.binding.singleTicketFee.setText(String.format("%s元/单", bean.cooperativeFee));

        // True only when the brand list holds exactly one code and that code is "SF".
        Boolean isSf = bean.expressBrandCodes.size() == 1 && "SF".equals(bean.expressBrandCodes.get(0));
        // The fee rule row needs SF and a non-zero rule. The fee row needs SF and a non-empty fee.
        holder.binding.deliveryFeeRules.setVisibility(isSf && bean.cooperativeOrderFeeRule != 0 ? View.VISIBLE : View.GONE);
        holder.binding.deliveryFee.setVisibility(isSf && !TextUtils.isEmpty(bean.cooperativeOrderFee) ? View.VISIBLE : View.GONE);
        holder.binding.deliveryFeeRules.setText(bean.getCooperativeOrderFeeRuleString());
        holder.binding.deliveryFee.setText(String.format("%s", bean.cooperativeOrderFee));
        // The time row is hidden only when both ends are empty. A single missing end prints "-",
        // for example "start ~ -".
        holder.binding.cooperationTimeLayout.setVisibility(TextUtils.isEmpty(bean.startTime) && TextUtils.isEmpty(bean.endTime) ? View.GONE : View.VISIBLE);
        holder.binding.cooperationTime.setText(String.format("%s ~ %s",
                TextUtils.isEmpty(bean.startTime) ? "-" : bean.startTime,
                TextUtils.isEmpty(bean.endTime) ? "-" : bean.endTime));
        if (!TextUtils.isEmpty(bean.tips)) {
            holder.binding.tips.setVisibility(View.VISIBLE);
            holder.binding.tips.setText(bean.tips);
        } else {
            // Text is cleared as well, because recycled holders may still carry a previous row's
            // tip.
            holder.binding.tips.setVisibility(View.GONE);
            holder.binding.tips.setText("");
        }
    }

    @Override
    public BrandInfoViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_cooperative_brand_info_item, parent, false);
        return new BrandInfoViewHolder(view);
    }

    class BrandInfoViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private AdapterCooperativeBrandInfoItemBinding binding;

        public BrandInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
