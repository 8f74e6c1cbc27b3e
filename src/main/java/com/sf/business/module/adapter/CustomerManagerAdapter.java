/*
 * Lists customers with a masked name and mobile, an optional label tag, and a divider, with the
 * last row drawn with rounded bottom corners and no divider. A tap goes through
 * notifyItemSelected, which carries the ClickTracer annotation, to the listener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCustomerManagerItemBinding;
import com.sf.tracer.ClickTracer;

import app.customer.CustomerInfoManager;
import app.util2.StringUtil2;

import java.util.List;

public class CustomerManagerAdapter extends BaseRecyclerAdapter<CustomerManagerAdapter.ManagerViewHolder> {

    private List<CustomerInfoEntity> customers;
    private ItemClickListener<CustomerInfoEntity> listener;
    /**
     * -1 (default) or 1 shows labels; any other value hides them on every row.
     */
    private int labelType = -1;

    public CustomerManagerAdapter(Context context, List<CustomerInfoEntity> customers) {
        super(context, true);
        this.customers = customers;
    }

    @Override
    public int getDataCount() {
        return customers != null ? customers.size() : 0;
    }

    @Override
    public void bindItem(@NonNull ManagerViewHolder holder, int position) {
        CustomerInfoEntity customer = customers.get(position);
        holder.position = position;
        holder.entity = customer;

        // "--" when the name is empty; otherwise the name with its second character masked by
        // StringUtil2.
        String customerName = TextUtils.isEmpty(customer.getCustomerName()) ? "--" : StringUtil2.maskSecondChar(customer.getCustomerName());
        holder.binding.tvName.setText(customerName);
        holder.binding.tvMobile.setText(StringUtil2.maskPhone(customer.getCustomerMobile()));
        
        // A customer with no label name has its tag hidden whatever labelType is.
        if (!TextUtils.isEmpty(customer.getCustomerLabelName())) {
            if (labelType == -1 || labelType == 1) {
                CustomerInfoManager.applyLabelStyle(holder.binding.tvLabel, customer.getCustomerLabelColor(), false);
                holder.binding.tvLabel.setText(customer.getCustomerLabelName());
                holder.binding.tvLabel.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvLabel.setVisibility(View.GONE);
            }
        } else {
            holder.binding.tvLabel.setVisibility(View.GONE);
        }
        
        // Only the final row gets rounded corners; e.g. with 3 customers, position 2 hides the
        // divider. Other rows reset the divider and plain white background, since a reused holder
        // may have been the last row before.
        if (position == customers.size() - 1) {
            holder.binding.divider.setVisibility(View.GONE);
            holder.binding.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bottom_corner_white_bg));
        } else {
            holder.binding.divider.setVisibility(View.VISIBLE);
            holder.binding.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.auto_white));
        }
    }

    @Override
    public ManagerViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_customer_manager_item, parent, false);
        return new ManagerViewHolder(itemView);
    }

    class ManagerViewHolder extends ViewHolder {
        private AdapterCustomerManagerItemBinding binding;
        private CustomerInfoEntity entity;
        private int position;

        public ManagerViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.itemLayout.setOnClickListener(v -> {
                // This null check is required because notifyItemSelected calls the listener
                // without one.
                if (listener != null && entity != null) {
                    notifyItemSelected(position, "0", entity);
                }
            });
        }
    }

    @ClickTracer
    private void notifyItemSelected(int position, String actionId, CustomerInfoEntity entity) {
        // The listener must be non-null; the only caller checks it first.
        listener.onPositionItem(position, 0, entity);
    }

    public void setListener(ItemClickListener<CustomerInfoEntity> listener) {
        this.listener = listener;
    }

    public void setLabelType(int labelType) {
        // Applies only to rows bound afterwards; no refresh is triggered here.
        this.labelType = labelType;
    }
}
