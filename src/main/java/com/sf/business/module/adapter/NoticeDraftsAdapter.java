/*
 * Lists notice drafts with customer phone, brand and bill code, a send-time or delay-type label,
 * and a selection mark. The selected flag lives in the bean and this class only shows it, never
 * changing it. Taps on the right part report action 0 and taps on the left part report action 1,
 * each with the position recorded at bind.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.NoticeDraftsBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterNoticeDraftsBinding;

import app.util2.DateUtils;
import app.util2.StringUtil2;

import java.util.List;

public class NoticeDraftsAdapter extends BaseRecyclerAdapter<NoticeDraftsAdapter.DraftsViewHolder> {

    /**
     * 通知草稿列表
     */
    private List<NoticeDraftsBean> drafts;
    /**
     * 点击回调
     */
    private ItemClickListener<NoticeDraftsBean> listener;

    public NoticeDraftsAdapter(Context context, List<NoticeDraftsBean> drafts) {
        super(context, true);
        this.drafts = drafts;
    }

    @Override
    public int getDataCount() {
        return drafts != null ? drafts.size() : 0;
    }

    @Override
    public void bindItem(@NonNull DraftsViewHolder holder, int position) {
        NoticeDraftsBean dataBean = drafts.get(position);
        holder.draft = dataBean;
        holder.position = position;

        holder.binding.phoneText.setText(StringUtil2.nullToEmpty(dataBean.customerMobile));
        // Joined with a space and without nullToEmpty; for example, brand ABC and bill 123 give
        // "ABC 123".
        String waybillInfo = dataBean.expressBrandName + " " + dataBean.billCode;
        holder.binding.waybillText.setText(waybillInfo);
        // The planned time with the send suffix appears only when the delay type is send_delay and
        // planSendTime is set. Every other case, including send_delay without a time, shows
        // delayTypeName.
        if ("send_delay".equals(dataBean.delayTypeCode) && dataBean.planSendTime != null) {
            String send = DateUtils.formatWithDayLabel(dataBean.planSendTime, "HH:mm 发送");
            holder.binding.dateText.setText(send);
        } else {
            holder.binding.dateText.setText(dataBean.delayTypeName);
        }

        //选中状态
        holder.binding.selectedIcon.setSelected(dataBean.selected);
    }

    @Override
    public DraftsViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_notice_drafts, parent, false);
        return new DraftsViewHolder(itemView);
    }

    public void setListener(ItemClickListener<NoticeDraftsBean> listener) {
        this.listener = listener;
    }

    class DraftsViewHolder extends ViewHolder {

        private AdapterNoticeDraftsBinding binding;
        private int position;
        private NoticeDraftsBean draft;

        public DraftsViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            // Both listeners ignore taps until a draft is bound or when no listener is set.
            binding.rightLayout.setOnClickListener(v -> {
                if (listener != null && draft != null) {
                    listener.onPositionItem(position, 0, draft);
                }
            });
            binding.leftLayout.setOnClickListener(v -> {
                if (listener != null && draft != null) {
                    listener.onPositionItem(position, 1, draft);
                }
            });
        }
    }
}
