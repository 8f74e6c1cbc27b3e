/*
 * Shows one row per parcel whose customer notice failed. Each row carries the notice channel and
 * status, brand logo, in-storage time, waybill, storage days, tags parsed from the remark, the
 * failure reason and the name plus phone. bindItem stores the row's bean on its holder, and the
 * click listener, created once per holder, reports that bean with "选择数据" in select mode or "详情"
 * otherwise. setSelectMode stores both the mode and the batch operation type, and bindItem reads
 * them to decide whether the checkbox shows and whether it is a fixed enabled icon or a selectable
 * one. Rows already on screen show a new mode only after they are bound again.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterNoticeFailItemBinding;

import app.util2.NoticeTypeUtils;
import app.util2.StringUtil2;
import app.util2.ViewUtils;
import app.util2.DateUtils;

import java.util.List;

public class NoticeFailedListAdapter extends BaseRecyclerAdapter<NoticeFailedListAdapter.FailedItemViewHolder> {
    /**
     * Held by reference. getDataCount treats null as zero rows, so bindItem is only reached with a
     * non-null list.
     */
    private List<WarehouseBean> failedList;
    /**
     * May stay null, in which case row taps are silently dropped by dispatchSelection.
     */
    private ActionListener<WarehouseBean> selectListener;
    //是否为选择
    private boolean selectMode;
    //批量操作类型
    private String operationType;

    public NoticeFailedListAdapter(Context context, List<WarehouseBean> failedList) {
        this(true, context, failedList);
    }

    /**
     * displayLoadMore goes straight to the base adapter; the two-argument constructor passes true.
     */
    public NoticeFailedListAdapter(boolean displayLoadMore, Context context, List<WarehouseBean> failedList) {
        super(context, displayLoadMore);
        this.failedList = failedList;
    }

    @Override
    public int getDataCount() {
        return failedList == null ? 0 : failedList.size();
    }

    @Override
    public NoticeFailedListAdapter.FailedItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_notice_fail_item, parent, false);
        return new NoticeFailedListAdapter.FailedItemViewHolder(view);
    }

    class FailedItemViewHolder extends BaseRecyclerAdapter.ViewHolder {
        AdapterNoticeFailItemBinding binding;
        /**
         * Overwritten on every bind so the single lambda per holder reports whichever row the
         * recycled holder currently shows.
         */
        WarehouseBean warehouse;

        public FailedItemViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // selectMode is read when the tap happens, not when the holder is built, so switching
            // modes changes the action string without recreating holders.
            binding.rootLayout.setOnClickListener(v -> dispatchSelection(selectMode ? "选择数据" : "详情", warehouse));
        }

        private void dispatchSelection(String action, WarehouseBean item) {
            // Ignores taps before the first bind (item null) or when no listener is set.
            if (selectListener != null && item != null) {
                selectListener.onTextItem(action, item);
            }
        }
    }


    @Override
    public void bindItem(@NonNull FailedItemViewHolder holder, int position) {
        WarehouseBean bean = failedList.get(position);
        holder.warehouse = bean;
        //通知信息
        bindNoticeStatus(bean, holder);

        // The brand URL is looked up by brand code once and cached on the bean so later rebinds
        // skip the lookup; if the lookup yields null, it is tried again on the next bind.
        if (bean.expressBrandUrl == null) {
            bean.expressBrandUrl = ExpressDataManager.getDefault().findExpressUrlByCode(bean.expressBrandCode);
        }
        ViewUtils.loadImage(context, holder.binding.brandIcon, bean.expressBrandUrl);
        //入库日期
        holder.binding.inTimeText.setText("入库时间：" + DateUtils.formatDate(DateUtils.toDate(bean.inTime, "yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss"));
        //运单号
        holder.binding.waybillText.setText(bean.getExpressNameAndWaybill());
        //在库时间
        if (!TextUtils.isEmpty(bean.inWarehouseDay)) {
            // The retention tag is only considered when storage days are known, and then shows
            // only if retentionTime is non-empty.
            holder.binding.retentionTag.setVisibility(TextUtils.isEmpty(bean.retentionTime) ? View.GONE : View.VISIBLE);
            holder.binding.inWarehouseDayText.setVisibility(View.VISIBLE);
            holder.binding.inWarehouseDayText.setText(String.format("在库%s", bean.inWarehouseDay));
        } else {
            // Both views are reset here because holders are recycled. INVISIBLE keeps the day
            // text's space in the layout, while the tag collapses.
            holder.binding.retentionTag.setVisibility(View.GONE);
            holder.binding.inWarehouseDayText.setVisibility(View.INVISIBLE);
        }
        //判断快递柜标签
        RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(bean.remark);
        // The remark is parsed once into remarkEntity and reused for the cupboard, light-bar,
        // exception and both batch-mode checks below.
        holder.binding.cupboardTag.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) ? View.VISIBLE : View.GONE);
        holder.binding.lightBarTag.setVisibility(TextUtils.isEmpty(RemarkEntity.getLightBarCode(remarkEntity)) ? View.GONE : View.VISIBLE);
        //异常标签
        boolean haveErrMsg = RemarkEntity.isHasExceptionTag(remarkEntity);
        holder.binding.exceptionTag.setVisibility(haveErrMsg ? View.VISIBLE : View.GONE);
        //失败原因
        boolean haveFailReaseon = !TextUtils.isEmpty(bean.sendFailureReason);
        // The text is cleared to "" when there is no reason so a recycled view shows nothing
        // stale.
        holder.binding.failReasonText.setVisibility(haveFailReaseon ? View.VISIBLE : View.GONE);
        holder.binding.failReasonText.setText(haveFailReaseon ? bean.sendFailureReason : "");
        //姓名+手机号
        holder.binding.nameAndPhoneText.setText(bean.getAdapterNameAndPhone());

        //是否显示选择框
        holder.binding.selectIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        //批量出库 模式
        if (RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) && "批量出库".equals(operationType)) {
            // In "批量出库" mode a cupboard item gets the fixed enabled icon, and the method returns
            // before the bean's selected flag is applied to the icon.
            holder.binding.selectIcon.setImageResource(R.drawable.svg_check_enable);
            return;
        }
        //批量通知模式
        boolean isConditionBatchNotice = RemarkEntity.isHasExceptionTag(remarkEntity) ||
                RemarkEntity.isStoreInTheExpressCupboard(remarkEntity);

        // In "批量通知" mode, an item with an exception tag or stored in a cupboard that cannot send
        // SMS gets the fixed icon. Every other case uses the selector bound to bean.isSelected().
        // For example, an exception-tagged item whose remark allows SMS still gets the selectable
        // checkbox.
        if ("批量通知".equals(operationType) && isConditionBatchNotice
                && !RemarkEntity.isCanSendSms(remarkEntity)) {
            holder.binding.selectIcon.setImageResource(R.drawable.svg_check_enable);
        } else {
            holder.binding.selectIcon.setImageResource(R.drawable.check_rectangle_new_selector);
            holder.binding.selectIcon.setSelected(bean.isSelected());
        }

    }

    /**
     * Hides the status when the type or status is empty, or when NoticeTypeUtils marks the type as
     * send-banned.
     */
    private void bindNoticeStatus(WarehouseBean wb, NoticeFailedListAdapter.FailedItemViewHolder holder) {
        if (TextUtils.isEmpty(wb.noticeType) || TextUtils.isEmpty(wb.noticeStatus)
                || NoticeTypeUtils.isSendBan(wb.noticeType)) {
            holder.binding.noticeStatusText.setVisibility(View.GONE);
            return;
        }

        String noticeTypeName;
        // "call", "wx" and "alipay" map to their labels; any other type falls back to the SMS
        // label "短信".
        if ("call".equals(wb.noticeType)) {
            noticeTypeName = "云呼";
        } else if ("wx".equals(wb.noticeType)) {
            noticeTypeName = "微信";
        } else if ("alipay".equals(wb.noticeType)) {
            noticeTypeName = "支付宝";
        } else {
            noticeTypeName = "短信";
        }

        holder.binding.noticeStatusText.setVisibility(View.VISIBLE);
        // Joins label and status, e.g. type "wx" with status "发送失败" gives "微信发送失败".
        holder.binding.noticeStatusText.setText(String.format("%s%s", noticeTypeName, StringUtil2.nullToEmpty
                (wb.noticeStatus)));
        // The selected state, which the layout's selector can style, is set only for the exact
        // status "发送失败".
        holder.binding.noticeStatusText.setSelected("发送失败".equals(wb.noticeStatus));
    }

    public void setSelectListener(ActionListener<WarehouseBean> selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Both values are read in bindItem and by the click lambda; the caller refreshes the list for
     * visible rows to change.
     */
    public void setSelectMode(boolean selectMode, String batchOperationType) {
        this.selectMode = selectMode;
        this.operationType = batchOperationType;
    }
}
