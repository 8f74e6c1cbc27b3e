/*
 * Renders shuttle task cards. bindItem sets the employee area and the task code, then bindStatus
 * switches on the status string to show either a progress view or a completed view, with a summary
 * and a date. Each holder keeps its last bound task, and its two debounced buttons forward that
 * task to OnTaskClickListener, which is read from the adapter at click time.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.shuttle.ShuttleTaskBean;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterShuttleTaskListBinding;

import app.shared.CollectionUtils;
import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

public class ShuttleTaskAdapter extends BaseRecyclerAdapter<ShuttleTaskAdapter.TaskHolder> {
    private List<ShuttleTaskBean> tasks;

    public ShuttleTaskAdapter(Context context, List<ShuttleTaskBean> tasks) {
        super(context, true);
        this.tasks = tasks;
    }

    @Override
    public int getDataCount() {
        return CollectionUtils.isEmptyCollection(tasks) ? 0 : tasks.size();
    }

    @Override
    public void bindItem(@NonNull TaskHolder holder, int position) {
        ShuttleTaskBean task = tasks.get(position);
        // The click handlers in TaskHolder read this field, so it is set before any status work
        // for the row.
        holder.task = task;

        // order_storage tasks hide the employee name and action view, and every other type shows
        // them with shuttleEmployeeName. Both branches set visibility, so a recycled holder is
        // reset either way.
        if ("order_storage".equals(task.shuttleType)) {
            holder.binding.employeeNameText.setVisibility(View.GONE);
            holder.binding.employeeActionView.setVisibility(View.GONE);
        } else {
            holder.binding.employeeNameText.setVisibility(View.VISIBLE);
            holder.binding.employeeActionView.setVisibility(View.VISIBLE);
            holder.binding.employeeNameText.setText(task.shuttleEmployeeName);
        }

        holder.binding.taskCodeText.setText(String.format("任务编号：%s", StringUtil2.nullToEmpty(task.taskCode)));
        bindStatus(holder, task);
    }

    @Override
    public TaskHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.adapter_shuttle_task_list, parent, false);
        return new TaskHolder(inflate);
    }

    private void bindStatus(TaskHolder holder, ShuttleTaskBean task) {
        // A null or empty status returns here. A status other than wait, doing or complete falls
        // through the switch untouched, so the status views keep what they were last bound to.
        if (TextUtils.isEmpty(task.status)) return;

        switch (task.status) {
            case "wait":
                holder.binding.progressView.setVisibility(View.VISIBLE);
                holder.binding.completeView.setVisibility(View.GONE);

                // For wait, only a top label is shown. Setting max and current progress to 0.0 and
                // clearing the second and third texts wipes values a recycled holder may carry
                // from a doing task.
                holder.binding.progressView.setTopText("待交接");
                holder.binding.progressView.setSecondText("");
                holder.binding.progressView.setTopTextSize(ViewUtils.getDimenPixelSize(R.dimen.dp_16));
                holder.binding.progressView.setThirdText("");
                holder.binding.progressView.setMaxProgress(0.0);
                holder.binding.progressView.setCurrentProgress(0.0);
                // The summary shows the expected arrival from expectArriveTime, and the task date
                // row is hidden for this status.
                holder.binding.summaryText.setText(String.format("预计%s抵达", DateUtils.formatMillis(task.expectArriveTime, "MM-dd HH:mm")));
                holder.binding.taskDateText.setVisibility(View.GONE);
                break;
            case "doing":
                // Counts pass through StringUtil2.toInt, so realBagNum 2, virtualBillNum 3 and
                // billCount 10 give "2包3件共10件".
                holder.binding.summaryText.setText(String.format("%s包%s件共%s件", StringUtil2.toInt(task.realBagNum), StringUtil2.toInt(task.virtualBillNum), StringUtil2.toInt(task.billCount)));
                holder.binding.progressView.setVisibility(View.VISIBLE);
                holder.binding.completeView.setVisibility(View.GONE);
                // The bar spans billCount with handoverBillCount filled, and the second text shows
                // the same pair, so 4 of 10 handed over reads "4/10" above the "已交接" label.
                holder.binding.progressView.setMaxProgress(StringUtil2.toDouble(task.billCount));
                holder.binding.progressView.setCurrentProgress(StringUtil2.toDouble(task.handoverBillCount));
                holder.binding.progressView.setSecondText(StringUtil2.toInt(task.handoverBillCount) + "/" + StringUtil2.toInt(task.billCount));
                holder.binding.progressView.setSecondTextSize(ViewUtils.getDimenPixelSize(R.dimen.dp_14));
                holder.binding.progressView.setThirdText("已交接");
                // Clears a top label a wait bind may have left on this view.
                holder.binding.progressView.setTopText("");
                holder.binding.taskDateText.setText(String.format("任务日期：%s", DateUtils.formatMillis(task.taskTime, "yyyy-MM-dd")));
                holder.binding.taskDateText.setVisibility(View.VISIBLE);
                break;
            case "complete":
                holder.binding.summaryText.setText(String.format("%s包%s件共%s件", StringUtil2.toInt(task.realBagNum), StringUtil2.toInt(task.virtualBillNum), StringUtil2.toInt(task.billCount)));
                // complete swaps the progress view for completeView and blanks its three texts, so
                // a later wait or doing bind starts from empty labels.
                holder.binding.progressView.setVisibility(View.GONE);
                holder.binding.completeView.setVisibility(View.VISIBLE);
                holder.binding.taskDateText.setText(String.format("任务日期：%s", DateUtils.formatMillis(task.taskTime, "yyyy-MM-dd")));
                holder.binding.taskDateText.setVisibility(View.VISIBLE);
                holder.binding.progressView.setThirdText("");
                holder.binding.progressView.setTopText("");
                holder.binding.progressView.setSecondText("");
                break;
        }
    }


    class TaskHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterShuttleTaskListBinding binding;
        private ShuttleTaskBean task;

        public TaskHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            // Both handlers read task and listener when clicked, not when created. A click before
            // the first bind passes a null task.
            binding.employeeActionView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    if (listener != null) {
                        listener.onTaskClick(task);
                    }
                }
            });

            binding.secondaryActionView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    if (listener != null) {
                        listener.onTaskSecondaryClick(task);
                    }
                }
            });
        }
    }

    /**
     * Null means button clicks do nothing. It can be set or swapped at any time, since holders
     * read it on each click.
     */
    private OnTaskClickListener listener;

    public void setListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    public interface OnTaskClickListener {
        public void onTaskClick(ShuttleTaskBean task);

        /**
         * Fired from secondaryActionView, while onTaskClick comes from employeeActionView.
         */
        public void onTaskSecondaryClick(ShuttleTaskBean task);
    }
}
