/*
 * Settings screen with four switches that mirror the station setting fields for opening a gate by
 * mobile suffix, waybill suffix, pick code and full mobile number. On create, settings are loaded
 * through the presenter and shown with showSettings. Each user toggle goes to the presenter, which
 * saves it and then sets the switch to the saved or previous state through the set...Checked
 * callbacks. Leaving by the back key or the left tab button passes all four current states to
 * saveInitialSettings, which ends by finishing the screen.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.remote.setting;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.StationSettingEntity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityRemoteSettingBinding;

import app.shared.Logger;

/**
 * 远程开门
 */
public class RemoteSettingActivity extends BaseMvpActivity<RemoteSettingPresenter> implements RemoteSettingView {
    private ActivityRemoteSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_remote_setting);
        initView();
        mPresenter.loadSettings(getIntent());
    }

    @Override
    public boolean onInterceptKeyDown() {
        // Returns true after handing off, so the key is reported as handled here; closing happens
        // through the presenter's onFinish.
        mPresenter.saveInitialSettings(binding.phoneNumView.isChecked(), binding.waybillView.isChecked(), binding.takeCodeView.isChecked(), binding.allPhoneNumView.isChecked());
        return true;
    }

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> {
            // Same call as the back key path, so both ways out perform the first-time save check
            // before finishing.
            mPresenter.saveInitialSettings(binding.phoneNumView.isChecked(), binding.waybillView.isChecked(), binding.takeCodeView.isChecked(), binding.allPhoneNumView.isChecked());
        });

        binding.phoneNumView.setCheckedChangeListener(isChecked -> {
            // This guard is repeated in each listener. When this switch reads checked and the
            // other three read unchecked, a toast is shown and nothing is sent to the presenter,
            // so at least one condition is kept.
            if (binding.phoneNumView.isChecked() && !binding.waybillView.isChecked() && !binding.takeCodeView.isChecked() && !binding.allPhoneNumView.isChecked()) {
                showToastMessage("开门条件至少保留一个");
                return;
            }
            mPresenter.setMobileSuffixSwitch(isChecked);
        });

        binding.waybillView.setCheckedChangeListener(isChecked -> {
            if (!binding.phoneNumView.isChecked() && binding.waybillView.isChecked() && !binding.takeCodeView.isChecked() && !binding.allPhoneNumView.isChecked()) {
                showToastMessage("开门条件至少保留一个");
                return;
            }
            mPresenter.setWaybillSuffixSwitch(isChecked);
        });

        binding.takeCodeView.setCheckedChangeListener(isChecked -> {
            if (!binding.phoneNumView.isChecked() && !binding.waybillView.isChecked() && binding.takeCodeView.isChecked() && !binding.allPhoneNumView.isChecked()) {
                showToastMessage("开门条件至少保留一个");
                return;
            }
            mPresenter.setPickCodeSwitch(isChecked);
        });

        binding.allPhoneNumView.setCheckedChangeListener(isChecked -> {
            if (!binding.phoneNumView.isChecked() && !binding.waybillView.isChecked() && !binding.takeCodeView.isChecked() && binding.allPhoneNumView.isChecked()) {
                showToastMessage("开门条件至少保留一个");
                return;
            }
            mPresenter.setAllPhoneNumSwitch(isChecked);
        });
    }

    @Override
    public void setPickCodeChecked(boolean isChecked) {
        binding.takeCodeView.setChecked(isChecked);
    }

    @Override
    protected RemoteSettingPresenter createPresenter() {
        return new RemoteSettingPresenterImpl();
    }

    @Override
    public void setMobileSuffixChecked(boolean isChecked) {
        binding.phoneNumView.setChecked(isChecked);
    }

    @Override
    public void setMobileChecked(boolean isChecked) {
        binding.allPhoneNumView.setChecked(isChecked);
    }

    @Override
    public void setWaybillSuffixChecked(boolean isChecked) {
        binding.waybillView.setChecked(isChecked);
    }

    @Override
    public void showSettings(StationSettingEntity settingEntity) {
        // A null entity leaves every switch at its layout default.
        if (settingEntity == null) {
            Logger.info("RemoteSettingActivity", "stationSettingEntity is null");
            return;
        }

        // A null field is shown as on for the mobile suffix, waybill suffix and pick code
        // conditions; gateMachineOpenByMobile is applied as it is.
        binding.phoneNumView.setChecked(settingEntity.gateMachineOpenByMobileSuffix == null ? true : settingEntity.gateMachineOpenByMobileSuffix);
        binding.waybillView.setChecked(settingEntity.gateMachineOpenByWaybillSuffix5 == null ? true : settingEntity.gateMachineOpenByWaybillSuffix5);
        binding.takeCodeView.setChecked(settingEntity.gateMachineOpenByPickCode == null ? true : settingEntity.gateMachineOpenByPickCode);
        binding.allPhoneNumView.setChecked(settingEntity.gateMachineOpenByMobile);
    }
}
