/*
 * Shows a bound express cabinet's manufacturer and SN code and offers deletion. onCreate wires the
 * title buttons, then the presenter reads the equipment from the launching intent and calls
 * showEquipmentDetail.
 */
package com.sf.business.module.personalCenter.device.cabinet.detail;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityExpressCabinetDetailBinding;

import app.shared.Logger;

public class ExpressCabinetDetailActivity extends BaseMvpActivity<ExpressCabinetDetailBasePresenter> implements ExpressCabinetDetailView {

    private ActivityExpressCabinetDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_express_cabinet_detail);
        initView();
        mPresenter.handleIntent(getIntent());

    }

    @Override
    protected ExpressCabinetDetailBasePresenter createPresenter() {
        return new ExpressCabinetDetailPresenter();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(view -> finish());
        // The right title button only opens a deletion prompt; the delete itself starts from the
        // presenter's onDialogConfirm.
        binding.titleView.setRightClickListener(view -> showPromptDialog(getString(R.string.string_warm_reminder),
                getString(R.string.string_confirm_deletion_prompt), getString(R.string.string_verify), R.color.auto_sky_blue, "", ""));
    }

    @Override
    public void showEquipmentDetail(TerminalEquipmentEntity equipment) {
        // When the extra is missing, the screen shows a toast and closes, since there is nothing
        // to show or delete.
        if (equipment == null) {
            Logger.error("ExpressCabinetDetailActivity", "快递柜设备厂商数据为空");
            showToastMessage(getString(R.string.string_no_data));
            finish();
            return;
        }
        // Empty or null manufacturer text shows "-", while an empty SN shows as blank.
        binding.tvManufacturer.setText(TextUtils.isEmpty(equipment.manufacturerText) ? "-" : equipment.manufacturerText);
        binding.tvSnCode.setText(TextUtils.isEmpty(equipment.snCode) ? "" : equipment.snCode);
    }
}
