/*
 * Single-select employee list driven by the isSelected flag on each EmployeeInfoBean. Binding
 * shows the mobile and name and remembers the last selected row it binds. A row click flips the
 * clicked bean, flips the remembered selection back and refreshes both rows. It then calls the
 * listener, which by default forwards to the overridable onItemSelected. Each holder keeps the
 * listener passed at creation, so setOnSelectListener must be called before rows are created to
 * take effect.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterEmployeeInfoBinding;

import app.shared.CollectionUtils;

import java.util.List;

/**
 * 单选员工适配器
 */
public class EmployeeSingleSelectAdapter extends BaseRecyclerAdapter<EmployeeSingleSelectAdapter.EmployeeViewHolder> {
    private List<EmployeeInfoBean> employees;
    /**
     * The default listener hands the clicked position and employee to onItemSelected.
     */
    private ItemClickListener<EmployeeInfoBean> onSelectListener = (p, f, data) -> {
        onItemSelected(p, data);
    };
    /**
     * Starts at 0 and is only ever assigned a list index.
     */
    private int selectedPosition;
    /**
     * selectedEmployee is set when a selected row is bound, or looked up at a click when no
     * selected row has been bound.
     */
    private EmployeeInfoBean selectedEmployee;

    public EmployeeSingleSelectAdapter(Context context, List<EmployeeInfoBean> employees) {
        super(context, false);
        this.employees = employees;
    }

    @Override
    public int getDataCount() {
        return CollectionUtils.isEmptyCollection(employees) ? 0 : employees.size();
    }

    @Override
    public void bindItem(@NonNull EmployeeSingleSelectAdapter.EmployeeViewHolder holder, int position) {
        EmployeeInfoBean selectEmployee = employees.get(position);
        holder.position = position;
        holder.employee = selectEmployee;
        String showName;
        // Joins both parts as "mobile - name" when both are present, otherwise shows whichever one
        // exists, or nothing.
        if (!TextUtils.isEmpty(selectEmployee.mobile) && !TextUtils.isEmpty(selectEmployee.name)) {
            showName = selectEmployee.mobile + " - " + selectEmployee.name;
        } else if (TextUtils.isEmpty(selectEmployee.mobile) && !TextUtils.isEmpty(selectEmployee.name)) {
            showName = selectEmployee.name;
        } else if (!TextUtils.isEmpty(selectEmployee.mobile) && TextUtils.isEmpty(selectEmployee.name)) {
            showName = selectEmployee.mobile;
        } else {
            showName = "";
        }
        holder.binding.nameAndPhoneText.setText(showName);
        holder.binding.selectedIcon.setVisibility(selectEmployee.isSelected ? View.VISIBLE : View.INVISIBLE);
        // Only selected rows update the remembered selection, so the last selected row bound wins.
        if (selectEmployee.isSelected) {
            selectedPosition = position;
            selectedEmployee = selectEmployee;
        }
    }

    @Override
    public EmployeeSingleSelectAdapter.EmployeeViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_employee_info, parent, false);
        return new EmployeeViewHolder(itemView, onSelectListener);
    }

    /**
     * 选中
     */
    protected void onItemSelected(int seletedPosition, EmployeeInfoBean employee) {

    }

    class EmployeeViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterEmployeeInfoBinding binding;
        private ItemClickListener<EmployeeInfoBean> listener;
        private EmployeeInfoBean employee;
        private int position;

        public EmployeeViewHolder(@NonNull View itemView, ItemClickListener<EmployeeInfoBean> listener) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            this.listener = listener;

            itemView.setOnClickListener(view -> {
                if (employee != null && this.listener != null) {
                    employee.isSelected = !employee.isSelected;
                    notifyItemChanged(position);
                    //取消之前的选中
                    if (selectedEmployee == null) {
                        for (int i = 0; i < employees.size(); i++) {
                            if (employees.get(i) != employee && employees.get(i).isSelected) {
                                selectedPosition = i;
                                selectedEmployee = employees.get(i);
                            }
                        }
                    }
                    // Clicking the row that is already selected flips its flag twice, from true to
                    // false and back to true, so it stays selected.
                    if (selectedPosition >= 0 && selectedEmployee != null) {
                        selectedEmployee.isSelected = !selectedEmployee.isSelected;
                        notifyItemChanged(selectedPosition);
                    }
                    //记录点击的位置和item
                    selectedPosition = position;
                    // The flags carry the result; the listener receives the position, a flag of 0
                    // and the clicked employee.
                    this.listener.onPositionItem(position, 0, employee);
                }
            });
        }
    }

    public void setOnSelectListener(ItemClickListener<EmployeeInfoBean> onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
