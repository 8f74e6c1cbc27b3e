/*
 * Shows one employee's name, mobile number and grouped permission switches. onStart launches it
 * with the employee bean under "intoData", and the presenter reads that intent in handleIntent.
 * Each switch change goes to updatePermission with either the group or the single item. The name
 * is saved when the keyboard's search action fires or when the field loses focus. Both the
 * title-bar back button and the hardware back key go through the presenter's goBack.
 */
package com.sf.business.module.personalCenter.myTeam.MyTeamDetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.EmployeeDetailInfoBean;
import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.business.module.adapter.EmployeePermissionAdapter;
import com.sf.business.utils.view.CustomItemView;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityMyTeamDetailBinding;

import app.util.ActivityRouter;
import app.util2.ViewUtils;

public class MyTeamDetailActivity extends BaseMvpActivity<MyTeamDetailPresenter> implements MyTeamDetailView {
    private ActivityMyTeamDetailBinding binding;
    private EmployeePermissionAdapter permissionAdapter;

    /**
     * The "intoData" key is how the bean reaches the presenter, which receives this intent through
     * handleIntent in onInitView.
     */
    public static void onStart(Context context, EmployeeInfoBean employeeInfoBean) {
        Intent intent = new Intent(context, MyTeamDetailActivity.class);
        intent.putExtra("intoData", employeeInfoBean);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    @NonNull
    protected MyTeamDetailPresenter createPresenter() {
        return new MyTeamDetailPresenter2();
    }

    @Override
    public void showDetail(EmployeeDetailInfoBean detail) {
        // TextUtils.isEmpty treats null and "" alike. A known real name is shown read-only;
        // otherwise the nickname is shown and the field is left editable.
        if (!TextUtils.isEmpty(detail.realName)) {
            binding.civName.setText(detail.realName);
            binding.civName.setEditable(false);
        } else {
            binding.civName.setText(detail.nickName);
            binding.civName.setEditable(true);
        }
        binding.civPhone.setText(detail.employeeMobile);
        // The adapter is bound to detail.permissions only once. Later calls just notify it.
        if (permissionAdapter == null) {
            permissionAdapter = new EmployeePermissionAdapter(this, detail.permissions) {
                @Override
                protected void onItemPermissionChanged(EmployeeDetailInfoBean.PermissionItem item,
                                                       int groupPosition,
                                                       int itemPosition,
                                                       int childPosition) {
                    // A single switch change sends only that item, and the group argument is null.
                    mPresenter.updatePermission(null, item);
                }

                @Override
                protected void onGroupPermissionChanged(EmployeeDetailInfoBean.EmployeePermission group,
                                                        int groupPosition,
                                                        int groupAdapterPos) {
                    // A group switch sends the group, and the model expands it into all of its
                    // items.
                    mPresenter.updatePermission(group, null);
                }
            };
            // Gives the permission rows full width and content height by default.
            LinearLayoutManager lm = new LinearLayoutManager(getViewContext()) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            lm.setAutoMeasureEnabled(true);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recyclerView.setLayoutManager(lm);
            binding.recyclerView.setAdapter(permissionAdapter);
        } else {
            permissionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public CustomItemView getNameItem() {
        return binding.civName;
    }

    @Override
    protected void onInitView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_team_detail);
        // Back goes to the presenter rather than calling finish directly, so the presenter
        // controls leaving the screen.
        binding.tabBarView.setLeftClickListener(v -> mPresenter.goBack());
        binding.imgSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToastMessage("默认员工拥有所有菜单权限，如需调整，打开则开启对应权限，关闭则禁用对应权限");
            }
        });
        // The search action hides the keyboard, saves the typed name, and returns true to consume
        // the event. Other actions return false and are handled as usual.
        binding.civName.getEtContent().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ViewUtils.hideKeyboard(binding.civName.getEtContent());
                mPresenter.saveNickName(binding.civName.getEtContent().getText().toString(), null);
                return true;
            }
            return false;
        });
        binding.civName.getEtContent().setOnFocusChangeListener((v, hasFocus) -> {
            // Losing focus also saves, so edits are kept even without pressing the keyboard
            // action.
            if (!hasFocus) {
                mPresenter.saveNickName(binding.civName.getEtContent().getText().toString(), null);
            }
        });
        // Called after the binding exists, because the presenter may call showDetail or
        // getNameItem.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    public boolean onInterceptKeyDown() {
        // Returning true marks the back key as handled here, after goBack runs.
        mPresenter.goBack();
        return true;
    }
}
