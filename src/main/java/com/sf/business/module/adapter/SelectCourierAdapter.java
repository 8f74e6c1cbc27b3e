/*
 * Shows a list of ExpressCourierInfoEntity rows, each with a name, an icon loaded from the
 * entity's url, a courier info line and an optional fee-status badge, and reports row taps to an
 * ItemClickListener. Binding copies the entity and its position into the view holder. The holder's
 * single click listener is installed when the holder is created and reads those fields, so a tap
 * reports whatever was bound last.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.ExpressCourierInfoEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterSelectCourierBinding;

import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

public class SelectCourierAdapter extends BaseRecyclerAdapter<SelectCourierAdapter.CourierViewHolder> {
    /**
     * May be null; getDataCount then reports 0.
     */
    private List<ExpressCourierInfoEntity> couriers;
    /**
     * Optional; taps are dropped while it is null.
     */
    private ItemClickListener<ExpressCourierInfoEntity> listener;

    public SelectCourierAdapter(Context context, List<ExpressCourierInfoEntity> couriers) {
        super(context, false);
        this.couriers = couriers;
    }

    @Override
    public int getDataCount() {
        return couriers != null? couriers.size() : 0;
    }

    @Override
    public void bindItem(@NonNull CourierViewHolder holder, int position) {
        ExpressCourierInfoEntity entity = couriers.get(position);
        holder.entity = entity;
        holder.position = position;
        holder.binding.tvName.setText(entity.name);
        ViewUtils.loadImage(context, holder.binding.ivIcon, entity.url);
        CourierInfoBean courierInfoBean = entity.courierInfoBean;
        // Without a CourierInfoBean, or when its courierUserId is the string "-1", the row falls
        // back to the entity's describe text and hides the badge; otherwise the bean's
        // getNameAndFee text is shown.
        if (courierInfoBean == null || "-1".equals(courierInfoBean.courierUserId)) {
            holder.binding.tvFeeStatus.setVisibility(View.GONE);
            holder.binding.tvFeeStatus.setVisibility(View.GONE);
            holder.binding.tvCourierInfo.setText(StringUtil2.nullToEmpty(entity.describe));
        } else {
            holder.binding.tvCourierInfo.setText(entity.courierInfoBean.getNameAndFee());
            // The badge depends on accountFeeStatusCode: "near_no_enough" and "no_enough" each
            // show the accountFeeStatus text with their own background and text colour, and any
            // other code, including null, hides it. Every branch sets visibility explicitly
            // because holders are recycled and would otherwise keep a previous row's badge.
            if ("near_no_enough".equals(entity.courierInfoBean.accountFeeStatusCode)) {
                holder.binding.tvFeeStatus.setVisibility(View.VISIBLE);
                holder.binding.tvFeeStatus.setText(entity.courierInfoBean.accountFeeStatus);
                holder.binding.tvFeeStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.dispatch_leave_charge_new_bg));
                holder.binding.tvFeeStatus.setTextColor(ContextCompat.getColor(context, R.color.dispatch_tv_status_wait_out));
            } else if ("no_enough".equals(entity.courierInfoBean.accountFeeStatusCode)) {
                holder.binding.tvFeeStatus.setVisibility(View.VISIBLE);
                holder.binding.tvFeeStatus.setText(entity.courierInfoBean.accountFeeStatus);
                holder.binding.tvFeeStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_red_round_r4));
                holder.binding.tvFeeStatus.setTextColor(ContextCompat.getColor(context, R.color.msg_notice_error_text_color));
            } else {
                holder.binding.tvFeeStatus.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CourierViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_select_courier, parent, false);
        return new CourierViewHolder(view);
    }

    public void setListener(ItemClickListener<ExpressCourierInfoEntity> listener) {
        this.listener = listener;
    }

    class CourierViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private int position;
        private ExpressCourierInfoEntity entity;
        private AdapterSelectCourierBinding binding;

        public CourierViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.rootLayout.setOnClickListener(v -> {
                // The entity check keeps a tap on a holder that has not been bound yet from
                // reaching the listener; action code 0 is always passed.
                if (listener != null && entity != null) {
                    listener.onPositionItem(position, 0, entity);
                }
            });
        }
    }
}
