/*
 * Lists notice recharge records, one row per record. Each row shows a title with the count and an
 * optional employee name, a status name coloured by the status code, the time and the amount.
 * bindItem stores the record on the holder, and the click listener, created once per holder, opens
 * NoticeRechargeRecordDetailActivity with that record under the extra "intoData". The base adapter
 * is built with load-more enabled.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.NoticeAccountDetailsRechargeBean;
import com.sf.business.module.notice.recharge.record.detail.NoticeRechargeRecordDetailActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterNoticeRechargeRecordBinding;

import app.util.ActivityRouter;
import app.util2.StringUtil2;
import app.util2.ViewUtils;
import app.util2.DateUtils;

import java.util.List;

public class NoticeRechargeRecordAdapter extends BaseRecyclerAdapter<NoticeRechargeRecordAdapter.RechargeRecordViewHolder> {
    private List<NoticeAccountDetailsRechargeBean> rechargeRecords;

    public NoticeRechargeRecordAdapter(Context context, List<NoticeAccountDetailsRechargeBean> rechargeRecords) {
        // true enables the base adapter's load-more display.
        super(context, true);
        this.rechargeRecords = rechargeRecords;
    }

    @Override
    public int getDataCount() {
        return rechargeRecords == null ? 0 : rechargeRecords.size();
    }

    @Override
    public RechargeRecordViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_notice_recharge_record, parent, false);
        return new RechargeRecordViewHolder(view);
    }

    @Override
    public void bindItem(@NonNull RechargeRecordViewHolder holder, int position) {
        NoticeAccountDetailsRechargeBean record = rechargeRecords.get(position);
        // Stored so the holder's click listener opens the record this row currently shows.
        holder.record = record;
        //充值多少条
        if (!TextUtils.isEmpty(record.employeeName)) {
            // For example numbers 500 gives "充值500条" when employeeName is empty, with "-" and the
            // name appended otherwise.
            holder.binding.titleText.setText(String.format("充值%s条-%s", record.numbers, record.employeeName));
        } else {
            holder.binding.titleText.setText(String.format("充值%s条", record.numbers));
        }

        //充值状态
        holder.binding.statusText.setText(StringUtil2.nullToEmpty(record.statusName));
        //充值时间
        holder.binding.timeText.setText(DateUtils.formatMillis(record.detailsTime, "yyyy-MM-dd HH:mm:ss"));

        //充值金额
        holder.binding.amountText.setText(StringUtil2.formatDouble(record.amount, "￥0.00"));
        //充值状态
        if ("success".equals(record.status)) {
            // Colour is chosen by the status code, not the display name: "success" is greyed,
            // "doing" is sky blue, and anything else, null included, is red.
            holder.binding.statusText.setTextColor(ViewUtils.getColor3(R.color.auto_unable_text));
        } else if ("doing".equals(record.status)) {
            holder.binding.statusText.setTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
        } else {
            holder.binding.statusText.setTextColor(ViewUtils.getColor3(R.color.auto_red_FF510D));
        }
    }

    class RechargeRecordViewHolder extends BaseRecyclerAdapter.ViewHolder {
        AdapterNoticeRechargeRecordBinding binding;
        NoticeAccountDetailsRechargeBean record;

        public RechargeRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.rootLayout.setOnClickListener(v -> {
                // Taps before the first bind have no record and are ignored.
                if (record != null) {
                    Intent intent = new Intent(context, NoticeRechargeRecordDetailActivity.class);
                    // The record travels as an Intent extra, so its bean type must be Serializable
                    // or Parcelable for putExtra to accept it; the key "intoData" must match the
                    // one the detail screen reads.
                    intent.putExtra("intoData", record);
                    ActivityRouter.startRoutedActivity(context, intent);
                }
            });
        }

    }
}
