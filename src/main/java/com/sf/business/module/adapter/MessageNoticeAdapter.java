/*
 * Shows system notice messages as rows of title, content and creation time, with any other
 * behaviour left to subclasses. Counting and binding read the notices list given to the
 * constructor. Missing values render as empty text rather than failing.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.SystemNoticeMessageBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterRecycleMessageNoticeBinding;

import app.util2.DateUtils;
import app.util2.StringUtil2;

import java.util.List;

public abstract class MessageNoticeAdapter extends BaseRecyclerAdapter<MessageNoticeAdapter.MessageViewHolder> {

    private List<SystemNoticeMessageBean> notices;

    public MessageNoticeAdapter(Context context, List<SystemNoticeMessageBean> notices) {
        super(context, true);
        this.notices = notices;
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return notices == null ? 0 : notices.size();
    }

    @Override
    public void bindItem(@NonNull MessageViewHolder holder, int position) {
        SystemNoticeMessageBean notice = notices.get(position);
        holder.binding.tvMessageTitle.setText(StringUtil2.nullToEmpty(notice.title));
        holder.binding.tvMessageContent.setText(StringUtil2.nullToEmpty(notice.content));
        // createTime is checked before unboxing, and a missing time clears the date so a recycled
        // row does not keep an old one.
        if (notice.createTime != null) {
            holder.binding.tvMessageDate.setText(DateUtils.formatWithDayLabel(notice.createTime.longValue(), "HH:mm"));
        } else {
            holder.binding.tvMessageDate.setText("");
        }


    }

    @Override
    public MessageNoticeAdapter.MessageViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_recycle_message_notice, parent, false);
        return new MessageViewHolder(itemView);
    }


    static class MessageViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private final AdapterRecycleMessageNoticeBinding binding;


        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            // The binding is final and created once per holder from the inflated view.
            binding = DataBindingUtil.bind(itemView);

        }
    }

}
