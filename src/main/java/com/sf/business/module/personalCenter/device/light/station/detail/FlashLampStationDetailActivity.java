/*
 * Shows one lamp-strip base station passed in by the list screen and lets the user delete it or go
 * to adding a lamp strip. The presenter reads the entity from the launch intent and calls back
 * showDeviceInfo. The right title button opens a confirm dialog, and the presenter's
 * onDialogConfirm, which ignores the flag, starts the delete.
 */
package com.sf.business.module.personalCenter.device.light.station.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.light.device.add.AddFlashLampActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityFlashLampStationDetailBinding;

import app.shared.Logger;

/**
 * 描述	  ： 灯条基站设备详情界面
 */
public class FlashLampStationDetailActivity extends BaseMvpActivity<FlashLampStationDetailPresenter> implements FlashLampStationDetailView {

    private ActivityFlashLampStationDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initView and handleIntent, because both write to its
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_flash_lamp_station_detail);
        initView();
        // Runs after initView so the views exist when the presenter calls showDeviceInfo.
        mPresenter.handleIntent(getIntent());
    }

    private void initView(){
        // 返回
        binding.titleView.setLeftClickListener(v -> finish());
        // 添加灯条
        binding.addFlashLampButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, AddFlashLampActivity.class);
            intoActivity(intent);
            // Closes the detail screen, so going back from the add screen does not return here.
            finish();
        });
        // 删除设备
        binding.titleView.setRightClickListener(v -> showPromptDialog(getString(R.string.string_warm_reminder), getString(R.string.string_confirm_deletion_prompt),
                getString(R.string.string_verify), R.color.auto_sky_blue, "", ""));
    }

    @Override
    protected FlashLampStationDetailPresenter createPresenter() {
        return new FlashLampStationDetailPresenterImpl();
    }

    @Override
    public void showDeviceInfo(TerminalEquipmentEntity entity) {
        // A missing entity, such as an intent without the extra, shows a no-data toast and closes
        // the screen.
        if (entity == null) {
            Logger.error("FlashLampStationDetailActivity", "灯条基站设备厂商数据为空");
            showToastMessage(getString(R.string.string_no_data));
            finish();
            return;
        }
        // 厂商
        binding.tvManufacturer.setText(TextUtils.isEmpty(entity.manufacturerText) ? "-" : entity.manufacturerText);
        // SN码
        binding.tvSnCode.setText(TextUtils.isEmpty(entity.snCode) ? "" : entity.snCode);
        // 在线离线状态
        binding.tvOnlineStatus.setText(TextUtils.isEmpty(entity.onlineStatusName) ? "" : entity.onlineStatusName);
        // The selected state is true only for the exact value "online", so a null or any other
        // status shows as not selected.
        binding.tvOnlineStatus.setSelected("online".equals(entity.onlineStatus));
    }
}
