/*
 * Binds a list of light bar operation records to rows, one row per record. Each row shows the
 * title, node, bill code, source, operator, colour label and update time. The divider is hidden on
 * the last row, and the colour fields appear only for LIGHT_UP records.
 */
package com.sf.business.module.personalCenter.device.light.device.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterFlashLampOperationRecordBinding;

import app.util2.DateUtils;

import java.util.List;

/**
 * 终端设备操作记录适配器
 */
public class FlashLampOperationRecordAdapter extends BaseRecyclerAdapter<FlashLampOperationRecordAdapter.RecordViewHolder> {
    /**
     * Holds the caller's list reference, so the caller's later changes show up after a notify.
     */
    private List<TerminalEquipmentEntity.LightBarRecordsEntity> records;

    /**
     * 构造函数
     */
    public FlashLampOperationRecordAdapter(List<TerminalEquipmentEntity.LightBarRecordsEntity> recordList,
                                           Context context) {
        super(context,true);
        this.records = recordList;
    }

    @Override
    public int getDataCount() {
        // A null list gives zero rows instead of an exception.
        return records != null ? records.size() : 0;
    }

    @Override
    public void bindItem(@NonNull RecordViewHolder holder, int position) {
        TerminalEquipmentEntity.LightBarRecordsEntity item = records.get(position);
        holder.position = position;
        holder.record = item;
        holder.binding.eventNameTextView.setText(item.operateTitle);//事件名称
        holder.binding.nodeNameTextView.setText(item.operateNode);//节点名称
        holder.binding.billCodeTextView.setText(item.billCode);//事件快递单号
        holder.binding.operateSourceTextView.setText(item.operateSourceName);//事件载体
        holder.binding.operatorTextView.setText(item.lastUpdaterName);//事件操作人
        // The label comes from FlashLampManager by the lightColor key. A null or empty label shows
        // "-". The lookup runs twice per bind.
        holder.binding.colorTextView.setText(TextUtils.isEmpty(FlashLampManager.getColorTextWithKey(item.lightColor))? "-" : FlashLampManager.getColorTextWithKey(item.lightColor));//变色后颜色
        // lastUpdateTime is treated as epoch milliseconds and shown with the pattern yyyy-MM-dd
        // HH:mm:ss.
        holder.binding.colorTimeTextView.setText(DateUtils.formatMillis(item.lastUpdateTime,"yyyy-MM-dd HH:mm:ss"));//变色时间
        // With three records, position 2 is the last row and hides its divider, while positions 0
        // and 1 show theirs.
        holder.binding.dividerView.setVisibility(position == records.size() -1 ? View.GONE : View.VISIBLE);
        // The color value and its label appear only for records whose operateType is LIGHT_UP.
        holder.binding.colorTextView.setVisibility(item.operateType == TerminalEquipmentEntity.LightBarRecordsEntity.LIGHT_UP ? View.VISIBLE : View.GONE);
        holder.binding.colorLabelTextView.setVisibility(item.operateType == TerminalEquipmentEntity.LightBarRecordsEntity.LIGHT_UP ? View.VISIBLE : View.GONE);


    }

    @Override
    public RecordViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_flash_lamp_operation_record_, parent, false);
        return new RecordViewHolder(itemView);
    }


    /**
     * position and record are written on every bind, so they always describe the row currently
     * shown.
     */
    class RecordViewHolder extends ViewHolder {
        private AdapterFlashLampOperationRecordBinding binding;
        private TerminalEquipmentEntity.LightBarRecordsEntity record;
        private int position;

        public RecordViewHolder(View itemView) {
            super(itemView);
            // Binds the layout inflated in createItemViewHolder.
            binding = DataBindingUtil.bind(itemView);
        }
    }

}
