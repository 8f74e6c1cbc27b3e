/*
 * Shows a waybill's notification history, one row per NoticeRecordBean, with a time, the message
 * text and its length, a send state and a channel icon. The send state has three outcomes: pending
 * when sendType is set, failed as judged by NoticeTypeUtils, and sent, shown as a success icon.
 * Row taps go to an ItemClickListener along with the position and action code 1.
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
import com.sf.mylibrary.databinding.AdapterWaybillNoticeRecordBinding;

import app.util2.DateUtils;
import app.util2.NoticeTypeUtils;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

/**
 * Description: 通知记录
 */
public class WaybillNoticeRecordAdapter extends BaseRecyclerAdapter<WaybillNoticeRecordAdapter.NoticeRecordViewHolder> {

    /**
     * Held as given. getDataCount treats a null list as empty.
     */
    private List<NoticeRecordBean> records;
    private ItemClickListener<NoticeRecordBean> listener;

    public WaybillNoticeRecordAdapter(Context context, List<NoticeRecordBean> records) {
        super(context, false);
        this.records = records;
    }

    @Override
    public int getDataCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public void bindItem(@NonNull NoticeRecordViewHolder holder, final int position) {
        final NoticeRecordBean record = records.get(position);
        // The time falls back from sendTime to operateTime, and to "--" when both are null. Either
        // timestamp is formatted with a day label and an hours-minutes-seconds clock.
        if (record.sendTime != null) {
            holder.binding.timeText.setText(DateUtils.formatWithDayLabel(record.sendTime, "HH:mm:ss"));
        } else if (record.operateTime != null) {
            holder.binding.timeText.setText(DateUtils.formatWithDayLabel(record.operateTime, "HH:mm:ss"));
        } else {
            holder.binding.timeText.setText("--");
        }

        holder.binding.contentText.setText(StringUtil2.nullToEmpty(record.content));
        // The counter shows the content length against 70. For example, a 12-character message
        // gives "(12/70)", and null content counts as 0.
        holder.binding.countText.setText(String.format("(%s/70)", StringUtil2.nullToEmpty(record.content).length()));
        // A non-empty sendType takes priority over sendStatus, so such a record shows as pending
        // even if its send status also reports a failure.
        if (!TextUtils.isEmpty(record.sendType)) {
            String statusMsg;
            // send_delay formats planSendTime into the scheduled-send pattern, for example a plan
            // at 18:30 shows 18:30 before the scheduled text. Any other non-empty sendType shows
            // the send-later text.
            if ("send_delay".equals(record.sendType)) {
                statusMsg = DateUtils.formatWithDayLabel(record.planSendTime, "HH:mm定时发送");
            } else {
                statusMsg = "稍后发送";
            }
            holder.binding.statusText.setText(statusMsg);
            holder.binding.statusIcon.setImageResource(R.drawable.svg_delayed_sending);
            holder.binding.statusText.setTextColor(ViewUtils.getColor3(R.color.audit_text_color));

            holder.binding.statusIcon.setVisibility(View.VISIBLE);
            holder.binding.statusText.setVisibility(View.VISIBLE);
            holder.binding.successIcon.setVisibility(View.GONE);
        } else if (NoticeTypeUtils.isSendFailure(record.sendStatus)) {
            // The record's error reason is preferred, and the generic failure text covers an empty
            // reason.
            if (!TextUtils.isEmpty(record.getErrorMsgReason())) {
                holder.binding.statusText.setText(record.getErrorMsgReason());
            } else {
                holder.binding.statusText.setText("发送失败");
            }
            holder.binding.statusIcon.setImageResource(R.drawable.svg_send_error);
            holder.binding.statusText.setTextColor(ViewUtils.getColor3(R.color.auto_warning_text));
            holder.binding.statusIcon.setVisibility(View.VISIBLE);
            holder.binding.statusText.setVisibility(View.VISIBLE);
            holder.binding.successIcon.setVisibility(View.GONE);

        } else {
            // For a record that is neither pending nor failed, only the success icon stays
            // visible.
            holder.binding.statusIcon.setVisibility(View.GONE);
            holder.binding.statusText.setVisibility(View.GONE);
            holder.binding.successIcon.setVisibility(View.VISIBLE);
        }

        // noticeType picks the icon and label. call, wx and alipay are matched exactly, and any
        // other value, null included, falls through to SMS.
        if ("call".equals(record.noticeType)) {
            //云呼通知
            holder.binding.noticeIcon.setIcon(R.drawable.send_yh_selector);
            holder.binding.noticeIcon.setPrompt("云呼通知");
        } else if ("wx".equals(record.noticeType)) {
            //微信
            holder.binding.noticeIcon.setIcon(R.drawable.send_wx_selector);
            holder.binding.noticeIcon.setPrompt("微信通知");
        } else if ("alipay".equals(record.noticeType)) {
            //支付宝
            holder.binding.noticeIcon.setIcon(R.drawable.send_alipay_selector);
            holder.binding.noticeIcon.setPrompt("支付宝通知");
        } else {
            //短信
            holder.binding.noticeIcon.setIcon(R.drawable.send_sms_selector);
            holder.binding.noticeIcon.setPrompt("短信通知");
        }

        holder.binding.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured at bind time and action code 1, together with
                    // the record.
                    listener.onPositionItem(position, 1, record);
                }
            }
        });
    }

    @Override
    public NoticeRecordViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_waybill_notice_record, parent, false);
        return new NoticeRecordViewHolder(view);
    }


    static class NoticeRecordViewHolder extends ViewHolder {
        private AdapterWaybillNoticeRecordBinding binding;

        public NoticeRecordViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public void setOnNoticeClickListener(ItemClickListener<NoticeRecordBean> listener) {
        this.listener = listener;
    }


}
