/*
 * Shows notice recharge packages as selectable rows, each with the count, the unit price, an
 * optional label and a selected look taken from the bean. A tap reports the row index and bean to
 * the ItemClickListener with 0 as the middle argument. The adapter never changes selection itself,
 * so the listener has to update the beans' selected flags and have rows rebound.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.RechargeSetMealBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterNoticeRechargeSetMealBinding;

import java.util.List;

public class NoticeRechargeSetMealAdapter extends BaseRecyclerAdapter<NoticeRechargeSetMealAdapter.RechargeSetMealViewHolder> {
    private List<RechargeSetMealBean> setMeals;
    /**
     * Null means taps are ignored.
     */
    private ItemClickListener<RechargeSetMealBean> selectListener;


    public NoticeRechargeSetMealAdapter(Context context, List<RechargeSetMealBean> setMeals) {
        // false: this list shows no load-more footer.
        super(context, false);
        this.setMeals = setMeals;
    }

    @Override
    public int getDataCount() {
        return setMeals != null ? setMeals.size() : 0;
    }

    @Override
    public RechargeSetMealViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_notice_recharge_set_meal, parent, false);
        return new RechargeSetMealViewHolder(view);
    }

    @Override
    public void bindItem(@NonNull RechargeSetMealViewHolder holder, int index) {
        RechargeSetMealBean setMeal = setMeals.get(index);
        // Holds the index from the last bind, which the click reports; it is only current while
        // the list is unchanged since that bind.
        holder.position = index;
        holder.setMeal = setMeal;
        //充值多少条
        holder.binding.textThird.setText(String.format("%s条", setMeal.noticeComboNumbers));
        //充值单价
        holder.binding.textFirst.setText(String.format("每条%s元", setMeal.noticeComboUnitPrice));
        //设置标签
        if (!TextUtils.isEmpty(setMeal.noticeComboLabel)) {
            holder.binding.textSecond.setText(setMeal.noticeComboLabel);
            holder.binding.textSecond.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not a
            // label exists.
            holder.binding.textSecond.setVisibility(View.INVISIBLE);
        }

        //选中状态
        holder.binding.rootLayout.setSelected(setMeal.isSelected());
        // The flag is applied to the root and both texts so each view's own selector follows the
        // selection.
        holder.binding.textFirst.setSelected(setMeal.isSelected());
        holder.binding.textThird.setSelected(setMeal.isSelected());
    }

    class RechargeSetMealViewHolder extends BaseRecyclerAdapter.ViewHolder {
        //适配器当前position;
        int position;
        AdapterNoticeRechargeSetMealBinding binding;
        RechargeSetMealBean setMeal;

        public RechargeSetMealViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.rootLayout.setOnClickListener(v -> {
                if (selectListener != null && setMeal != null) {
                    // The middle argument is always 0 here; the index and bean are the ones from
                    // the last bind.
                    selectListener.onPositionItem(position, 0, setMeal);
                }
            });
        }
    }

    public void setSelectListener(ItemClickListener<RechargeSetMealBean> selectListener) {
        this.selectListener = selectListener;
    }
}
