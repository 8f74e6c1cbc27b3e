/*
 * Shows one row per express brand with its configured retention period. The brand name comes from
 * ExpressDataManager by brand code, and the value is the day count followed by "天". A click on a
 * row's item view passes the position, the fixed type 1 and the config bean to the registered
 * ItemClickListener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.StationRetentionConfigBean;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.utils.view.CustomItemView;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterRentionTimeBinding;

import java.util.List;

public class RententionTimeAdapter extends BaseRecyclerAdapter<RententionTimeAdapter.RetentionTimeViewHolder> {
    private List<StationRetentionConfigBean> configs;
    private ItemClickListener<StationRetentionConfigBean> listener;

    public RententionTimeAdapter(Context context, List<StationRetentionConfigBean> configs) {
        super(context, true);
        // The caller's list is kept by reference, so later changes to it show up on the next
        // refresh.
        this.configs = configs;
    }

    @Override
    public int getDataCount() {
        return configs != null ? configs.size() : 0;
    }

    @Override
    public void bindItem(@NonNull RetentionTimeViewHolder holder, int position) {
        StationRetentionConfigBean stationRetentionConfigBean = configs.get(position);
        holder.config = stationRetentionConfigBean;
        // An unknown brand code yields null, and the row then shows an empty name.
        ExpressInfoBean expressInfoBean = ExpressDataManager.getDefault().findExpressByCode(stationRetentionConfigBean.expressBrandCode);
        holder.binding.civContent.setName(expressInfoBean != null ? expressInfoBean.name : "");
        // The text is built by string concatenation; for example, retentionDay 3 gives "3天".
        holder.binding.civContent.setText(stationRetentionConfigBean.retentionDay + "天");
        // A new click listener is set on every bind, capturing this bind's position and bean.
        holder.binding.civContent.setViewClickListener(new CustomItemView.ViewClickListener() {
            @Override
            public void onViewClick(int clickButtonId) {
                // The listener is looked up at click time, so one registered after binding still
                // receives clicks.
                if (listener != null && stationRetentionConfigBean != null) {
                    listener.onPositionItem(position, 1, stationRetentionConfigBean);
                }
            }
        });
    }

    @Override
    public RetentionTimeViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_rention_time, parent, false);
        return new RetentionTimeViewHolder(view);
    }

    public void setListener(ItemClickListener<StationRetentionConfigBean> listener) {
        this.listener = listener;
    }

    class RetentionTimeViewHolder extends ViewHolder {
        private AdapterRentionTimeBinding binding;
        private StationRetentionConfigBean config;

        public RetentionTimeViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

}
