/*
 * Shows each entry of a shared list of ValueInsuranceFeeBean as a row in a RecyclerView and
 * forwards taps on two links to an ItemClickListener. The list is held by reference, so changes
 * made to its entries elsewhere show up the next time rows are bound. Whether the declared value,
 * cost and edit icon are visible depends on mIsSelect. The tip text and icon are chosen by
 * vasCode.
 */
package com.sf.business.module.send.input.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.ValueInsuranceFeeBean;
import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterInsuranceServiceBinding;

import app.shared.Logger;

import java.util.List;

/**
 * 保价服务列表适配器
 */
public class InsuranceServiceAdapter extends BaseRecyclerAdapter<InsuranceServiceAdapter.InsuranceViewHolder> {

    private List<ValueInsuranceFeeBean> insuranceFeeList;
    private ItemClickListener<ValueInsuranceFeeBean> clickListener;
    private Context context;

    public InsuranceServiceAdapter(List<ValueInsuranceFeeBean> insuranceFeeList, Context context) {
        super(context, false);
        this.insuranceFeeList = insuranceFeeList;
        this.context = context;
    }

    @Override
    public int getDataCount() {
        // A null list gives zero rows.
        return insuranceFeeList != null ? insuranceFeeList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull InsuranceViewHolder holder, int position) {
        ValueInsuranceFeeBean insuranceFee = insuranceFeeList.get(position);
        // The holder keeps the bound entry and position so its click handlers report the row it
        // currently shows after recycling.
        holder.insuranceFee = insuranceFee;
        holder.position = position;

        holder.binding.tvInsuranceType.setText(insuranceFee.vasName);
        holder.binding.imgEditDeclaredValue.setVisibility(insuranceFee.mIsSelect ? View.GONE : View.VISIBLE);

        //选中或金额大于0时显示保价金额
        boolean isEmptyDeclaredValue = (insuranceFee.declaredValue == null || insuranceFee.declaredValue <= 0) && !insuranceFee.mIsSelect;
        // The value view is shown when the entry is selected or its value is above 0. For example,
        // an unselected entry with 0 is hidden, and a selected entry with null shows empty text.
        holder.binding.tvDeclaredValue.setVisibility(isEmptyDeclaredValue ? View.GONE : View.VISIBLE);
        holder.binding.tvDeclaredValue.setText(insuranceFee.declaredValue == null ? "" : String.valueOf(insuranceFee.declaredValue));

        holder.binding.ckbox.setSelected(insuranceFee.mIsSelect);
        // The cost group is shown only for a selected entry, so an entry cleared by resetInsurance
        // hides its cost.
        holder.binding.groupInsuranceCost.setVisibility((insuranceFee.mInsuranceCost >= 0 && insuranceFee.mIsSelect) ? View.VISIBLE : View.GONE);

        // Returning here skips the cost text and the tip and icon, so those views keep whatever an
        // earlier binding set on this recycled row.
        if (context == null) {
            Logger.error("context is null");
            return;
        }
        holder.binding.tvInsuranceCost.setText(String.format(context.getString(R.string.string_insurance_expense), (insuranceFee.mInsuranceCost + "")));
        // An empty vasCode likewise leaves the tip and icon from the row's previous binding.
        if (TextUtils.isEmpty(insuranceFee.vasCode)) {
            Logger.error("vasName is null");
            return;
        }
        switch (insuranceFee.vasCode) {
            // IN02 and IN21 share the basic tip and icon. The default branch clears both the tip
            // and the icon.
            case "IN159":
                //全额保险
                holder.binding.tvInsuranceTip.setText(context.getString(R.string.string_full_insurance_tip));
                holder.binding.imgInsuranceIcon.setImageResource(R.drawable.svg_insurance_other);
                break;
            case "IN02":
            case "IN21":
                //基础保险
                holder.binding.tvInsuranceTip.setText(context.getString(R.string.string_basic_insurance_tip));
                holder.binding.imgInsuranceIcon.setImageResource(R.drawable.svg_insurance_basics);
                break;
            case "IN160":
                //定额保险
                holder.binding.tvInsuranceTip.setText(context.getString(R.string.string_quota_insurance_tip));
                holder.binding.imgInsuranceIcon.setImageResource(R.drawable.svg_insurance_other);
                break;
            default:
                holder.binding.tvInsuranceTip.setText("");
                holder.binding.imgInsuranceIcon.setImageDrawable(null);
                break;
        }
    }

    @Override
    public InsuranceViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_insurance_service, parent, false);
        return new InsuranceViewHolder(view);
    }

    public void setClickListener(ItemClickListener<ValueInsuranceFeeBean> clickListener) {
        this.clickListener = clickListener;
    }

    class InsuranceViewHolder extends ViewHolder {

        private AdapterInsuranceServiceBinding binding;
        private ValueInsuranceFeeBean insuranceFee;
        private int position;

        public InsuranceViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            if (binding == null) {
                return;
            }
            binding.linkInsuranceCost.setOnClickListener(v -> {
                if (clickListener != null && insuranceFee != null) {
                    // Passes 1 for the cost link and 2 for the declared-value link, so one
                    // listener can tell the two taps apart.
                    clickListener.onPositionItem(position, 1, insuranceFee);
                }
            });

            binding.linkEditDeclaredValue.setOnClickListener(v -> {
                if (clickListener != null && insuranceFee != null) {
                    clickListener.onPositionItem(position, 2, insuranceFee);
                }
            });
        }
    }

}
