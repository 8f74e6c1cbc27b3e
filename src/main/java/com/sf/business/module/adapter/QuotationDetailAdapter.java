/*
 * Lists the per-province price entries of one quotation, showing the provinces and a price
 * description for each OrderQuotationBean. The constructor passes true to the base class and sets
 * a hint text. Taps on a row or its delete button are forwarded to one ActionListener as "详情" or
 * "删除", with the bean last bound to that holder. As in QuotationAdapter, holders are not
 * recyclable.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.quotation.OrderQuotationBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterQuotationDetailBinding;

import java.util.List;

/**
 * 报价单 (多个省份)
 */
public class QuotationDetailAdapter extends BaseRecyclerAdapter<QuotationDetailAdapter.QuotationDetailViewHolder> {

    private List<OrderQuotationBean> quotationList;

    public QuotationDetailAdapter(Context context, List<OrderQuotationBean> quotationList) {
        super(context, true);
        // Hint text handed to the base adapter; it is set before the list is assigned.
        setEmptyText("左滑可删除区域报价");
        this.quotationList = quotationList;
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return quotationList != null ? quotationList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull QuotationDetailViewHolder holder, int position) {
        OrderQuotationBean quotationBean = quotationList.get(position);
        // Stored so the delete and detail handlers act on the entry this row currently shows.
        holder.quotation = quotationBean;

        holder.binding.provinceText.setText(quotationBean.getProvinceDes());
        holder.binding.priceDesText.setText(quotationBean.getPriceDes());
    }

    @NonNull
    @Override
    public QuotationDetailViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quotation_detail, parent, false);
        return new QuotationDetailViewHolder(view);
    }

    private ActionListener<OrderQuotationBean> actionListener;

    public void setActionListener(ActionListener<OrderQuotationBean> actionListener) {
        this.actionListener = actionListener;
    }

    class QuotationDetailViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private OrderQuotationBean quotation;
        private AdapterQuotationDetailBinding binding;

        public QuotationDetailViewHolder(@NonNull View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
            // Kept out of the recycle pool, so each row keeps its own holder and views.
            setIsRecyclable(false);

            // Both handlers ignore clicks that arrive before the first bind or while no listener
            // is set.
            binding.deleteButton.setOnClickListener(v -> {
                if (actionListener != null && quotation != null) {
                    actionListener.onTextItem("删除", quotation);
                }
            });

            binding.rootView.setOnClickListener(v -> {
                if (actionListener != null && quotation != null) {
                    actionListener.onTextItem("详情", quotation);
                }
            });
        }
    }
}
