/*
 * Lists the child permissions of one group as checkable rows. A tap flips the bound item's enable
 * flag in the shared list, reports the change through the abstract onPermissionChanged and redraws
 * every row. Subclasses supply onPermissionChanged, as the group adapter does for each group's
 * inner list.
 */
package com.sf.business.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.EmployeeDetailInfoBean;
import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterEmployeeInnerPermissionItemBinding;

import java.util.List;

/**
 * 员工二级权限管理
 */
public abstract class EmployeeInnerPermissionAdapter extends BaseRecyclerAdapter<EmployeeInnerPermissionAdapter.PermissionViewHolder> {

    /**
     * Held by reference, so toggles write straight into the caller's permission beans.
     */
    private List<EmployeeDetailInfoBean.PermissionItem> permissionItems;

    public EmployeeInnerPermissionAdapter(Context context, List<EmployeeDetailInfoBean.PermissionItem> permissionItems) {
        super(context, false);
        this.permissionItems = permissionItems;
        this.context = context;
    }

    @Override
    public int getDataCount() {
        return permissionItems == null ? 0 : permissionItems.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull EmployeeInnerPermissionAdapter.PermissionViewHolder holder, int position) {
        EmployeeDetailInfoBean.PermissionItem item = permissionItems.get(position);
        holder.binding.checkItemView.setName(String.format("- %s", item.name));
        holder.binding.checkItemView.setShowChecked(true);
        holder.binding.checkItemView.setChecked(item.enable);
        holder.binding.checkItemView.setCheckedChangeListener(new CustomCheckItemView.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                // Flips the stored flag rather than using the checked argument, and uses the
                // position captured at bind time, so the list must not change between bind and
                // tap.
                permissionItems.get(position).enable = !permissionItems.get(position).enable;
                // operateType is always 0 from this adapter.
                onPermissionChanged(item, position, 0);
                // A full refresh rebinds every row so each checkbox matches its flag again.
                EmployeeInnerPermissionAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public EmployeeInnerPermissionAdapter.PermissionViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_employee_inner_permission_item, parent, false);
        return new PermissionViewHolder(itemView);
    }

    static class PermissionViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterEmployeeInnerPermissionItemBinding binding;

        public PermissionViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    protected abstract void onPermissionChanged(EmployeeDetailInfoBean.PermissionItem permissionItem, int position, int operateType);
}
