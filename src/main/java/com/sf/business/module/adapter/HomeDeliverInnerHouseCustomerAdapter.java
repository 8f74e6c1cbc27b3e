/*
 * Binds a list of house customers into single-line rows, each showing the customer's name followed
 * by the mobile number. Counting tolerates a null list, while binding reads the list directly by
 * position. Holders are inflated from the layout returned by getLayoutId and reach their views
 * through data binding.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.deliver.HomeDeliverFloorBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterHomeDeliverInnerCustomerBinding;

import app.util2.StringUtil2;

import java.util.List;

public class HomeDeliverInnerHouseCustomerAdapter extends BaseRecyclerAdapter<HomeDeliverInnerHouseCustomerAdapter.HomeDeliverInnerHouseCustomerViewHolder> {
    private LayoutInflater inflater;
    private List<HomeDeliverFloorBean.HomeDeliverHouseCustomerBean> customers;

    public HomeDeliverInnerHouseCustomerAdapter(Context context, List<HomeDeliverFloorBean.HomeDeliverHouseCustomerBean> customers) {
        super(context, false);
        this.inflater = LayoutInflater.from(context);
        this.customers = customers;
    }

    @Override
    public int getDataCount() {
        // A null list yields zero rows rather than an exception, so the adapter can be built
        // before any data arrives.
        return customers != null ? customers.size() : 0;
    }

    protected int getLayoutId() {
        return R.layout.adapter_home_deliver_inner_customer;
    }

    @Override
    public void bindItem(@NonNull HomeDeliverInnerHouseCustomerViewHolder holder, int position) {
        HomeDeliverFloorBean.HomeDeliverHouseCustomerBean bean = customers.get(position);
        holder.position = position;
        // The space separator is added only when a name exists: name "A" and mobile "123" give "A
        // 123", an empty name gives "123", and both null give "".
        holder.binding.customerName.setText(String.format("%s%s",
                StringUtil2.nullToEmpty(bean.customerName), TextUtils.isEmpty(bean.customerName) ? StringUtil2.nullToEmpty(bean.customerMobile) : String.format(" %s", StringUtil2.nullToEmpty(bean.customerMobile))));
    }

    @NonNull
    @Override
    public HomeDeliverInnerHouseCustomerAdapter.HomeDeliverInnerHouseCustomerViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(getLayoutId(), parent, false);
        return new HomeDeliverInnerHouseCustomerAdapter.HomeDeliverInnerHouseCustomerViewHolder(itemView);
    }

    static class HomeDeliverInnerHouseCustomerViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterHomeDeliverInnerCustomerBinding binding;
        int position;

        public HomeDeliverInnerHouseCustomerViewHolder(@NonNull View itemView) {
            super(itemView);
            // DataBindingUtil.bind attaches to the already inflated view, and the binding is kept
            // so bindItem can reach customerName.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
