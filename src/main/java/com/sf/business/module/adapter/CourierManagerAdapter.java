/*
 * Lists couriers with name and phone, cooperation status, per-order fee, express brands, and tags
 * for a pending audit and for commission mode. A tap passes the row's position and courier to an
 * optional listener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCourierManagerBinding;

import java.util.List;

public class CourierManagerAdapter extends BaseRecyclerAdapter<CourierManagerAdapter.CourierViewHolder> {

    private List<CourierInfoBean> couriers;
    private ItemClickListener<CourierInfoBean> listener;

    public CourierManagerAdapter(Context context, List<CourierInfoBean> couriers) {
        super(context, true);
        this.couriers = couriers;
    }

    @Override
    public int getDataCount() {
        return couriers == null ? 0 : couriers.size();
    }

    @Override
    public void bindItem(@NonNull CourierViewHolder holder, int position) {
        final CourierInfoBean courier = couriers.get(position);
        holder.courier = courier;
        // Position is stored at bind time and is what the click reports.
        holder.position = position;
        holder.binding.tvNameAndPhone.setText(courier.getNameAndPhone());
        holder.binding.tvStatus.setText(courier.cooperativeStatusName);
        if ("wait_audit".equals(courier.cooperativeStatusCode)) {
            holder.binding.waitAuditTag.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the tag's space so rows line up, while the commission tag below uses
            // GONE and collapses.
            holder.binding.waitAuditTag.setVisibility(View.INVISIBLE);
        }
        holder.binding.tvFee.setText(String.format("%s元/单", courier.cooperativeFee));
        // "%s" turns whatever getExpressBrandCodes returns into its string form.
        holder.binding.tvExpressBrands.setText(String.format("%s", courier.getExpressBrandCodes()));
        if ("cent_commission".equals(courier.cooperativeMode)) {
            holder.binding.commissionTag.setVisibility(View.VISIBLE);
        } else {
            holder.binding.commissionTag.setVisibility(View.GONE);
        }
    }

    @Override
    public CourierViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_courier_manager, parent, false);
        return new CourierViewHolder(itemView);
    }

    class CourierViewHolder extends ViewHolder {
        private AdapterCourierManagerBinding binding;
        private CourierInfoBean courier;
        private int position;

        public CourierViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.itemLayout.setOnClickListener(v -> {
                // Clicks are dropped when no listener is set or no courier has been bound yet; the
                // sub-position is always 0.
                if (listener != null && courier != null)
                    listener.onPositionItem(position, 0, courier);
            });
        }
    }

    /**
     * Can be set after holders exist, since the click lambda reads this field when clicked.
     */
    public void setListener(ItemClickListener<CourierInfoBean> listener) {
        this.listener = listener;
    }

}
