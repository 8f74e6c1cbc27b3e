/*
 * Adapter for a list of express brand rows showing name and icon, with two optional layers: a
 * service status area when showServices is set at construction, and a selection mark when select
 * mode is on. Taps on a row or on its switch go to one listener with type codes 0 and 1, together
 * with the bean and position cached in the holder at bind time. Select mode is a plain field, so
 * it affects only rows bound after it changes.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterExpressBrandBinding;

import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

public class ExpressBrandAdapter extends BaseRecyclerAdapter<ExpressBrandAdapter.ExpressBrandViewHolder> {

    /**
     * Held by reference; a null list gives zero rows.
     */
    private final List<ExpressInfoBean> expressList;
    private ItemClickListener<ExpressInfoBean> clickListener;
    /**
     * Fixed at construction; decides whether the service status area can appear at all.
     */
    private final boolean showServices;
    private boolean selectMode;

    public ExpressBrandAdapter(Context context, List<ExpressInfoBean> expressList, boolean showServices) {
        super(context, false);
        this.expressList = expressList;
        this.showServices = showServices;
    }

    @Override
    public int getDataCount() {
        return expressList != null ? expressList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull ExpressBrandViewHolder holder, int position) {
        ExpressInfoBean entity = expressList.get(position);
        holder.position = position;
        holder.bean = entity;
        holder.binding.nameText.setText(StringUtil2.nullToEmpty(entity.name));
        ViewUtils.loadImage(context, holder.binding.iconImage, entity.getIconUrl());
        if (showServices) {
            // Rows whose service code equals "EP00" get the fixed status text 仅入库, a disabled
            // status view and no switch or service name; all other rows show name, status and
            // switch.
            if (!"EP00".equals(entity.expressBrandServiceCode)) {
                holder.binding.serviceNameText.setText(entity.expressBrandServiceName);
                holder.binding.serviceNameText.setVisibility(View.VISIBLE);
                boolean isSelected = "0".equals(entity.serviceOpenStatus);  //0代表开启状态-true
                // Status "0" gives 物流同步 in the unable-text colour with the switch selected; any
                // other value, null included, gives 已关闭 in red with the switch cleared.
                String showMsg = isSelected ? "物流同步" : "已关闭";
                holder.binding.serviceStatusText.setText(showMsg);
                holder.binding.serviceStatusText.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.auto_unable_text : R.color.auto_red_FF5A54));
                // Enabled is reset here because the EP00 branch disables this view, and a reused
                // holder would otherwise stay disabled.
                holder.binding.serviceStatusText.setEnabled(true);
                holder.binding.switchImage.setSelected(isSelected);
                holder.binding.switchImage.setVisibility(View.VISIBLE);
            } else {
                holder.binding.serviceStatusText.setText("仅入库");
                holder.binding.serviceStatusText.setTextColor(ContextCompat.getColor(context, R.color.auto_unable_text));
                holder.binding.serviceStatusText.setEnabled(false);
                holder.binding.switchImage.setVisibility(View.GONE);
                holder.binding.serviceNameText.setVisibility(View.GONE);
            }
            holder.binding.operateLayout.setVisibility(View.VISIBLE);
        } else {
            holder.binding.serviceNameText.setVisibility(View.GONE);
            holder.binding.operateLayout.setVisibility(View.GONE);
        }
        // This block runs last: select mode hides operateLayout, otherwise it shows only with
        // showServices.
        if (selectMode) {
            // The mark reflects isSelected, which this adapter does not toggle, so the listener's
            // owner must update the bean and rebind.
            holder.binding.selectImage.setSelected(entity.isSelected());
            holder.binding.selectImage.setVisibility(View.VISIBLE);
            holder.binding.operateLayout.setVisibility(View.GONE);
        } else {
            holder.binding.selectImage.setVisibility(View.GONE);
            holder.binding.operateLayout.setVisibility(showServices ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public ExpressBrandViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the base class's inflater field rather than the parent's context.
        View view = inflater.inflate(R.layout.adapter_express_brand, parent, false);
        return new ExpressBrandViewHolder(view);
    }

    //监听
    public void setOnItemEventListener(ItemClickListener<ExpressInfoBean> clickListener) {
        this.clickListener = clickListener;
    }

    //设置模式
    public void setSelectMode(boolean selectMode) {
        // Only stored; takes effect on the next bind of each row.
        this.selectMode = selectMode;
    }

    class ExpressBrandViewHolder extends ViewHolder {

        private AdapterExpressBrandBinding binding;
        private int position;
        private ExpressInfoBean bean;

        public ExpressBrandViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            binding.itemLayout.setOnClickListener(v -> {
                if (clickListener != null && bean != null) {
                    // Type 0 is a tap on the whole row.
                    clickListener.onPositionItem(position, 0, bean);
                }
            });
            binding.switchImage.setOnClickListener(v -> {
                if (clickListener != null && bean != null) {
                    // Type 1 is a tap on the service switch; the switch state is only reported
                    // here, not changed.
                    clickListener.onPositionItem(position, 1, bean);
                }
            });
        }
    }
}
