/*
 * Lists delivery floors, each with a title giving the floor name and order count and an inner
 * vertical list of house numbers. On every bind, bindItem builds a fresh LinearLayoutManager and
 * HomeDeliverInnerHouseAdapter for the floor, so the nested list always reflects that floor's
 * houseNumberList. Floors without houses hide the inner list. The inner adapter in turn nests a
 * customer list for each house.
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
import com.sf.mylibrary.databinding.AdapterHomeDeliverFloorBinding;

import app.shared.CollectionUtils;

import java.util.List;

public class HomeDeliverFloorAdapter extends BaseRecyclerAdapter<HomeDeliverFloorAdapter.HomeDeliverFloorViewHolder> {
    private LayoutInflater inflater6;
    private List<HomeDeliverFloorBean.HomeDeliverFloorInnerBean> items;


    public HomeDeliverFloorAdapter(Context context, List<HomeDeliverFloorBean.HomeDeliverFloorInnerBean> list) {
        super(context, false);
        inflater6 = LayoutInflater.from(context);
        items = list;
    }

    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * An override must supply a layout whose binding is AdapterHomeDeliverFloorBinding, because
     * the holder stores the bound result in that type.
     */
    protected int getLayoutId() {
        return R.layout.adapter_home_deliver_floor;
    }

    @Override
    public void bindItem(@NonNull HomeDeliverFloorViewHolder holder, int pos) {
        HomeDeliverFloorBean.HomeDeliverFloorInnerBean item = items.get(pos);
        holder.position = pos;

        // Example: floorName "3" and waybillCount 12 give "3层 (共12单)". A null value prints as
        // "null".
        holder.binding.floorTitle.setText(String.format("%s层 (共%s单)", item.floorName, item.waybillCount));
        // Both branches set visibility because a recycled holder may still show a previous floor's
        // house list.
        if (!CollectionUtils.isEmptyCollection(item.houseNumberList)) {
            holder.binding.innerHouseList.setVisibility(View.VISIBLE);
            // A new manager and adapter on every bind replace whatever the recycled holder held,
            // so no nested state carries over between floors.
            holder.binding.innerHouseList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            HomeDeliverInnerHouseAdapter adapter = new HomeDeliverInnerHouseAdapter(context, item.houseNumberList);
            holder.binding.innerHouseList.setAdapter(adapter);
        } else {
            holder.binding.innerHouseList.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public HomeDeliverFloorViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater6.inflate(getLayoutId(), parent, false);
        return new HomeDeliverFloorViewHolder(itemView);
    }

    static class HomeDeliverFloorViewHolder extends BaseRecyclerAdapter.ViewHolder {
        int position;

        private AdapterHomeDeliverFloorBinding binding;

        public HomeDeliverFloorViewHolder(@NonNull View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }

    /**
     * Replaces the backing list. Rows change only when they are bound again.
     */
    public void setItems(List<HomeDeliverFloorBean.HomeDeliverFloorInnerBean> entities) {
        this.items = entities;
    }
}
