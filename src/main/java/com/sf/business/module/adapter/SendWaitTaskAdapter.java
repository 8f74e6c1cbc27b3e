/*
 * Renders SendReminderTaskBean rows with order code, sender, receiver and time, plus either two
 * action buttons or a handling-result line. bindItem fills the shared fields, then bindResultView
 * switches the bottom area on the adapter-wide showResult flag. WaitTaskHolder keeps the task and
 * position of its latest bind, and its click handlers pass an action string plus that task to the
 * ActionListener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.SendReminderTaskBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterWaitSendTaskListBinding;

import app.util2.DateUtils;
import app.util2.StringUtil2;

import java.util.List;

public class SendWaitTaskAdapter extends BaseRecyclerAdapter<SendWaitTaskAdapter.WaitTaskHolder> {

    private List<SendReminderTaskBean> reminders;

    /**
     * False shows the just-send and cancel buttons; true hides them and shows the handling result
     * instead.
     */
    private boolean showResult;

    private ActionListener<SendReminderTaskBean> listener;

    /**
     * Defaults to action mode, with buttons.
     */
    public SendWaitTaskAdapter(Context context, List<SendReminderTaskBean> reminders) {
        this(context, reminders, false);
    }

    public SendWaitTaskAdapter(Context context, List<SendReminderTaskBean> reminders, boolean showResult) {
        super(context, true);
        this.reminders = reminders;
        this.showResult = showResult;
    }

    @Override
    public int getDataCount() {
        return reminders == null ? 0 : reminders.size();
    }

    @Override
    public void bindItem(@NonNull WaitTaskHolder holder, int position) {
        SendReminderTaskBean item = reminders.get(position);
        holder.task = item;
        holder.position = position;

        // For example orderCode "123" shows as "订单号 123"; String.format prints a null code as
        // "null".
        holder.binding.tvOrderCode.setText(String.format("订单号 %s", item.orderCode));

        //发件地址
        if (item.consignorOrderAddress != null) {
            holder.binding.tvConsignorName.setText(item.consignorOrderAddress.name);
            holder.binding.tvConsignorAddress.setText(item.consignorOrderAddress.address);
        } else {
            // Cleared so a recycled holder does not keep the previous task's addresses.
            holder.binding.tvConsignorName.setText("");
            holder.binding.tvConsignorAddress.setText("");
        }

        //收件地址
        if (item.consigneeOrderAddress != null) {
            holder.binding.tvConsigneeName.setText(item.consigneeOrderAddress.name);
            holder.binding.tvConsigneeAddress.setText(item.consigneeOrderAddress.address);
        } else {
            holder.binding.tvConsigneeName.setText("");
            holder.binding.tvConsigneeAddress.setText("");
        }

        bindResultView(holder, item);
    }

    @Override
    public WaitTaskHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_wait_send_task_list, parent, false);
        return new WaitTaskHolder(view);
    }

    private void bindResultView(WaitTaskHolder holder, SendReminderTaskBean item) {
        if (showResult) {
            holder.binding.tvJustSend.setVisibility(View.GONE);
            holder.binding.tvCancelOrder.setVisibility(View.GONE);
            // The result shows handleResultName passed through nullToEmpty, with the remark
            // appended after a dash only when it is non-empty. For example, name "X" and remark
            // "Y" give "处理结果：X-Y", and with no remark the line reads "处理结果：X".
            holder.binding.tvHandleResult.setVisibility(View.VISIBLE);
            //处理结果
            holder.binding.tvHandleResult.setText(String.format("处理结果：%s%s", StringUtil2.nullToEmpty(item.handleResultName),
                    !TextUtils.isEmpty(item.handleRemark) ? String.format("-%s", item.handleRemark) : ""));
            holder.binding.tvTime.setText(DateUtils.formatWithDayLabel(item.orderTime, "HH:mm"));
        } else {
            holder.binding.tvJustSend.setVisibility(View.VISIBLE);
            holder.binding.tvCancelOrder.setVisibility(View.VISIBLE);
            holder.binding.tvHandleResult.setVisibility(View.GONE);
            // The text is cleared as well, so a result from a previous bind does not linger in the
            // hidden view.
            holder.binding.tvHandleResult.setText("");
            holder.binding.tvTime.setText(DateUtils.formatWithDayLabel(item.orderTime, "HH:mm"));
        }
        // The indicator is highlighted for every task in both modes.
        holder.binding.viewStatusIndicator.setSelected(true);
    }


    /**
     * Affects only rows bound after the call; nothing is refreshed here.
     */
    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public void setItemListener(ActionListener<SendReminderTaskBean> listener) {
        this.listener = listener;
    }

    class WaitTaskHolder extends ViewHolder {

        private AdapterWaitSendTaskListBinding binding;

        private SendReminderTaskBean task;

        private int position;

        public WaitTaskHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            // These strings tell the listener which of the three actions was tapped; the detail
            // label is Chinese, while the other two are action_ keys.
            binding.viewDetail.setOnClickListener(v -> onItemAction("查看详情", task, position));   //查看详情
            binding.tvJustSend.setOnClickListener(v -> onItemAction("action_just_send", task, position));  //立即处理
            binding.tvCancelOrder.setOnClickListener(v -> onItemAction("action_cancel_order", task, position));  //取消订单
        }

        /**
         * Ignores taps with no listener or before the first bind; position is not forwarded.
         */
        private void onItemAction(String text, SendReminderTaskBean task, int position) {
            if (listener != null && task != null) {
                listener.onTextItem(text, task);
            }

        }
    }
}
