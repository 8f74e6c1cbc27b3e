/*
 * Lists express statistics per brand. Each row looks up its brand by expressBrandCode in
 * ExpressDataManager to get the name and icon. It also shows inbound and outbound counts and the
 * 3-day and 7-day outbound rates. A tap on a row's item layout sends the row to the
 * ItemClickListener with action code 0.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.BusinessExpListBean;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterBusinessNewItemBinding;
import com.sf.tracer.ClickTracer;

import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

public class BusinessNewDayAdapter extends BaseRecyclerAdapter<BusinessNewDayAdapter.BusinessNewViewHolder> {
    private List<BusinessExpListBean> expresses;
    private ItemClickListener<BusinessExpListBean> listener;

    public BusinessNewDayAdapter(Context context, List<BusinessExpListBean> expresses) {
        super(context, false);
        this.expresses = expresses;
    }

    @Override
    public int getDataCount() {
        return expresses != null ? expresses.size() : 0;
    }

    @Override
    public void bindItem(@NonNull BusinessNewViewHolder holder, int position) {
        final BusinessExpListBean express = expresses.get(position);
        holder.position = position;
        holder.item = express;
        // Brand metadata comes from this lookup, not from the bean; a null result is handled
        // below.
        ExpressInfoBean expInfo = ExpressDataManager.getDefault().findExpressByCode(express.expressBrandCode);
        // Without brand info the name text is not set, so a recycled row keeps its previous name,
        // while the icon is loaded with an empty URL.
        if (expInfo != null)
            holder.binding.nameText.setText(StringUtil2.nullToEmpty(expInfo.name));
        ViewUtils.loadImage(context, holder.binding.iconImage, expInfo != null ? expInfo.getIconUrl() : "");
        // Labels read in-count, out-count, 3-day out rate and 7-day out rate; values are inserted
        // as given, with no formatting.
        holder.binding.inCountText.setText(String.format("入库量：%s", express.inWarehouseCount));
        holder.binding.outCountText.setText(String.format("出库量：%s", express.outWarehouseCount));
        holder.binding.threeDayRateText.setText(String.format("3天出库率：%s", express.outWarehouseRateThree));
        holder.binding.sevenDayRateText.setText(String.format("7天出库率：%s", express.outWarehouseRateSeven));
    }

    @Override
    public BusinessNewViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_business_new_item, parent, false);
        return new BusinessNewViewHolder(view);
    }

    class BusinessNewViewHolder extends ViewHolder {
        private AdapterBusinessNewItemBinding binding;
        private BusinessExpListBean item;
        private int position;

        public BusinessNewViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // A tap before the first bind or without a listener does nothing, since item or
            // listener is still null.
            binding.itemLayout.setOnClickListener(v -> {
                if (listener != null && item != null) {
                    onItemClick(position, "0", item);
                }
            });
        }
    }

    @ClickTracer
    private void onItemClick(int itemPositon, String tag, BusinessExpListBean bean) {
        // Parses the tag "0" into the int action code passed to the listener.
        listener.onPositionItem(itemPositon, Integer.parseInt(tag), bean);
    }

    public void setOnItemClickListener(ItemClickListener<BusinessExpListBean> listener) {
        this.listener = listener;
    }
}
