/*
 * Lists bill-code sources with a title and an icon loaded from a URL. When showRemain is set, each
 * row also shows the remaining ticket count and the API account. Taps on the left area and on the
 * remaining-count area reach the listener through onBillClick as action codes 0 and 1, together
 * with the row position and the bean.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterBillCodeSourceBinding;
import com.sf.tracer.ClickTracer;

import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

/**
 * 单号来源列表
 */
public class BillCodeSourceAdapter extends BaseRecyclerAdapter<BillCodeSourceAdapter.BillCodeSourceViewHolder> {
    private ItemClickListener<BillCodeSourceBean> listener;
    private final List<BillCodeSourceBean> bills;
    /**
     * Fixed at construction; it decides for every row whether the remaining-count and account
     * views are visible.
     */
    private final boolean showRemain;

    public BillCodeSourceAdapter(Context context, List<BillCodeSourceBean> bills, boolean showRemain) {
        super(context,false);
        this.bills = bills;
        this.showRemain = showRemain;
    }

    @ClickTracer
    private void onBillClick(int position, String data, BillCodeSourceBean bill) {
        // data is the literal "0" or "1" passed by the holder's listeners and parsed into the
        // action code. The holder calls this only after checking that the listener and the bill
        // are non-null.
        listener.onPositionItem(position, Integer.parseInt(data), bill);
    }

    @Override
    public int getDataCount() {
        return bills!=null ? bills.size() : 0;
    }

    @Override
    public void bindItem(@NonNull BillCodeSourceViewHolder holder, int position) {
        BillCodeSourceBean bill = bills.get(position);
        // Position and bean are stored on the holder because its click listeners, created once in
        // the constructor, read them at tap time.
        holder.position = position;
        holder.bill = bill;
        holder.binding.tvTitle.setText(bill.getText());
        // The icon is loaded by ViewUtils from the bean's URL into this row's image view,
        // replacing whatever a recycled row showed.
        ViewUtils.loadImage(context,holder.binding.ivIcon,bill.getIconUrl());

        if (showRemain) {
            holder.binding.layoutRemain.setVisibility(View.VISIBLE);
            holder.binding.tvApiAccount.setVisibility(View.VISIBLE);
            // An empty remain value shows the unlimited text. Otherwise the count is wrapped in
            // text, so a value of "120" gives "剩余120票".
            if (!TextUtils.isEmpty(bill.billCodeRemain)) {
                holder.binding.layoutRemain.setContent("剩余"+ StringUtil2.nullToEmpty(bill.billCodeRemain) + "票");
            } else {
                holder.binding.layoutRemain.setContent("不限");
            }
            holder.binding.tvApiAccount.setText(StringUtil2.nullToEmpty(bill.apiAccount));
        } else {
            // Both extra views are hidden together, so rows without remaining info stay compact.
            holder.binding.tvApiAccount.setVisibility(View.GONE);
            holder.binding.layoutRemain.setVisibility(View.GONE);
        }
    }

    @Override
    public BillCodeSourceViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_bill_code_source, parent, false);
        return new BillCodeSourceViewHolder(view);
    }

    public void setListener(ItemClickListener<BillCodeSourceBean> listener) {
        this.listener = listener;
    }

    /**
     * viewHolder
     */
    class BillCodeSourceViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private BillCodeSourceBean bill;
        private int position;

        private AdapterBillCodeSourceBinding binding;

        public BillCodeSourceViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // The left area reports action 0 and the remaining-count area reports action 1. The
            // remaining-count area is only visible, and so only tappable, when showRemain is set.
            binding.layoutLeft.setOnClickListener(v -> {
                if (listener != null && bill != null) {
                    onBillClick(position, "0", bill);
                }
            });
            binding.layoutRemain.setOnClickListener(v -> {
                if (listener != null && bill != null) {
                    onBillClick(position, "1", bill);
                }
            });
        }
    }
}
