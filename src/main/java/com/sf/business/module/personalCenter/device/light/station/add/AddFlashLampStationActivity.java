/*
 * Binds a single flash-lamp base station by SN code and manufacturer. On creation the presenter
 * loads the manufacturer list, and the result decides whether the manufacturer row can be tapped;
 * the first entry is preselected. The SN is typed in or comes from a scan screen, whose result the
 * presenter writes back through showSnCode. Confirm checks that both an SN and a manufacturer key
 * are present before asking the presenter to bind. Success opens the bound base-station list and
 * closes this screen.
 */
package com.sf.business.module.personalCenter.device.light.station.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.analytics.EventTracker;
import app.shared.CollectionUtils;
import app.shared.Logger;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.business.module.personalCenter.device.light.station.list.BoundFlashLampStationListActivity;
import com.sf.business.module.scanBarcode.ScanBarcodeActivity;
import com.sf.business.utils.dialog.SelectNewItemDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddFlashLampStationBinding;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AddFlashLampStationActivity extends BaseMvpActivity<AddFlashLampStationPresenter> implements AddFlashLampStationView {

    /**
     * Set from the loaded list and true only for two or more manufacturers. It starts false, so
     * the row does nothing until loading finishes.
     */
    private boolean hasMultipleManufacturers = false;

    private SelectNewItemDialog manufacturerDialog;

    private ActivityAddFlashLampStationBinding binding;

    /**
     * 选中厂商的key
     */
    private String manufacturerKey;


    private String getSnCode() {
        // Trimmed, so input made only of spaces counts as empty.
        return binding.etDeviceSn.getText().toString().trim();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_flash_lamp_station);
        initView();
        mPresenter.loadManufacturers();
    }

    private void updateManufacturerVisibility() {
        binding.ivEquipmentManufacturerRightIcon.setVisibility(hasMultipleManufacturers ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        binding.llEquipmentManufacturer.setOnClickListener(v -> {
            // With one or no manufacturers the tap does nothing; a single manufacturer is already
            // preselected.
            if (hasMultipleManufacturers) {
                mPresenter.requestManufacturerDialog();
            }
        });

        binding.ivScan.setOnClickListener(v -> openScanner());
        binding.layoutBottomOne.btnConfirm.setOnClickListener((view) -> {
            // The SN is checked first, so when both values are missing only the SN toast appears.
            if (TextUtils.isEmpty(getSnCode())) {
                showToastMessage(getResources().getString(R.string.string_scan_or_input_sn_tip));
                return;
            }
            if (TextUtils.isEmpty(manufacturerKey)) {
                showToastMessage(getResources().getString(R.string.string_select_device_manufacturer));
                return;
            }

            EventTracker.trackMenuClick("灯条基站设备-绑定");
            mPresenter.bindDevice(getSnCode(), manufacturerKey);
        });

        updateManufacturerVisibility();
        binding.tabBarView.setLeftClickListener(view -> finish());
    }

    @Override
    public void showSnCode(String sn) {
        binding.etDeviceSn.setText(sn);
    }

    @Override
    protected AddFlashLampStationPresenter createPresenter() {
        return new AddFlashLampStationPresenterImpl();
    }

    /**
     * 打开扫一扫
     */
    public void openScanner() {
        Intent intent = new Intent(getViewContext(), ScanBarcodeActivity.class);
        intent.putExtra("intoData", getString(R.string.string_scan_sn_code));
        intent.putExtra("intoData2", getString(R.string.string_scan_sn_code_tip));
        intent.putExtra("CodeType", "FlashLampStation");
        // Request code 110; the presenter's onActivityResult reads the returned SN.
        intoActivity(110, intent);
    }

    /**
     * @Description: 选择厂商
     */
    @Override
    public void onManufacturerSelected(ManufacturerListEntity entity) {
        if (entity == null) {
            Logger.error("AddFlashLampStationActivity", "选择厂商数据异常");
            binding.tvEquipmentManufacturer.setText("");
            // Cleared to an empty string so the confirm check refuses to bind.
            manufacturerKey= "";
            return;
        }
        manufacturerKey = entity.key;
        binding.tvEquipmentManufacturer.setText(entity.value);
    }

    @Override
    public void openBoundList() {
        intoActivity(new Intent(getViewContext(), BoundFlashLampStationListActivity.class));
        finish();
    }

    @Override
    public void showManufacturerDialog(@NotNull List<ManufacturerListEntity> manufacturerEntities) {
        EventTracker.trackMenuClick("灯条基站设备-选择厂商");
        // An empty list gets an error toast instead of an empty dialog.
        if (manufacturerEntities.isEmpty()) {
            Logger.error("AddFlashLampStationActivity", "灯条基站设备厂商初始化异常，无数据");
            showToastMessage(getString(R.string.string_init_error));
            return;
        }

        // Built once and reused on later taps.
        if (manufacturerDialog == null) {
            manufacturerDialog = new SelectNewItemDialog(this, true) {
                @Override
                protected void onItemSelected(String code, BaseSelectItemEntity item, Object extraData) {
                    // The cast holds because this dialog is only given ManufacturerListEntity
                    // items.
                    onManufacturerSelected((ManufacturerListEntity) item);
                }
            };
            dialogs.add(manufacturerDialog);
        }
        manufacturerDialog.show(getString(R.string.string_select_device_manufacturer_title), "", manufacturerEntities, null);
        manufacturerDialog.show();
    }

    @Override
    public void onManufacturersLoaded(List<ManufacturerListEntity> entities) {
        // For example, a list of 2 gives true, while 1, 0 or null gives false.
        hasMultipleManufacturers = !CollectionUtils.isEmptyCollection(entities)
                && entities.size() > 1;
        updateManufacturerVisibility();
    }

}
