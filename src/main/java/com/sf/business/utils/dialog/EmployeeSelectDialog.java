/*
 * Bottom dialog that lists employees for a single choice. initView attaches a vertical list to an
 * adapter built over the dialog's own employees list, and setEmployees refills that list. Choosing
 * an entry calls onEmployeeSelected and then closes the dialog.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.business.module.adapter.EmployeeSingleSelectAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class EmployeeSelectDialog extends BaseDialog {

    private RecyclerView recyclerView;
    private List<EmployeeInfoBean> employees;

    public EmployeeSelectDialog(Context context) {
        super(context, 1f, 0.5f, Gravity.BOTTOM, false, false);
    }


    /**
     * Refills the same list the adapter was built on rather than swapping the reference, so the
     * adapter sees the new entries. It relies on initView having already created both the list and
     * the adapter.
     */
    public void setEmployees(List<EmployeeInfoBean> items) {
        this.employees.clear();
        this.employees.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_list_employee;
    }

    @Override
    protected void onItemClick(int position) {

    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rlvRecyclerview);
        //头部
        TabBarView titleView = (TabBarView) contentView.findViewById(R.id.titleView);
        // The title bar's left button closes the dialog without reporting any selection.
        titleView.setLeftClickListener(v -> dismiss());

        employees = new ArrayList<>();
        adapter = new EmployeeSingleSelectAdapter(getContext(), employees);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The callback runs first and dismiss follows, so every selection closes the dialog.
        adapter.setOnSelectListener((type, pos, data) -> {
            EmployeeSelectDialog.this.onEmployeeSelected(data);
            EmployeeSelectDialog.this.dismiss();
        });
    }

    public abstract void onEmployeeSelected(EmployeeInfoBean employee);

    private EmployeeSingleSelectAdapter adapter;
}
