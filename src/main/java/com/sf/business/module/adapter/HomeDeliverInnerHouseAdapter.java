/*
 * Shows the houses of one floor, each with its house number, its order count and a nested vertical
 * customer list. HomeDeliverFloorAdapter creates one of these for each floor. On every bind, this
 * adapter builds a HomeDeliverInnerHouseCustomerAdapter for that house's customerList. Houses
 * without customers hide the nested list.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.deliver.HomeDeliverFloorBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterHomeDeliverInnerHouseBinding;

import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.util.List;

public class HomeDeliverInnerHouseAdapter extends BaseRecyclerAdapter<HomeDeliverInnerHouseAdapter.HomeDeliverInnerHouseViewHolder> {
    private LayoutInflater inflater7;
    private List<HomeDeliverFloorBean.HomeDeliverHouseNumInnerBean> items;

    public HomeDeliverInnerHouseAdapter(Context context, List<HomeDeliverFloorBean.HomeDeliverHouseNumInnerBean> list) {
        super(context, false);
        inflater7 = LayoutInflater.from(context);
        items = list;
    }

    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * An override must supply a layout whose binding is AdapterHomeDeliverInnerHouseBinding,
     * because the holder stores the bound result in that type.
     */
    protected int getLayoutId() {
        return R.layout.adapter_home_deliver_inner_house;
    }

    @Override
    public void bindItem(@NonNull HomeDeliverInnerHouseViewHolder holder, int pos) {
        HomeDeliverFloorBean.HomeDeliverHouseNumInnerBean item = items.get(pos);
        holder.position = pos;

        // The house number goes through StringUtil2.nullToEmpty while waybillCount is formatted as
        // it is, so a null count prints as "null". Example: "12A" and 3 give "12A (3单)".
        holder.binding.houseDetail.setText(String.format("%s (%s单)", StringUtil2.nullToEmpty(item.houseNumber), item.waybillCount));

        // Both branches set visibility so a recycled row does not keep another house's customer
        // list.
        if (!CollectionUtils.isEmptyCollection(item.customerList)) {
            holder.binding.customerList.setVisibility(View.VISIBLE);
            // A fresh manager and adapter on every bind keep the nested list matched to this
            // house's customerList.
            holder.binding.customerList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            HomeDeliverInnerHouseCustomerAdapter adapter = new HomeDeliverInnerHouseCustomerAdapter(context, item.customerList);
            holder.binding.customerList.setAdapter(adapter);
        } else {
            holder.binding.customerList.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public HomeDeliverInnerHouseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater7.inflate(getLayoutId(), parent, false);
        return new HomeDeliverInnerHouseViewHolder(itemView);
    }

    static class HomeDeliverInnerHouseViewHolder extends BaseRecyclerAdapter.ViewHolder {
        int position;

        private AdapterHomeDeliverInnerHouseBinding binding;

        public HomeDeliverInnerHouseViewHolder(@NonNull View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }

}
