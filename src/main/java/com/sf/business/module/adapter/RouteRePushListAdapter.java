/*
 * Lists waybill route upload records. Each row shows the express name and waybill, the express
 * icon, the business time, an upload-status badge with an optional failure reason, and the
 * warehouse state. In select mode, each row shows a selection indicator driven by the record's
 * isSelected, and a row tap reports "选择数据" instead of "详情". setSelectMode only changes the flag,
 * so rows change appearance only after they are bound again. The records list is kept by reference
 * from the constructor.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.scrowWarehouse.route.WaybillRouteUploadRecordBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterRouteRePushBinding;

import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

public class RouteRePushListAdapter extends BaseRecyclerAdapter<RouteRePushListAdapter.RouteRePushViewHolder> {

    private boolean selectMode;
    private List<WaybillRouteUploadRecordBean> records;
    private ActionListener<WaybillRouteUploadRecordBean> listener;

    public RouteRePushListAdapter(Context context, List<WaybillRouteUploadRecordBean> recordBeans) {
        // The short constructor passes true for addFooter to the base adapter.
        this(true, context, recordBeans);
    }

    public RouteRePushListAdapter(boolean addFooter, Context context, List<WaybillRouteUploadRecordBean> recordBeans) {
        super(context, addFooter);
        this.records = recordBeans;
    }

    @Override
    public int getDataCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void bindItem(@NonNull RouteRePushViewHolder holder, int position) {
        WaybillRouteUploadRecordBean recordBean = records.get(position);
        holder.record = recordBean;
        holder.binding.tvExpressWaybill.setText(recordBean.getExpressNameAndWaybill());
        ViewUtils.loadImage(context, holder.binding.ivExpressIcon, recordBean.getExpressUrl());
        // bizTime is formatted as month-day hour:minute, for example "03-07 14:05".
        holder.binding.tvBizTime.setText(DateUtils.formatMillis(recordBean.bizTime, "MM-dd HH:mm"));
        //选择状态
        if (selectMode) {
            holder.binding.llSelect.setVisibility(View.VISIBLE);
            holder.binding.ivSelect.setSelected(recordBean.isSelected());
        } else {
            holder.binding.llSelect.setVisibility(View.GONE);
        }
        //上传状态
        bindUploadStatus(holder, recordBean);
        //仓状态
        bindWarehouseState(holder, recordBean);
    }

    private void bindUploadStatus(RouteRePushViewHolder holder, WaybillRouteUploadRecordBean record) {
        // The failure reason is hidden first on every bind, so a reused holder does not keep the
        // reason from an earlier record; only the "unavailable" and "failed" cases show it again.
        holder.binding.tvFailureReason.setVisibility(View.GONE);
        // uploadStatus must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (record.uploadStatus) {
            case "unavailable":
                holder.binding.tvUploadStatus.setText("不上传");
                holder.binding.tvUploadStatus.setTextColor(ViewUtils.getColor3(R.color.auto_unable_text));
                holder.binding.tvUploadStatus.setBackgroundResource(R.drawable.bg_gray_round_r6);
                if (!TextUtils.isEmpty(record.uploadFailureReason)) {
                    holder.binding.tvFailureReason.setText(record.uploadFailureReason);
                    holder.binding.tvFailureReason.setVisibility(View.VISIBLE);
                }
                break;
            case "success":
                holder.binding.tvUploadStatus.setText("上传成功");
                holder.binding.tvUploadStatus.setTextColor(ViewUtils.getColor3(R.color.auto_green_2EA050));
                holder.binding.tvUploadStatus.setBackgroundResource(R.drawable.bg_green_round_r6);
                break;
            case "failed":
                holder.binding.tvUploadStatus.setText("上传失败");
                holder.binding.tvUploadStatus.setTextColor(ViewUtils.getColor3(R.color.auto_red_FF510D));
                holder.binding.tvUploadStatus.setBackgroundResource(R.drawable.bg_red_round_r6);
                if (!TextUtils.isEmpty(record.uploadFailureReason)) {
                    holder.binding.tvFailureReason.setText(record.uploadFailureReason);
                    holder.binding.tvFailureReason.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void bindWarehouseState(RouteRePushViewHolder holder, WaybillRouteUploadRecordBean record) {
        holder.binding.tvWarehouseState.setText(StringUtil2.nullToEmpty(record.warehouseState));
        // The label is highlighted through the selected state only when the state code equals
        // "wait_out_warehouse"; a null state name is shown as empty text.
        holder.binding.tvWarehouseState.setSelected("wait_out_warehouse".equals(record.warehouseStateCode));
    }

    @Override
    public RouteRePushViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_route_re_push, parent, false);
        return new RouteRePushViewHolder(itemView);
    }

    class RouteRePushViewHolder extends ViewHolder {
        private AdapterRouteRePushBinding binding;
        private WaybillRouteUploadRecordBean record;

        public RouteRePushViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // selectMode is read at tap time, not at bind time, so the reported type follows the
            // current mode.
            binding.clItem.setOnClickListener(v -> notifyListener(selectMode ? "选择数据" : "详情", record));
        }

        private void notifyListener(String type, WaybillRouteUploadRecordBean recordBean) {
            // A tap before the first bind, or with no listener registered, is dropped.
            if (listener == null || recordBean == null) {
                return;
            }
            listener.onTextItem(type, recordBean);
        }
    }


    public void setListener(ActionListener<WaybillRouteUploadRecordBean> listener) {
        this.listener = listener;
    }

    /**
     * No refresh is triggered here; the caller must notify the adapter for rows to switch mode.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
}
