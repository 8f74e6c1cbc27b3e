/*
 * Shows order goods types as selectable text items and reports the tapped one to an
 * ItemClickListener. bindItem stores each row's entry and position on its holder, and the holder's
 * click listener hands them to notifyItemClicked. notifyItemClicked does nothing until setListener
 * has been called.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterSelectTextBinding;
import com.sf.tracer.ClickTracer;

import java.util.List;

public class GoodTypeInfoAdapter extends BaseRecyclerAdapter<GoodTypeInfoAdapter.GoodTypeViewHolder> {

    private List<OrderGoodInfoBean> items;

    public GoodTypeInfoAdapter(Context context, List<OrderGoodInfoBean> list) {
        super(context, false);
        items = list;
    }

    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void bindItem(@NonNull GoodTypeViewHolder holder, int position) {
        OrderGoodInfoBean bean = items.get(position);
        // Kept on the holder so the click listener reports the entry and position from the latest
        // bind.
        holder.position = position;
        holder.item = bean;
        holder.binding.textView.setText(bean.goodType);
    }

    @Override
    public GoodTypeViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_select_text, parent, false);
        return new GoodTypeViewHolder(itemView);
    }

    private ItemClickListener<OrderGoodInfoBean> listener;

    public void setListener(ItemClickListener<OrderGoodInfoBean> listener) {
        this.listener = listener;
    }

    @ClickTracer
    private void notifyItemClicked(int bindInnerIndex, OrderGoodInfoBean bean) {
        // The null checks stop taps made before setListener, or before the first bind, from
        // reaching the listener. The second argument is always 0.
        if (listener != null && bean != null) {
            listener.onPositionItem(bindInnerIndex, 0, bean);
        }
    }

    class GoodTypeViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private int position;
        private OrderGoodInfoBean item;

        private AdapterSelectTextBinding binding;

        public GoodTypeViewHolder(View v) {
            super(v);
            binding = DataBindingUtil.bind(v);
            // The selector background is set once per holder because it is the same for every row.
            binding.textView.setBackgroundResource(R.drawable.dispatch_pop_btn_send_selector);
            binding.textView.setOnClickListener(i -> notifyItemClicked(position, item));
        }
    }
}
