/*
 * Lists quotations, each row showing an express description and a province description built by
 * getters on the bean. Each holder wires two actions to one ActionListener. The delete button
 * sends "删除报价单详情" and a tap on the row sends "详情", both with the quotation last bound to that
 * holder. Holders are marked not recyclable.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.quotation.QuotationBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterQuotationBinding;

import java.util.List;

/**
 * 报价单
 */
public class QuotationAdapter extends BaseRecyclerAdapter<QuotationAdapter.QuotationViewHolder> {

    private List<QuotationBean> quotationList;

    public QuotationAdapter(Context context, List<QuotationBean> quotationList) {
        super(context, false);
        this.quotationList = quotationList;
    }

    @Override
    public int getDataCount() {
        return quotationList != null ? quotationList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull QuotationViewHolder holder, int position) {
        QuotationBean quotationBean = quotationList.get(position);
        // Remembered for the two click handlers set up in the holder constructor.
        holder.quotation = quotationBean;

        holder.binding.expressText.setText(quotationBean.getExpressDes());
        holder.binding.provinceText.setText(quotationBean.getProvinceDes());
    }

    @NonNull
    @Override
    public QuotationViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quotation, parent, false);
        return new QuotationViewHolder(view);
    }

    private ActionListener<QuotationBean> actionListener;

    public void setActionListener(ActionListener<QuotationBean> actionListener) {
        this.actionListener = actionListener;
    }

    class QuotationViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private QuotationBean quotation;
        private AdapterQuotationBinding binding;

        public QuotationViewHolder(@NonNull View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
            // Keeps this holder out of the recycle pool, so RecyclerView does not hand it to
            // another position.
            setIsRecyclable(false);

            // This delete label differs from the plain "删除" used by the other adapters; the host
            // has to match this exact string.
            binding.deleteButton.setOnClickListener(v -> {
                if (actionListener != null && quotation != null) {
                    actionListener.onTextItem("删除报价单详情", quotation);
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
