/*
 * Lets the user bind a device by serial number and manufacturer. It serves two kinds of device,
 * picked by the "deviceType" extra: check-package devices for "DEVICE_CHECK_PACKAGE", and
 * access-control devices for any other value. onCreate passes the type to the presenter before
 * initView and initData run, because the presenter uses it to choose which manufacturer list to
 * load. The serial is either typed in or scanned, and the presenter writes a scan result back
 * through fillSnCode; the manufacturer reaches the screen through showManufacturer. Confirm sends
 * both values to the presenter, and a successful bind opens the bound-device list and closes this
 * screen.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.business.module.personalCenter.device.accesscontrolequipment.list.BoundDeviceListActivity;
import com.sf.business.module.scanBarcode.ScanBarcodeActivity;
import com.sf.business.utils.dialog.SelectNewItemDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddAccessControlEquipmentBinding;

import app.analytics.EventTracker;
import app.shared.Logger;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @desc：绑定门禁设备
 */
public class AddAccessControlEquipmentActivity extends BaseMvpActivity<AddAccessControlEquipmentPresenter> implements AddAccessControlEquipmentView {

    private ActivityAddAccessControlEquipmentBinding binding;
    private SelectNewItemDialog manufacturerDialog;
    /**
     * Key of the chosen manufacturer, sent to bindDevice. It is null until a manufacturer is shown
     * and is set to "" when showManufacturer gets null; either state makes the confirm check fail.
     */
    private String manufacturerKey;
    /**
     * Starts as "" but is replaced by the extra in onCreate, so it is null if the extra is
     * missing. It is only compared as the argument of equals on a constant, so a null value takes
     * the access-control path.
     */
    private String deviceType = "";
    /**
     * Set once in initView and then used for the title, the clickable manufacturer row, the
     * visibility of ivImageOne and the analytics labels.
     */
    private boolean isCheckPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_access_control_equipment);
        Intent intent = getIntent();
        if (intent == null) {
            Logger.error("intent is null");
            return;
        }
        deviceType = intent.getStringExtra("deviceType");
        Logger.info("deviceType = " + deviceType);
        // This must run before mPresenter.initData, because initData chooses its manufacturer
        // request from the stored type.
        mPresenter.setDeviceType(deviceType);

        initView();
        mPresenter.initData();
    }

    private String getSnCode() {
        // The value is trimmed, so input made only of spaces becomes "" and is rejected by the
        // confirm check.
        return binding.editInput.getText().toString().trim();
    }

    private void initView() {
        isCheckPackage = "DEVICE_CHECK_PACKAGE".equals(deviceType);
        // For check-package devices the manufacturer row is not clickable, so the manufacturer can
        // only come from the presenter preselecting the first entry it loads.
        if (!isCheckPackage) {
            binding.layoutRight.setOnClickListener(v -> {
                mPresenter.openManufacturerDialog();
            });
        }

        binding.ivImageTwo.setOnClickListener(v -> {
            openScanner();
        });

        binding.layoutBottom.btnConfirm.setOnClickListener(v -> {
            // The serial is checked before the manufacturer. The first check that fails shows its
            // toast and stops, so no analytics event is sent and no request is made.
            String snCode = getSnCode();
            if (TextUtils.isEmpty(snCode)) {
                showToastMessage(getResources().getString(R.string.string_scan_or_input_sn_tip));
                return;
            }
            if (TextUtils.isEmpty(manufacturerKey)) {
                showToastMessage(getResources().getString(R.string.string_select_device_manufacturer));
                return;
            }
            String eventName = isCheckPackage ? "查件设备-绑定" : "门禁设备-绑定";
            EventTracker.trackMenuClick(eventName);
            mPresenter.bindDevice(snCode, manufacturerKey);
        });
        binding.ivImageOne.setVisibility(isCheckPackage ? View.GONE : View.VISIBLE);
        binding.tabBarView.setLeftClickListener(v -> {
            finish();
        });
        String headTitle = isCheckPackage ? getResources().getString(R.string.string_bind_check_package_device) : getResources().getString(R.string.string_bind_access_control_equipment);
        binding.tabBarView.setTitle(headTitle);
    }

    @Override
    public void fillSnCode(String snCode) {
        binding.editInput.setText(snCode);
    }

    @Override
    protected AddAccessControlEquipmentPresenter createPresenter() {
        return new AddAccessControlEquipmentPresenterImpl();
    }

    public void openScanner() {
        // The title and tip texts go out under "intoData" and "intoData2", with request code 110.
        // The scanned serial comes back under the same "intoData" key and is read by the
        // presenter's onActivityResult.
        Intent intent = new Intent(this.getViewContext(), ScanBarcodeActivity.class);
        intent.putExtra("intoData", getString(R.string.string_scan_sn_code));
        intent.putExtra("intoData2", getString(R.string.string_scan_sn_code_tip));
        intoActivity(110, intent);
    }

    @Override
    public void showManufacturer(ManufacturerListEntity entity) {
        // A null entity clears both the label and the key, so a manufacturer chosen earlier can no
        // longer be sent with the bind.
        if (entity == null) {
            Logger.error("选择厂商数据异常");
            binding.textViewFirst.setText("");
            manufacturerKey = "";
            return;
        }
        manufacturerKey = entity.key;
        binding.textViewFirst.setText(entity.value);
    }

    @Override
    public void showManufacturerList(@NotNull List<ManufacturerListEntity> entities) {
        // The selection event is recorded before the empty check, so attempts that find no list
        // are still counted.
        String eventName = isCheckPackage ? "查件设备-选择厂商" : "门禁设备-选择厂商";
        EventTracker.trackMenuClick(eventName);
        // The list is the model's cached one. It stays empty until a fetch succeeds, so opening
        // the picker during loading or after a failed load shows the init error instead.
        if (entities.isEmpty()) {
            Logger.error(String.format("%s设备厂商初始化异常，无数据", isCheckPackage ? "查件" : "门禁"));
            showToastMessage(getString(R.string.string_init_error));
            return;
        }
        // The dialog is built once, on first use, and added to dialogs. Later calls reuse it with
        // the current list, and each pick goes through showManufacturer, which casts the item back
        // to ManufacturerListEntity.
        if (manufacturerDialog == null) {
            manufacturerDialog = new SelectNewItemDialog(this, true) {
                @Override
                protected void onItemSelected(String code, BaseSelectItemEntity item, Object extraData) {
                    showManufacturer((ManufacturerListEntity) item);
                }
            };
            dialogs.add(manufacturerDialog);
        }

        manufacturerDialog.show(getString(R.string.string_select_device_manufacturer_title), "", entities, null);
        manufacturerDialog.show();
    }

    @Override
    public void navigateToBoundDeviceList() {
        Intent intent = new Intent(this.getViewContext(), BoundDeviceListActivity.class);
        // The same deviceType is passed on so the list shows the same kind of device. The
        // following finish removes this screen from the back stack.
        intent.putExtra("deviceType", deviceType);
        intoActivity(intent);
        finish();
    }
}
