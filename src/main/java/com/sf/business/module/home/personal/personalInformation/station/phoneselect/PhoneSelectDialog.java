/*
 * Shows a centred, non-cancelable dialog that lists employees so the user can pick one phone
 * number entry and confirm it. The constructor inflates the layout and builds an adapter over one
 * internal list, which setEmployees refills in place. Tapping a row records that item and flags
 * only that row as selected. Confirm hands the chosen employee to the subclass through
 * onEmployeeSelected and does not close the dialog, so the subclass or caller closes it with
 * closeDialog.
 */
package com.sf.business.module.home.personal.personalInformation.station.phoneselect;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.business.module.home.personal.personalInformation.station.dialog.adapter.TeamInfoAdapter;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogBountAccessControlItemBinding;

import app.dialog.BaseDialog;
import app.util2.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PhoneSelectDialog extends AlertDialog {
    private DialogBountAccessControlItemBinding binding;
    /**
     * The adapter is given this same list object, so the list is only cleared and refilled, never
     * reassigned.
     */
    private List<EmployeeInfoBean> employees = new ArrayList<>();
    private TeamInfoAdapter adapter;
    /**
     * Null until a row is tapped, and reset to null by setEmployees; confirm shows a toast and
     * returns while it is null.
     */
    private EmployeeInfoBean selectedEmployee;

    protected PhoneSelectDialog(Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_bount_access_control_item,
                null,
                false
        );
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.85f, 0.3f, Gravity.CENTER);
        setCancelable(false);
        initViews();
    }

    private void initViews() {
        binding.tabBar.setTitle("选择手机号");
        binding.tvSecond.setText("确认");
        // 初始化RecyclerView
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TeamInfoAdapter(getContext(),employees);
        // The stored item and the isSelected flags are both updated before the refresh, so the
        // highlighted row matches what confirm sends.
        adapter.setOnItemClickListener((position, holder, item) -> {
            selectedEmployee = item;
            selectItem(position);
            adapter.notifyDataSetChanged();
        });
        binding.recyclerView.setAdapter(adapter);
        // 关闭按钮
        binding.tvFirst.setOnClickListener(v -> dismiss());

        // 确认按钮
        binding.tvSecond.setOnClickListener(v -> {
            if (selectedEmployee == null) {
                ToastUtil.getInstance().showToast("请选择手机号");
                return;
            }
            // 回调选中的员工信息
            onEmployeeSelected(selectedEmployee);
        });
    }

    /**
     * 选择指定条目
     */
    private void selectItem(int position) {
        // Example: with three entries and position 1, the flags become false, true, false.
        for (int i = 0; i < employees.size(); i++) {
            if (i == position) {
                employees.get(i).isSelected = true;
            } else {
                employees.get(i).isSelected = false;
            }
        }
    }

    /**
     * 更新员工数据列表
     */
    public void setEmployees(List<EmployeeInfoBean> employees) {
        // A null argument throws on iteration, and every incoming entry has its flag cleared so no
        // old highlight carries over.
        this.employees.clear();
        for (EmployeeInfoBean employee : employees) {
            employee.isSelected = false;
            this.employees.add(employee);
        }
        selectedEmployee = null;
        adapter.notifyDataSetChanged();
    }

    public void closeDialog() {
        dismiss();
    }

    protected abstract void onEmployeeSelected(EmployeeInfoBean selectedEmployee);
}
