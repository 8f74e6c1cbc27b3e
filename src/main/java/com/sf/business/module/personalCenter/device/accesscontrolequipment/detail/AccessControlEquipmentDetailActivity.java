/*
 * Shows one bound device of either kind, chosen by the "deviceType" extra, and offers to delete
 * it. onCreate sets the title first, then passes the whole intent to the presenter. The presenter
 * reads the device entity and calls showEquipmentDetail back. The right toolbar button asks for
 * confirmation, and the presenter handles the confirmation by unbinding the device.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAccessControlEquipmentDetailBinding;

import app.shared.Logger;

public class AccessControlEquipmentDetailActivity extends BaseMvpActivity<AccessControlEquipmentDetailPresenter> implements AccessControlEquipmentDetailView {

    private ActivityAccessControlEquipmentDetailBinding binding;
    private String deviceType = "";
    private boolean isCheckPackage;

    @Override
    protected AccessControlEquipmentDetailPresenter createPresenter() {
        return new AccessControlEquipmentDetailPresenterImpl();
    }

    private void initView() {
        isCheckPackage = "DEVICE_CHECK_PACKAGE".equals(deviceType);
        String headTitle = isCheckPackage ? getResources().getString(R.string.string_check_package_device_detail) :
                getResources().getString(R.string.string_access_control_equipment_detail);
        binding.tabBarView.setTitle(headTitle);
        binding.tabBarView.setLeftClickListener(v -> {
            finish();
        });

        binding.tabBarView.setRightClickListener(v -> {
            // Confirming this prompt reaches the presenter's onDialogConfirm, which starts the
            // delete.
            showPromptDialog(getString(R.string.string_warm_reminder), getString(R.string.string_confirm_deletion_prompt), getString(R.string.string_verify), R.color.auto_sky_blue, "", "");
        });
    }

    @Override
    public void showEquipmentDetail(TerminalEquipmentEntity entity) {
        // Without an entity there is nothing to show or delete, so the screen shows a toast and
        // closes.
        if (entity == null) {
            String tag = isCheckPackage ? "查件设备" : "门禁设备";
            Logger.error("AccessControlEquipmentDetailActivity", String.format("%s厂商数据为空", tag));
            showToastMessage(getString(R.string.string_no_data));
            finish();
            return;
        }
        // An empty manufacturer text is shown as "-", while an empty serial is shown as blank.
        binding.tvDeiceManufacturer.setText(TextUtils.isEmpty(entity.manufacturerText) ? "-" : entity.manufacturerText);
        binding.tvDeviceSn.setText(TextUtils.isEmpty(entity.snCode) ? "" : entity.snCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_access_control_equipment_detail);
        Intent intent = getIntent();
        if (intent == null) {
            Logger.error("intent is null");
            return;
        }
        // deviceType has to be set before initView, which reads it to choose the title.
        deviceType = intent.getStringExtra("deviceType");
        initView();
        mPresenter.parseIntent(getIntent());
    }
}
