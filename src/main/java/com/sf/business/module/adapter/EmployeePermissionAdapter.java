/*
 * Shows permission groups, each with a group checkbox and, when the group has children, a nested
 * EmployeeInnerPermissionAdapter over the same child list. Binding derives the group checkbox from
 * its children and writes the result back to the group's enable flag. Tapping the group sets every
 * child to the opposite of that flag, flips the flag, reports onGroupPermissionChanged and
 * refreshes. A child tap is forwarded to onItemPermissionChanged with both the group position and
 * the child position.
 */
package com.sf.business.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.estation.EmployeeDetailInfoBean;
import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterEmployeePermissionItemBinding;

import app.shared.CollectionUtils;

import java.util.List;

/**
 * 员工权限管理
 */
public abstract class EmployeePermissionAdapter extends BaseRecyclerAdapter<EmployeePermissionAdapter.GroupViewHolder> {

    /**
     * Held by reference; binds and taps write enable flags straight into these beans.
     */
    private List<EmployeeDetailInfoBean.EmployeePermission> permissionGroups;

    public EmployeePermissionAdapter(Context context, List<EmployeeDetailInfoBean.EmployeePermission> permissionGroups) {
        super(context, false);
        this.permissionGroups = permissionGroups;
        this.context = context;
    }

    @Override
    public int getDataCount() {
        return permissionGroups == null ? 0 : permissionGroups.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull EmployeePermissionAdapter.GroupViewHolder holder, int position) {
        EmployeeDetailInfoBean.EmployeePermission item = permissionGroups.get(position);
        // Groups with no child items show their own name and state, get a no-op listener and
        // hide the inner list.
        if (!CollectionUtils.isEmptyCollection(item.items)) {
            holder.binding.civPlayVoice.setName(item.groupName);
            holder.binding.civPlayVoice.setShowChecked(true);
            holder.binding.civPlayVoice.setContent("一键操作");
            // The group is checked only when every child is enabled; for example, three children
            // with one disabled gives an unchecked group.
            boolean isChecked = true;
            for (EmployeeDetailInfoBean.PermissionItem childItem : item.items) {
                if (!childItem.enable) {
                    isChecked = false;
                    break;
                }
            }
            holder.binding.civPlayVoice.setChecked(isChecked);
            // Writing the derived value back keeps the group's flag in step with its children,
            // which the toggle below relies on.
            permissionGroups.get(position).enable = isChecked;
            holder.binding.civPlayVoice.setCheckedChangeListener(new CustomCheckItemView.CheckedChangeListener() {
                @Override
                public void onCheckedChanged(boolean checked) {
                    /**************一级或二级**************/
                    if (!CollectionUtils.isEmptyCollection(permissionGroups.get(position).items)) {
                        for (EmployeeDetailInfoBean.PermissionItem childItem : permissionGroups.get(position).items) {
                            //true 收起一级和二级下面所有的勾选
                            childItem.enable = !permissionGroups.get(position).enable;
                        }
                    }
                    //一级或二级
                    permissionGroups.get(position).enable = !permissionGroups.get(position).enable;
                    // Passes the item captured at bind time and operateType 0; the refresh that
                    // follows rebinds every group and derives its checkbox again.
                    onGroupPermissionChanged(item, position, 0);
                    EmployeePermissionAdapter.this.notifyDataSetChanged();
                }
            });
            holder.binding.innerRv.setVisibility(View.VISIBLE);
            holder.binding.innerRv.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // A new inner adapter is built on each bind over item.items itself, so child toggles
            // change the same beans this row reads.
            EmployeeInnerPermissionAdapter adapter = new EmployeeInnerPermissionAdapter(context, item.items) {
                @Override
                protected void onPermissionChanged(EmployeeDetailInfoBean.PermissionItem permissionItem, int childPosition, int operateType) {
                    // Forwards the outer group position together with the child position; only the
                    // inner list is refreshed here, so the group checkbox is derived again when
                    // this row is next bound.
                    EmployeePermissionAdapter.this.onItemPermissionChanged(permissionItem, position, childPosition, 0);
                    this.notifyDataSetChanged();
                }
            };
            holder.binding.innerRv.setAdapter(adapter);
        } else {
            // Replacing the listener stops a listener left on a recycled row from toggling a
            // previous group's children.
            holder.binding.civPlayVoice.setCheckedChangeListener(new CustomCheckItemView.CheckedChangeListener() {
                @Override
                public void onCheckedChanged(boolean checked) {
                }
            });
            holder.binding.civPlayVoice.setName(item.groupName);
            holder.binding.civPlayVoice.setChecked(item.enable);
            holder.binding.innerRv.setVisibility(View.GONE);
        }
    }

    @Override
    public EmployeePermissionAdapter.GroupViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_employee_permission_item, parent, false);
        return new GroupViewHolder(itemView);
    }

    static class GroupViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterEmployeePermissionItemBinding binding;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    protected abstract void onItemPermissionChanged(EmployeeDetailInfoBean.PermissionItem permissionItem, int position, int childPosition, int operateType);

    protected abstract void onGroupPermissionChanged(EmployeeDetailInfoBean.EmployeePermission employeePermission, int position, int operateType);
}
