/*
 * Shows employee rows whose look and click result depend on an edit-mode flag, leaving the click
 * handling to a subclass. bindItem builds the display name, shows the phone only when one exists,
 * and picks role icons by the admin test. In edit mode each row shows a selection marker, and
 * clicks on non-admin rows report type 1 through onEmployeeAction. Outside edit mode each row
 * shows the right-hand arrow icon, and every click reports type 0.
 */
package com.sf.business.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterClerkManagementItemBinding;

import app.util2.StringUtil2;
import app.util2.ToastUtil;

import java.util.List;

public abstract class ClerkManagementAdapter extends BaseRecyclerAdapter<ClerkManagementAdapter.ClerkManagementViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list show up on the next count or
     * bind.
     */
    private List<EmployeeInfoBean> employees;
    /**
     * Read at bind time for the icons and again at click time for the action type.
     */
    private boolean editMode;

    public ClerkManagementAdapter(Context context, List<EmployeeInfoBean> list) {
        super(context, false);
        this.employees = list;
        this.context = context;
    }

    @Override
    public int getDataCount() {
        return employees == null ? 0 : employees.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull ClerkManagementViewHolder holder, int position) {
        EmployeeInfoBean employee = employees.get(position);
        // Only "direct" rows get the bracketed staff part. For example, name "Li", code "123" and
        // staff name "Wang" give "Li(Wang 123)". An empty name drops the brackets, giving "Wang
        // 123". An empty code puts the fixed placeholder text in place of staff name and code.
        holder.binding.userName.setText(StringUtil2.nullToEmpty(employee.name) +
                ("direct".equals(employee.convenienceType) ? (TextUtils.isEmpty(employee.name) ? "" : "(") +
                        (!TextUtils.isEmpty(employee.sfEmployeeCode) ?
                                (StringUtil2.nullToEmpty(employee.sfEmployeeName) + " " +
                                        StringUtil2.nullToEmpty(employee.sfEmployeeCode)) :
                                "未绑定员工") +
                        (TextUtils.isEmpty(employee.name) ? "" : ")") : ""));
        if (TextUtils.isEmpty(employee.mobile)) {
            holder.binding.phone.setVisibility(View.GONE);
        } else {
            holder.binding.phone.setVisibility(View.VISIBLE);
            holder.binding.phone.setText(employee.mobile);
        }
        // A row counts as admin when either the type name or the type code matches. The click
        // handler below repeats the same test.
        if ("管理员".equals(employee.employeeTypeName) || "admin".equals(employee.employeeTypeCode)) {
            holder.binding.roleImage.setImageResource(R.mipmap.icon_master);
            holder.binding.leftIcon.setImageResource(R.mipmap.img_head_master);
        } else {
            holder.binding.roleImage.setImageResource(R.mipmap.icon_emp);
            holder.binding.leftIcon.setImageResource(R.mipmap.img_head_user);
        }

        if (editMode) {
            holder.binding.selectIcon.setVisibility(View.VISIBLE);
            // The selection marker mirrors the bean's isSelected flag, so toggling a selection
            // means updating the bean and rebinding the row.
            holder.binding.selectIcon.setSelected(employee.isSelected);
            holder.binding.rightIcon.setVisibility(View.GONE);
        } else {
            holder.binding.selectIcon.setVisibility(View.GONE);
            holder.binding.rightIcon.setVisibility(View.VISIBLE);
        }

        holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // administrators cannot be removed
                    if ("管理员".equals(employee.employeeTypeName) || "admin".equals(employee.employeeTypeCode)) {
                        ToastUtil.getInstance().showToast("不能移除管理员用户");
                        return;
                    }
                    // Type 1 is the edit-mode action on a non-admin row. It is never sent for
                    // admin rows, which only show a toast.
                    onEmployeeAction(employee, position, 1);
                } else {
                    // Type 0 is the normal-mode action and is sent for every row, admins included.
                    onEmployeeAction(employee, position, 0);
                }
            }
        });
    }

    /**
     * Receives the clicked bean, the position captured when the row was bound, and the action
     * type: 0 in normal mode, 1 in edit mode.
     */
    protected abstract void onEmployeeAction(EmployeeInfoBean employee, int index, int type);

    @Override
    public ClerkManagementViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_clerk_management_item, parent, false);
        return new ClerkManagementViewHolder(view);
    }

    /**
     * Only sets the flag. Rows that are already bound keep their old icons and click behaviour
     * until they are bound again.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    static class ClerkManagementViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterClerkManagementItemBinding binding;

        public ClerkManagementViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the row layout once, when the holder is created, so bindItem only sets values
            // on the cached binding.
            binding = (AdapterClerkManagementItemBinding) DataBindingUtil.bind(itemView);
        }
    }
}
