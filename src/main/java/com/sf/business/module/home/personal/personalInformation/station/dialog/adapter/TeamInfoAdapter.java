/*
 * Recycler adapter that lists team members as selectable rows, each with a selection image driven
 * by the bean's isSelected flag and a "mobile（name）" label. bindItem writes the current bean and
 * position into the holder. A click on the holder's root layout reads them back and reports the
 * member to the listener set with setOnItemClickListener, with type 0.
 */
package com.sf.business.module.home.personal.personalInformation.station.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterBoundAccessControlItemBinding;

import java.util.List;

public class TeamInfoAdapter extends BaseRecyclerAdapter<TeamInfoAdapter.TeamInfoHolder> {
    /**
     * Read at click time, so it can be set or replaced after rows exist; while null, clicks do
     * nothing.
     */
    private ItemClickListener<EmployeeInfoBean> clickListener;
    /**
     * Kept by reference, not copied, so the row count and contents follow the caller's list once
     * the adapter is notified.
     */
    private List<EmployeeInfoBean> members;

    public TeamInfoAdapter(Context context, List<EmployeeInfoBean> members) {
        super(context, false);
        this.members = members;
    }

    @Override
    public int getDataCount() {
        // A null list gives zero rows, so bindItem is never reached with it.
        return members != null ? members.size() : 0;
    }

    @Override
    public void bindItem(@NonNull TeamInfoHolder holder, int position) {
        final EmployeeInfoBean bean = members.get(position);
        holder.bean = bean;
        holder.position = position;

        /* 设置已选item */
        holder.binding.selectImage.setSelected(bean.isSelected);
        // Full-width parentheses wrap the name, e.g. mobile "123" and name "A" give "123（A）"; a
        // null field prints as "null".
        holder.binding.deviceSnText.setText(String.format("%s（%s）",bean.mobile, bean.name));
    }

    @Override
    public TeamInfoHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.adapter_bound_access_control_item, parent, false);
        return new TeamInfoHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener<EmployeeInfoBean> clickListener) {
        this.clickListener = clickListener;
    }

    class TeamInfoHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterBoundAccessControlItemBinding binding;

        private int position;
        private EmployeeInfoBean bean;

        public TeamInfoHolder(@NonNull View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
            // If binding fails, no click handler is attached and the row ignores taps.
            if (binding == null) return;

            binding.rootLayout.setOnClickListener(view -> {
                // bean is null until the first bindItem, so a click before binding is dropped.
                if (clickListener != null && bean != null) {
                    clickListener.onPositionItem(position, 0, bean);
                }
            });
        }
    }
}
