/*
 * Read-only list of sent notices. Each row shows the customer mobile, the send time with a day
 * label, the content, a channel icon, the send status, an optional failure reason and an urge tag.
 * There is no click handling: the static holder keeps only its binding, and nothing about the
 * record is stored on it. The base adapter is built with load-more enabled.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterNoticeRecordBinding;

import app.util2.StringUtil2;
import app.util2.DateUtils;

import java.util.List;

public class NoticeRecordAdapter extends BaseRecyclerAdapter<NoticeRecordAdapter.NoticeRecordViewHolder> {
    private List<NoticeRecordBean> records;

    public NoticeRecordAdapter(Context context, List<NoticeRecordBean> records) {
        // true enables the base adapter's load-more display.
        super(context, true);
        this.records = records;
    }

    @Override
    public int getDataCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public NoticeRecordViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_notice_record, parent, false);
        return new NoticeRecordViewHolder(itemView);
    }

    @Override
    public void bindItem(@NonNull NoticeRecordViewHolder holder, int position) {
        // getDataCount returns 0 for a null list, so records is non-null whenever this runs.
        NoticeRecordBean record = records.get(position);
        //通知电话号码
        holder.binding.mobileText.setText(StringUtil2.nullToEmpty(record.customerMobile));
        //通知时间
        holder.binding.sendTimeText.setText(DateUtils.formatWithDayLabel(record.sendTime.longValue(), "HH:mm:ss"));
        //通知内容
        holder.binding.contentText.setText(StringUtil2.nullToEmpty(record.content));
        //通知类型
        if ("call".equals(record.noticeType)) {
            // Uses the same channel codes as the other notice adapters; an unknown or null type
            // gets the SMS icon.
            holder.binding.noticeTypeIcon.setImageResource(R.drawable.send_yh_selector);
        } else if ("wx".equals(record.noticeType)) {
            holder.binding.noticeTypeIcon.setImageResource(R.drawable.send_wx_selector);
        } else if ("alipay".equals(record.noticeType)) {
            holder.binding.noticeTypeIcon.setImageResource(R.drawable.send_alipay_selector);
        } else {
            holder.binding.noticeTypeIcon.setImageResource(R.drawable.send_sms_selector);
        }
        //通知结果
        holder.binding.sendStatusText.setText(StringUtil2.nullToEmpty(record.sendStatus));
        // Indicator and status text are selected only for the exact status "发送失败", which lets
        // their selectors mark failures.
        holder.binding.statusIndicator.setSelected("发送失败".equals(record.sendStatus));
        holder.binding.sendStatusText.setSelected("发送失败".equals(record.sendStatus));
        //失败原因
        if(!TextUtils.isEmpty(record.getErrorMsgReason())){
            // The reason getter is called again here after the emptiness check.
            holder.binding.errorReasonText.setText(record.getErrorMsgReason());
            holder.binding.errorReasonText.setVisibility(View.VISIBLE);
        }else{
            // Hidden otherwise so a recycled row does not keep a previous record's reason.
            holder.binding.errorReasonText.setVisibility(View.GONE);
        }
        //催件标识
        holder.binding.urgeTag.setVisibility(record.urgeTackFlag ? View.VISIBLE : View.GONE);
    }


    /**
     * Static, so it cannot reach adapter fields; it only holds the binding.
     */
    static class NoticeRecordViewHolder extends BaseRecyclerAdapter.ViewHolder {
        AdapterNoticeRecordBinding binding;

        public NoticeRecordViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
