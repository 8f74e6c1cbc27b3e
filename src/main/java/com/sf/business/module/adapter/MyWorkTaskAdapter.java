/*
 * Shows the user's work tasks as rows with a "digest | title" heading, content, deadline, status
 * text and an action button. bindItem builds two display strings, deadlineStr and remainTimeUi,
 * only when they are empty and caches them in the bean, so later binds reuse them. The task status
 * then picks the colours, the button text and the button background. Row taps reach the
 * ItemClickListener with action 0 and the position recorded at bind.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.home.MyTaskBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterMyTaskBinding;

import app.util2.DateUtils;
import app.util2.StringUtil2;

import java.util.List;

public class MyWorkTaskAdapter extends BaseRecyclerAdapter<MyWorkTaskAdapter.TaskViewHolder> {

    /**
     * 任务列表
     */
    private List<MyTaskBean> tasks;
    /**
     * 点击回调
     */
    private ItemClickListener<MyTaskBean> listener;

    public MyWorkTaskAdapter(Context context, List<MyTaskBean> tasks) {
        super(context, true);
        this.tasks = tasks;
    }

    @Override
    public int getDataCount() {
        return tasks != null ? tasks.size() : 0;
    }

    @Override
    public void bindItem(@NonNull TaskViewHolder holder, int position) {
        MyTaskBean dataBean = tasks.get(position);
        holder.task = dataBean;
        holder.position = position;

        // Example: digest A and title B give "A | B".
        holder.binding.titleText.setText(String.format("%s | %s", StringUtil2.nullToEmpty(dataBean.digest), StringUtil2.nullToEmpty(dataBean.title)));
        holder.binding.contentText.setText(StringUtil2.nullToEmpty(dataBean.content));

        //设置截止日期
        if (TextUtils.isEmpty(dataBean.deadlineStr)) {
            if (dataBean.deadline != null) {
                // The deadline is formatted as yyyy-MM-dd HH:mm:ss after the deadline label; a
                // null deadline shows the no-limit label instead.
                dataBean.deadlineStr = "截止时间：" + DateUtils.formatMillis(dataBean.deadline, "yyyy-MM-dd HH:mm:ss");
            } else {
                dataBean.deadlineStr = "截止时间：不限";
            }
        }
        holder.binding.deadlineText.setText(dataBean.deadlineStr);

        // A null or empty status skips all styling below, so the holder keeps the colours and
        // button text of whatever row it showed before.
        if (!TextUtils.isEmpty(dataBean.status)) {
            switch (dataBean.status) {
                case "doing"://进行中
                case "to_be_completed"://待完成
                    // Also cached in the bean. When remainTime is set, it is appended in
                    // parentheses to the pending label; for example, remainTime 2h gives the
                    // pending label followed by " (2h)".
                    if (TextUtils.isEmpty(dataBean.remainTimeUi)) {
                        if (!TextUtils.isEmpty(dataBean.remainTime)) {
                            dataBean.remainTimeUi = "待完成" + " (" + dataBean.remainTime + ")";
                        } else {
                            dataBean.remainTimeUi = "待完成";
                        }
                    }

                    holder.binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.home_text_normal_color));
                    // doing and to_be_completed share the title colour and the cached status text;
                    // they differ only in button text, background and button text colour.
                    if ("to_be_completed".equals(dataBean.status)) {
                        holder.binding.actionButton.setText("去完成");
                        holder.binding.actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_round_task_undoing));
                        holder.binding.actionButton.setTextColor(ContextCompat.getColor(context, R.color.auto_white));
                        holder.binding.statusText.setText(dataBean.remainTimeUi);
                        holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.dispatch_tv_status_wait_out));
                    } else {
                        holder.binding.actionButton.setText("进行中");
                        holder.binding.actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_round_task_doing));
                        holder.binding.actionButton.setTextColor(ContextCompat.getColor(context, R.color.dispatch_tv_status_wait_out));
                        holder.binding.statusText.setText(dataBean.remainTimeUi);
                        holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.dispatch_tv_status_wait_out));
                    }
                    break;
                // completed and invalid style the title and the details button the same way and
                // differ only in the status label.
                case "completed"://已完成
                    holder.binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.send_tab_unselect_text_color));
                    holder.binding.actionButton.setText("详情");
                    holder.binding.actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_round_task_comp));
                    holder.binding.actionButton.setTextColor(ContextCompat.getColor(context, R.color.dispatch_text_gray));

                    holder.binding.statusText.setText("已完成");
                    holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.send_tab_unselect_text_color));
                    break;
                case "invalid"://已失效
                    holder.binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.send_tab_unselect_text_color));
                    holder.binding.actionButton.setText("详情");
                    holder.binding.actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_round_task_comp));
                    holder.binding.actionButton.setTextColor(ContextCompat.getColor(context, R.color.dispatch_text_gray));

                    holder.binding.statusText.setText("已失效");
                    holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.send_tab_unselect_text_color));
                    break;
                // Unknown statuses change nothing, leaving the holder's previous styling in place.
                default:
                    break;
            }
        }
    }

    @Override
    public TaskViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_my_task, parent, false);
        return new TaskViewHolder(itemView);
    }

    public void setListener(ItemClickListener<MyTaskBean> listener) {
        this.listener = listener;
    }

    class TaskViewHolder extends ViewHolder {

        private AdapterMyTaskBinding binding;
        private int position;
        private MyTaskBean task;

        public TaskViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            // Ignores taps when no listener is set or before the first bind.
            binding.rootLayout.setOnClickListener(v -> {
                if (listener != null && task != null) {
                    listener.onPositionItem(position, 0, task);
                }
            });
        }
    }
}
