/*
 * Lists collection charges grouped by day. Each outer row shows a date and a money total, and its
 * own nested vertical list shows that day's entries. The nested list gets its layout manager and
 * divider once, when the holder is built. Each bind then attaches a fresh
 * CourierCollectionChargeListAdapter for that row's group.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.finance.CollectionChargeDayGroupBean;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCollectionChargeListBinding;

import app.util2.DateUtils;
import app.util2.StringUtil2;

import java.util.List;

public class CollectionChargeListAdapter extends BaseRecyclerAdapter<CollectionChargeListAdapter.CollectionChargeViewHolder> {

    /**
     * One element per day. Each holds that day's date, total and the entry list passed to the
     * nested adapter.
     */
    private List<CollectionChargeDayGroupBean> list;

    public CollectionChargeListAdapter(Context context, List<CollectionChargeDayGroupBean> list) {
        super(context, true);
        this.list = list;
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void bindItem(@NonNull CollectionChargeViewHolder holder, int position) {
        CollectionChargeDayGroupBean bean = list.get(position);
        // operateDate is treated as epoch milliseconds and shown as a date only.
        holder.binding.dateText.setText(DateUtils.formatMillis(bean.operateDate, "yyyy-MM-dd"));
        holder.binding.moneyText.setText(StringUtil2.formatDouble(bean.sumNumbers, "￥0.00"));

        // A new child adapter is built on every bind, so a recycled row never shows the previous
        // day's entries. The whole day bean and its entry list are passed in.
        CourierCollectionChargeListAdapter adapter = new CourierCollectionChargeListAdapter(context, bean, bean.replaceFeeVOList);
        holder.binding.list.setAdapter(adapter);
    }

    @Override
    public CollectionChargeViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_collection_charge_list, parent, false);
        return new CollectionChargeViewHolder(view);
    }

    class CollectionChargeViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private AdapterCollectionChargeListBinding binding;

        public CollectionChargeViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = (AdapterCollectionChargeListBinding) DataBindingUtil.bind(itemView);
            // Set up here and not in bindItem, so rebinding a recycled row does not add another
            // divider decoration each time.
            binding.list.setLayoutManager(new CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, RecyclerView.VERTICAL);
            // context is the adapter's inherited field, which this holder can use because it is an
            // inner class.
            dividerDecoration.setDrawable(context.getResources().getDrawable(R.drawable.divider_item_gray));
            binding.list.addItemDecoration(dividerDecoration);
        }

    }
}
