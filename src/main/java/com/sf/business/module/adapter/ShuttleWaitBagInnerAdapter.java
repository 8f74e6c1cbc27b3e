/*
 * Lists the bills inside an expanded bag, one row per ShuttleBillBean with its bill code and a
 * handover mark. Both the detail list and the waiting-bag list create a new instance of it each
 * time a selected row binds.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.shuttle.ShuttleTaskDetailBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterShuttleWaitBagInnerBinding;

import java.util.List;

public class ShuttleWaitBagInnerAdapter extends BaseRecyclerAdapter<ShuttleWaitBagInnerAdapter.BagInnerHolder> {
    /**
     * May be null, which getDataCount reports as zero rows.
     */
    private final List<ShuttleTaskDetailBean.ShuttleBillBean> bags;

    public ShuttleWaitBagInnerAdapter(Context context, List<ShuttleTaskDetailBean.ShuttleBillBean> bags) {
        super(context, false);
        this.bags = bags;
    }

    @Override
    public int getDataCount() {
        return bags != null ? bags.size() : 0;
    }

    @Override
    public void bindItem(@NonNull BagInnerHolder holder, int position) {
        ShuttleTaskDetailBean.ShuttleBillBean bill = bags.get(position);
        holder.binding.waybillAndExpressNameText.setText(bill.billCode);
        // Both branches set visibility, so a reused holder never keeps the mark from a bill that
        // was handed over.
        if (bill.isHandover) {
            holder.binding.handoverImage.setVisibility(View.VISIBLE);
        } else {
            holder.binding.handoverImage.setVisibility(View.GONE);
        }
    }

    @Override
    public BagInnerHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.adapter_shuttle_wait_bag_inner, parent, false);
        return new BagInnerHolder(inflate);
    }

    class BagInnerHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterShuttleWaitBagInnerBinding binding;

        public BagInnerHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
