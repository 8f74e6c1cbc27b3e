/*
 * Lists problem-scan records. Each row shows the express icon and name, bill code, customer mobile
 * and name, problem type, any upload error and any take code. The swipeDisabled flag switches rows
 * between two modes. With swiping enabled, a row swipes open to a delete control that reports "删除"
 * to the ActionListener. With swiping disabled, tapping the row content calls
 * OnQuestionEditListener with the row index and record.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.scanproblem.ScanProblemDataBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterScanQuestionDataItemBinding;

import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

public class ScanQuestionDataListAdapter extends BaseRecyclerAdapter<ScanQuestionDataListAdapter.QuestionViewHolder> {
    private List<ScanProblemDataBean> problems;
    private ActionListener<ScanProblemDataBean> listener;
    private boolean swipeDisabled;
    private OnQuestionEditListener itemEditListener;

    public ScanQuestionDataListAdapter(Context context, List<ScanProblemDataBean> beans) {
        super(context, false);
        this.problems = beans;
    }

    @Override
    public int getDataCount() {
        return problems != null ? problems.size() : 0;
    }

    @Override
    public void bindItem(@NonNull QuestionViewHolder holder, int position) {
        ScanProblemDataBean problemDataBean = problems.get(position);
        holder.problem = problemDataBean;
        // The bound position is stored so the content tap can report the index of the edited
        // record.
        holder.position = position;
        ExpressInfoBean expressInfoBean = ExpressDataManager.getDefault().findExpressByCode(problemDataBean.expressBrandCode);
        // An unknown brand code passes an empty string as the icon address.
        ViewUtils.loadImage(context, holder.binding.ivExpressIcon, expressInfoBean != null ? expressInfoBean.icon : "");
        // 物流名称
        if (!TextUtils.isEmpty(problemDataBean.expressBrandName)) {
            holder.binding.tvExpressName.setText(String.format("%s", StringUtil2.nullToEmpty(problemDataBean.expressBrandName)));
            holder.binding.tvExpressName.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvExpressName.setVisibility(View.GONE);
        }
        // 运单
        holder.binding.tvBillCode.setText(String.format("%s", StringUtil2.nullToEmpty(problemDataBean.billCode)));
        // 收件人信息
        holder.binding.tvCustomerInfo.setText(String.format("%s %s",
                StringUtil2.nullToEmpty(problemDataBean.customerMobile),
                !TextUtils.isEmpty(problemDataBean.customerName) ? problemDataBean.customerName : ""));
        holder.binding.tvProblemType.setVisibility(View.VISIBLE);
        // 问题类型
        holder.binding.tvProblemType.setText(String.format("问题类型: %s", problemDataBean.exceptionDesc));
        // 上传失败信息
        if (!TextUtils.isEmpty(problemDataBean.errorMsg)) {
            // The error line is shown only when errorMsg is non-empty, prefixed by "上传失败：".
            holder.binding.tvErrorMsg.setVisibility(View.VISIBLE);
            holder.binding.tvErrorMsg.setText(String.format("上传失败：%s", problemDataBean.errorMsg));
        } else {
            holder.binding.tvErrorMsg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(problemDataBean.takeCode)) {
            holder.binding.tvTakeCode.setVisibility(View.VISIBLE);
            holder.binding.tvTakeCode.setText(problemDataBean.takeCode);
        } else {
            holder.binding.tvTakeCode.setVisibility(View.GONE);
        }

        // Swiping is enabled exactly when swipeDisabled is false, and it is set on every bind.
        if (swipeDisabled) {
            holder.binding.swipeLayout.setSwipeEnabled(false);
        } else {
            holder.binding.swipeLayout.setSwipeEnabled(true);
        }
    }

    @Override
    public QuestionViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scan_question_data_item, parent, false);
        return new QuestionViewHolder(view);
    }

    class QuestionViewHolder extends ViewHolder {
        private AdapterScanQuestionDataItemBinding binding;
        private ScanProblemDataBean problem;
        private int position;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Holders are marked non-recyclable, so RecyclerView does not reuse them and each row
            // keeps its own view.
            setIsRecyclable(false);
            binding.tvDelete.setOnClickListener(v -> {
                if (listener != null && problem != null) {
                    listener.onTextItem("删除", problem);
                }
            });
            binding.llContent.setOnClickListener(v -> {
                // Content taps do nothing while swiping is enabled; editing is only possible in
                // the no-swipe mode.
                if (!swipeDisabled) {
                    return;
                }
                // The edit callback receives the position stored at bind time together with the
                // bound record.
                if (itemEditListener != null) {
                    itemEditListener.onEdit(position, problem);
                }
            });
        }
    }

    public void setListener(ActionListener<ScanProblemDataBean> listener) {
        this.listener = listener;
    }

    public void setItemEditListener(OnQuestionEditListener itemEditListener) {
        this.itemEditListener = itemEditListener;
    }

    /**
     * Callback receiving the list index and the record the user chose to edit.
     */
    public interface OnQuestionEditListener {
        void onEdit(int index, ScanProblemDataBean bean);
    }
}
