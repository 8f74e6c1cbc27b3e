/*
 * Shows customer lookup results where some entries are title rows and the rest are customers.
 * Title rows show only the mobile in the unselected colour; customer rows highlight the mobile
 * against the current keyword, and show the name with a count text styled by the customer's label
 * colour. Taps on customer rows report the position, a sub-position of -1, the entity and the
 * highlighted markup built at bind time.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCustemerInfoBinding;

import app.customer.CustomerInfoManager;
import app.util2.StringUtil2;

import java.util.List;

public class CustomerInfoAdapter extends BaseRecyclerAdapter<CustomerInfoAdapter.InfoViewHolder> {

    private List<CustomerInfoEntity> customers;
    private OnItemClickListener listener;
    /**
     * Read during bind, so a new keyword shows only on rows bound after setKeyword.
     */
    private String keyword;

    public CustomerInfoAdapter(Context context, List<CustomerInfoEntity> customers) {
        super(context, false);
        this.customers = customers;
    }

    @Override
    public int getDataCount() {
        return customers == null ? 0 : customers.size();
    }

    @Override
    public void bindItem(@NonNull InfoViewHolder holder, int position) {
        CustomerInfoEntity customer = customers.get(position);
        holder.entity = customer;
        holder.position = position;
        if (customer.title) {
            holder.binding.tvCustomerInfo.setVisibility(View.GONE);
            // Both branches set the colour and visibility so a reused holder does not keep the
            // other row kind's look.
            holder.binding.tvMobile.setTextColor(ContextCompat.getColor(context, R.color.send_tab_unselect_text_color));
            holder.binding.tvMobile.setText(customer.getCustomerMobile());
        } else {
            holder.binding.tvCustomerInfo.setVisibility(View.VISIBLE);
            holder.binding.tvMobile.setTextColor(ContextCompat.getColor(context, R.color.select_text_color));
            // Stored on the holder so the click reports the same markup that was displayed.
            holder.highlightedMobile = StringUtil2.highlightDiffChars(customer.getCustomerMobile(), keyword);
            // The highlighted string is HTML markup, so it is parsed rather than shown as plain
            // text.
            holder.binding.tvMobile.setText(Html.fromHtml(holder.highlightedMobile));

            // "老用户" stands in when the customer has no name.
            String customerName = !TextUtils.isEmpty(customer.getCustomerName()) ? customer.getCustomerName() : "老用户";
            String text = String.format("%s %s", customerName, customer.buildNumAllText());
            // The combined name and count text is shortened by StringUtil2 before display.
            holder.binding.tvCustomerInfo.setText(StringUtil2.abbreviateKeepLastNine(text));
            CustomerInfoManager.applyLabelStyle(holder.binding.tvCustomerInfo, customer.getCustomerLabelColor(), true);
        }
    }

    @Override
    public InfoViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_custemer_info, parent, false);
        return new InfoViewHolder(itemView);
    }

    class InfoViewHolder extends ViewHolder {
        private AdapterCustemerInfoBinding binding;
        private CustomerInfoEntity entity;
        private int position;
        private String highlightedMobile;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            // For view type 1 the constructor returns before binding the layout, leaving binding
            // null and no click listener attached.
            if (getItemViewType() == 1) {
                return;
            }
            binding = DataBindingUtil.bind(itemView);
            // Title rows are not clickable
            binding.itemLayout.setOnClickListener(v -> {
                // Also ignores taps before a bind or with no listener set.
                if (entity == null || listener == null || entity.title) return;
                listener.onItemClick(position, -1, entity, highlightedMobile);
            });
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int subPosition, CustomerInfoEntity entity, String highlightedMobile);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
