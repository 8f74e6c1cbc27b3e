/*
 * Lists customers who have several packages, one row each with phone, a shortened name and a
 * package count. bindItem takes one of two text paths. With a search keyword set, the phone goes
 * through StringUtil2.highlightSuffix and the line is parsed as HTML; without one, the same layout
 * is set as plain text. Each holder keeps its bound customer and position, so the row and
 * call-button listeners, set once per holder, report the current entry to the ItemClickListener.
 * setKeyword and setCustomers only replace fields, so the list must be refreshed before rows
 * change.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.scrowWarehouse.MorePackageCustomerBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterMorePackageCustomerBinding;

import app.util2.StringUtil2;

import java.util.List;

public class MorePackageCustomerAdapter extends BaseRecyclerAdapter<MorePackageCustomerAdapter.CustomerViewHolder> {

    /**
     * 点击回调
     */
    private ItemClickListener<MorePackageCustomerBean> listener;
    /**
     * 关键字
     */
    private String keyword;
    /**
     * 顾客列表
     */
    private List<MorePackageCustomerBean> customers;

    public MorePackageCustomerAdapter(Context context, List<MorePackageCustomerBean> customers) {
        super(context, false);
        this.customers = customers;
    }

    @Override
    public int getDataCount() {
        return customers != null ? customers.size() : 0;
    }

    @Override
    public void bindItem(@NonNull CustomerViewHolder holder, int position) {
        MorePackageCustomerBean dataBean = customers.get(position);
        holder.customer = dataBean;
        holder.position = position;

        // Keyword path: the highlighted phone is markup, so the whole line goes through
        // Html.fromHtml. The shortened name is appended after a space only when present, e.g.
        // phone P and name N give "P N".
        if (!TextUtils.isEmpty(keyword)) {
            String name = dataBean.customerName;
            String highlightedPhone = StringUtil2.highlightSuffix(keyword, dataBean.customerMobile);
            String phone;
            if (!TextUtils.isEmpty(name)) {
                phone = String.format("%s %s", highlightedPhone, StringUtil2.truncateToFour(name));
            } else {
                phone = highlightedPhone;
            }
            holder.binding.tvPhoneAndName.setText(Html.fromHtml(phone));
        } else {
            // No keyword: same phone-then-name layout, but set directly with no HTML parsing.
            String phoneWithName;
            if (!TextUtils.isEmpty(dataBean.customerName)) {
                phoneWithName = String.format("%s %s", dataBean.customerMobile, StringUtil2.truncateToFour(dataBean.customerName));
            } else {
                phoneWithName = dataBean.customerMobile;
            }
            holder.binding.tvPhoneAndName.setText(phoneWithName);
        }
        // The count sits inside a font tag and the string is parsed as HTML, so only the number
        // takes the orange colour.
        holder.binding.tvTotal.setText(Html.fromHtml(String.format("共<font color='#F77234'>%s</font>个包裹", dataBean.packageNum)));
    }

    @Override
    public CustomerViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_more_package_customer, parent, false);
        return new CustomerViewHolder(itemView);
    }

    public void setListener(ItemClickListener<MorePackageCustomerBean> listener) {
        this.listener = listener;
    }

    /**
     * Only stores the keyword; rows already on screen keep their text until they are rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 设置顾客列表
     */
    public void setCustomers(List<MorePackageCustomerBean> customers) {
        // Replaces the list reference that getDataCount and bindItem read; no change notification
        // is sent here.
        this.customers = customers;
    }

    class CustomerViewHolder extends ViewHolder {

        private AdapterMorePackageCustomerBinding binding;
        /**
         * Index recorded at bind time and passed to the listener unchanged.
         */
        private int position;
        private MorePackageCustomerBean customer;

        public CustomerViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            // Action code 2 for the row and 1 for the call button; both ignore taps when no
            // listener is set or no customer has been bound yet.
            binding.rootLayout.setOnClickListener(v -> {
                if (listener != null && customer != null) {
                    listener.onPositionItem(position, 2, customer);
                }
            });
            binding.imgCall.setOnClickListener(v -> {
                if (listener != null && customer != null) {
                    listener.onPositionItem(position, 1, customer);
                }
            });
        }
    }
}
