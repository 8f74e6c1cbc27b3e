/*
 * Lists intercept import records as swipeable rows showing the waybill code and creation time,
 * with a delete button revealed by swiping. Each holder keeps the bean and position from its last
 * bind. The delete button closes the swipe and hands them to the registered ItemClickListener with
 * action 0, leaving removal from beans to the listener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.scrowWarehouse.InterceptImportBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterInterceptImportBinding;

import app.util2.DateUtils;

import java.util.List;

public class InterceptImportAdapter extends BaseSwipeRecyclerAdapter<InterceptImportAdapter.InterceptImportViewHolder> {

    private final List<InterceptImportBean> beans;

    private ItemClickListener<InterceptImportBean> listener;

    public InterceptImportAdapter(Context context, List<InterceptImportBean> beans) {
        super(context, true);
        this.beans = beans;
    }

    @Override
    public int getDataCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public void bindItem(@NonNull InterceptImportViewHolder holder, int position) {
        InterceptImportBean bean = beans.get(position);
        holder.bean = bean;
        holder.position = position;

        holder.binding.waybillText.setText(bean.billCode);
        //显示时间
        holder.binding.timeText.setText(DateUtils.formatWithDayLabel(bean.createTime.longValue(), "HH:mm"));
        // Closes without animation so a recycled holder never appears already swiped open.
        holder.binding.swipeLayout.close(false);
    }

    @NonNull
    @Override
    public InterceptImportAdapter.InterceptImportViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_intercept_import, parent, false);
        return new InterceptImportAdapter.InterceptImportViewHolder(itemView);
    }

    class InterceptImportViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private final AdapterInterceptImportBinding binding;
        private InterceptImportBean bean;
        private int position;

        public InterceptImportViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            binding.deleteButton.setOnClickListener(v -> {
                // Closing first keeps the row from staying open after the listener acts.
                binding.swipeLayout.close(false);
                // Both checks matter: the listener is optional, and bean stays null until the
                // holder is first bound.
                if (listener != null && bean != null) {
                    listener.onPositionItem(position, 0, bean);
                }
            });
        }

    }

    /**
     * Replaces any earlier listener; passing null turns off the delete callback.
     */
    public void setOnItemClickListener(ItemClickListener<InterceptImportBean> listener) {
        this.listener = listener;
    }
}
