/*
 * Shows an operation history as a vertical timeline of records. It uses the same row layout and
 * connector rules as the route list, with extra action buttons. Each button appears only when the
 * record has matching data: pictures, a device model, an out-of-warehouse flag or a system-sign
 * operation code. Every button tap goes through onOperationClick, which turns a fixed code string
 * into the action number passed to the listener along with the position and record saved at bind
 * time. setHideOperator suppresses the out-of-warehouse button in every row bound after it is
 * called.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterOperationRecordSendBinding;
import com.sf.tracer.ClickTracer;

import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.util.List;

/**
 * 操作记录列表
 */
public class OperationRecordAdapter extends BaseRecyclerAdapter<OperationRecordAdapter.RecordHolder> {

    private List<OperateRecordBean> records;
    private ItemClickListener<OperateRecordBean> listener;
    /**
     * When true, the out-of-warehouse button stays hidden even for records that allow it.
     */
    private boolean hideOperator;

    public OperationRecordAdapter(Context context, List<OperateRecordBean> records) {
        super(context, true);
        this.records = records;
    }

    @ClickTracer
    private void onOperationClick(int position, String operationCode, OperateRecordBean record) {
        if (listener != null && record != null) {
            listener.onPositionItem(position, Integer.parseInt(operationCode), record);
        }
    }

    @Override
    public int getDataCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public void bindItem(@NonNull RecordHolder holder, int position) {
        OperateRecordBean record = records.get(position);
        holder.position = position;
        holder.record = record;

        if (position == 0) {
            holder.binding.topLine.setVisibility(View.INVISIBLE);
            holder.binding.bottomLine.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line_vertical_gray));
            holder.binding.firstNodeView.setVisibility(View.VISIBLE);
            holder.binding.namedNodeView.setVisibility(View.GONE);
            holder.binding.emptyNodeView.setVisibility(View.GONE);
        } else {
            holder.binding.topLine.setVisibility(View.VISIBLE);
            holder.binding.firstNodeView.setVisibility(View.GONE);
            holder.binding.bottomLine.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line_vertical_gray));
            // For rows after the first, the record text decides between the named and the empty
            // node marker.
            if (TextUtils.isEmpty(record.getText())) {
                holder.binding.namedNodeView.setVisibility(View.GONE);
                holder.binding.emptyNodeView.setVisibility(View.VISIBLE);
            } else {
                holder.binding.namedNodeView.setVisibility(View.VISIBLE);
                holder.binding.emptyNodeView.setVisibility(View.GONE);
            }
        }

        holder.binding.bottomLine.setVisibility(position == getDataCount() - 1 ? View.GONE : View.VISIBLE);
        holder.binding.titleText.setText(StringUtil2.nullToEmpty(record.getText()));
        // Records with this operation code get the error colour for the title, and all others get
        // the normal colour. Both branches set a colour because rows are recycled.
        if ("fc_abnormal_warehouse".equals(record.operateCode)) {
            holder.binding.titleText.setTextColor(context.getResources().getColor(R.color.msg_notice_error_text_color));
        } else {
            holder.binding.titleText.setTextColor(context.getResources().getColor(R.color.select_text_color));
        }
        // Visible only when operators are not hidden and the record allows the search.
        holder.binding.outWarehouseButton.setVisibility(!hideOperator && record.canSearchOutWarehouse ? View.VISIBLE : View.GONE);
        holder.binding.timeText.setText(Html.fromHtml(record.getTime()));
        // With a mobile and a description the text reads 由操作人 <mobile> 进行操作，<description>. With a
        // mobile but no description the trailing part is empty. Without a mobile, only the
        // description shows.
        if (!TextUtils.isEmpty(record.mobile)) {
            String des = String.format("由操作人 %s 进行操作%s",
                    StringUtil2.nullToEmpty(record.mobile),
                    TextUtils.isEmpty(record.description) ? "" : String.format("，%s", record.description));
            holder.binding.descText.setText(des);
        } else {
            holder.binding.descText.setText(record.description);
        }

        // When timeStr equals 不上传, the description is overwritten with the upload failure reason,
        // which takes precedence over the operator text set above.
        if ("不上传".equals(record.timeStr)) {
            holder.binding.descText.setText(String.format("原因：%s", StringUtil2.nullToEmpty(record.uploadFailureReason)));
        }
        // Either a non-empty key list or a single non-empty key is enough to show the picture
        // button.
        if (!CollectionUtils.isEmptyCollection(record.operateImageKeys)) {
            holder.binding.pictureButton.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(record.operateImageKey)) {
            holder.binding.pictureButton.setVisibility(View.VISIBLE);
        } else {
            holder.binding.pictureButton.setVisibility(View.GONE);
        }
        // The device and track buttons appear together, both keyed on deviceModel.
        if (!TextUtils.isEmpty(record.deviceModel)) {
            holder.binding.deviceButton.setVisibility(View.VISIBLE);
            holder.binding.trackButton.setVisibility(View.VISIBLE);
        } else {
            holder.binding.deviceButton.setVisibility(View.GONE);
            holder.binding.trackButton.setVisibility(View.GONE);
        }

        if ("sign_by_system".equals(record.operateCode)) {
            holder.binding.sysSignButton.setVisibility(View.VISIBLE);
        } else {
            holder.binding.sysSignButton.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecordHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_operation_record_send, parent, false);
        return new RecordHolder(itemView);
    }

    public void setHideOperator(boolean hideOperator) {
        this.hideOperator = hideOperator;
    }

    public void setListener(ItemClickListener<OperateRecordBean> listener) {
        this.listener = listener;
    }

    class RecordHolder extends BaseRecyclerAdapter.ViewHolder {

        private int position;
        private OperateRecordBean record;

        private final AdapterOperationRecordSendBinding binding;

        public RecordHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Codes 1 to 5 map to picture, device, track, out-of-warehouse and system sign. The
            // lambdas read position and record at tap time, so they follow the latest bind.
            binding.pictureButton.setOnClickListener(v -> onOperationClick(position, "1", record));
            binding.deviceButton.setOnClickListener(v -> onOperationClick(position, "2", record));
            binding.trackButton.setOnClickListener(v -> onOperationClick(position, "3", record));
            binding.outWarehouseButton.setOnClickListener(v -> onOperationClick(position, "4", record));
            binding.sysSignButton.setOnClickListener(v -> onOperationClick(position, "5", record));
        }
    }

}
