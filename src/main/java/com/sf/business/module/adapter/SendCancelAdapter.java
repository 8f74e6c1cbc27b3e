/*
 * Lists cancel reasons in a swipe-capable recycler adapter, each row showing the reason content, a
 * selection icon, an optional reason name and an optional divider line, and reports row taps to an
 * ItemClickListener. Binding stores the reason and its position in the holder, so the holder's
 * single click listener reports the row bound last.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.CancelReasonBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCancelSendBinding;

import app.util2.StringUtil2;

import java.util.List;

public class SendCancelAdapter extends BaseSwipeRecyclerAdapter<SendCancelAdapter.CancelViewHolder> {
    /**
     * Final reference, so the list object is fixed at construction, though its contents can still
     * change; may be null, in which case getDataCount reports 0.
     */
    private final List<CancelReasonBean> reasons;
    private ItemClickListener<CancelReasonBean> listener;

    public SendCancelAdapter(Context context, List<CancelReasonBean> reasons) {
        super(context, true);
        this.reasons = reasons;
    }

    @Override
    public int getDataCount() {
        return reasons != null ? reasons.size() : 0;
    }

    @Override
    public void bindItem(@NonNull CancelViewHolder holder, int position) {
        CancelReasonBean reason = reasons.get(position);
        holder.reason = reason;
        holder.position = position;
        // The name view is hidden when the name is null or empty, so only rows that carry a name
        // show it.
        if (!TextUtils.isEmpty(reason.name)) {
            holder.binding.reasonName.setVisibility(View.VISIBLE);
        } else {
            holder.binding.reasonName.setVisibility(View.GONE);
        }
        // isParentLast decides the divider; both branches set visibility because holders are
        // recycled.
        if (reason.isParentLast) {
            holder.binding.line.setVisibility(View.VISIBLE);
        } else {
            holder.binding.line.setVisibility(View.GONE);
        }
        holder.binding.content.setText(StringUtil2.nullToEmpty(reason.reasonContent));
        holder.binding.selectIcon.setSelected(reason.isSelected);
        holder.binding.reasonName.setText(StringUtil2.nullToEmpty(reason.name));
    }

    @NonNull
    @Override
    public CancelViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_cancel_send, parent, false);
        return new CancelViewHolder(itemView);
    }

    public void setListener(ItemClickListener<CancelReasonBean> listener) {
        this.listener = listener;
    }

    class CancelViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private final AdapterCancelSendBinding binding;
        private CancelReasonBean reason;
        private int position;

        public CancelViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are dropped while no listener is set; the action code sent is always 1.
                    if (listener != null) {
                        listener.onPositionItem(position, 1, reason);
                    }
                }
            });
        }
    }
}
