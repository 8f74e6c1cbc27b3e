/*
 * Shows the current station's employee list, and lets the user add members through an
 * authorization-code dialog or remove selected members while in manage mode. Every click goes to
 * MyTeamPresenter, which loads data through MyTeamModel and calls back into showEmployees,
 * setEditMode, refreshList and showEmployeeDialog. The list adapter is built on the first
 * showEmployees call and later updates only notify it. Tapping a row either toggles its selection
 * or opens MyTeamDetailActivity, except for administrator rows.
 */
package com.sf.business.module.personalCenter.myTeam;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.business.module.adapter.ClerkManagementAdapter;
import com.sf.business.module.personalCenter.myTeam.MyTeamDetail.MyTeamDetailActivity;
import com.sf.business.utils.dialog.AuthorizationCodeDialog;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityMyTeamBinding;

import java.util.List;

public class MyTeamActivity extends BaseMvpActivity<MyTeamPresenter> implements MyTeamView {
    private ActivityMyTeamBinding binding;
    /**
     * Stays null until the first showEmployees call, so refreshList and setEditMode do nothing to
     * the rows before the list has loaded.
     */
    private ClerkManagementAdapter adapter;
    /**
     * Created on first use and then reused, so it is added to the inherited dialogs list only
     * once.
     */
    private AuthorizationCodeDialog dialog;

    @Override
    @NonNull
    protected MyTeamPresenter createPresenter() {
        return new MyTeamPresenterImpl();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Edit mode clears the title bar's right text and swaps the single add button for the
     * two-button bar, styling the right button as the remove action. Leaving edit mode restores
     * the manage text and the add button. The adapter receives the same flag in both cases.
     */
    @Override
    public void setEditMode(boolean isEdit) {
        if (isEdit) {
            binding.tabBarView.setRightContent(-1, "");
            binding.layoutBottomTwo3.layoutRoot.setVisibility(View.VISIBLE);
            binding.layoutBottomTwo3.btnRight.setBackground(ContextCompat.getDrawable(getViewContext(), R.drawable.shape_normal_btn_worn_bg));
            binding.layoutBottomTwo3.btnRight.setTextColor(ContextCompat.getColor(getViewContext(), R.color.auto_white));
            binding.layoutBottomTwo3.btnRight.setText("移除成员");
            binding.layoutBottomOne.layoutRoot.setVisibility(View.GONE);
        } else {
            binding.tabBarView.setRightContent(-1, "管理");
            binding.layoutBottomTwo3.layoutRoot.setVisibility(View.GONE);
            binding.layoutBottomOne.layoutRoot.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.setEditMode(isEdit);
        }
    }

    @Override
    public void showEmployeeDialog(EmployeeInfoBean.Result result) {
        // Later calls reuse the same dialog and only replace the code it shows.
        if (dialog == null) {
            dialog = new AuthorizationCodeDialog(getViewContext());
            dialogs.add(dialog);
        }
        dialog.showCode(result);
        dialog.show();
    }

    @Override
    protected void onInitView() {
        // The binding must be set first, because every listener below is attached through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_team);
        binding.tabBarView.setLeftClickListener(v -> finish());
        binding.tabBarView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title action enters manage mode. The bottom bar's left button (below)
                // leaves it.
                mPresenter.setManageMode(true);
            }

        });
        binding.layoutBottomOne.btnConfirm.setText("添加新成员");
        binding.layoutBottomOne.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addEmployee();
            }
        });
        binding.layoutBottomTwo3.btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.removeSelected();
            }
        });
        binding.layoutBottomTwo3.btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setManageMode(false);
            }
        });
        // Runs after all views are bound, so the presenter can safely call back into them.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    public void showEmployees(List<EmployeeInfoBean> employees) {
        // The model never reassigns its employees list, so this is the same list object on every
        // load. The adapter built here therefore sees reloaded data, and the else branch only
        // needs to notify it.
        if (adapter == null) {
            adapter = new ClerkManagementAdapter(this, employees) {
                @Override
                protected void onEmployeeAction(EmployeeInfoBean item, int position, int action) {
                    // Action 1 toggles selection through the presenter. Any other action opens the
                    // detail screen.
                    if (action == 1) {
                        mPresenter.toggleSelect(item, position);
                    } else {
                        // Rows whose type name or code marks an administrator get a toast and do
                        // not open the detail screen.
                        if ("管理员".equals(item.employeeTypeName) || "admin".equals(item.employeeTypeCode)) {
                            MyTeamActivity.this.showToastMessage("您是管理员用户，无需修改权限");
                            return;
                        }
                        MyTeamDetailActivity.onStart(MyTeamActivity.this.getViewContext(), item);
                    }
                }
            };
            // Done only on the first call, because addItemDecoration adds one more divider on each
            // call.
            binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray_4));
            binding.recyclerView.addItemDecoration(dividerItemDecoration);
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
