/*
 * Shows a screen with one switch for a station's forced location-permission setting. The activity
 * only renders the switch and forwards toggles; its presenter loads the stored value and saves
 * changes through the model.
 */
package com.sf.business.module.personalCenter.personalSetting.childsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityChildSettingBinding;

public class ChildSettingActivity extends BaseMvpActivity<ChildSettingPresenter> implements ChildSettingView {
    private ActivityChildSettingBinding binding;

    /**
     * Starts the screen from any context with a plain intent that carries no extras.
     */
    public static void onStart(Context context) {
        context.startActivity(new Intent(context, ChildSettingActivity.class));
    }

    @NonNull
    @Override
    protected ChildSettingPresenter createPresenter() {
        return new ChildSettingPresenterImpl();
    }

    /**
     * The presenter calls this after loading, after each toggle and after a failed save, to show
     * the resulting value.
     */
    @Override
    public void setSwitchChecked(boolean checked) {
        if (checked) {
            binding.locationPermissionView.setChecked(true);
        } else {
            binding.locationPermissionView.setChecked(false);
        }
    }

    public void initView() {
        // 标题栏返回点击
        binding.tabBarView.setLeftClickListener(v -> finish());

        // Each toggle goes to the presenter, which saves it and sets the switch to the same value
        // (back again if the save fails).
        binding.locationPermissionView.setCheckedChangeListener(checked -> mPresenter.updateLocationPermission(checked));
        mPresenter.handleIntent(getIntent());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView runs, because initView wires listeners on its
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_child_setting);
        initView();
    }

}
