/*
 * Form for binding a device by SN and name, used for several device kinds passed in as a
 * serialized DeviceType extra. The SN can be typed or scanned. Launch extras and the scan screen's
 * result both go to the presenter's handleArguments, which fills the fields through showSnCode and
 * showDeviceDetail. The confirm button is enabled only while both fields are non-empty. A
 * successful bind ends in onBindSuccess, which clears the form and closes the screen. For the
 * Bluetooth printer the name comes from the detected device and cannot be edited.
 */
package com.sf.business.module.personalCenter.device.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.business.module.personalCenter.device.printer.SearchPrintBindActivity;
import com.sf.business.module.scanBarcode.ScanBarcodeActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDeviceBindBinding;

import app.util2.ViewUtils;
import app.util.ActivityRouter;

public class DeviceBindActivity extends BaseMvpActivity<DeviceBindPresenter> implements DeviceBindView {
    private ActivityDeviceBindBinding binding;
    private DeviceType deviceType;
    /**
     * Applied as an InputFilter to the name field only for non-printer types; the printer name is
     * filled by code instead.
     */
    private int maxNameLength = 10;
    /**
     * Request code used when opening the scanner.
     */
    private int scanRequestCode = 110;

    /**
     * Called after every text change in either field. Both fields must hold at least one
     * character, spaces included, for the button to be enabled.
     */
    private void updateSubmitButton() {
        Editable deviceName = binding.deviceNameEdit.getText();
        Editable snCode = binding.deviceSnEdit.getText();
        if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(snCode)) {
            binding.bottomOneLayout.confirmButton.setEnabled(false);
        } else {
            // Enabling is skipped when the button is already enabled, so repeated edits do not
            // call setEnabled each time.
            if (!binding.bottomOneLayout.confirmButton.isEnabled()) {
                binding.bottomOneLayout.confirmButton.setEnabled(true);
            }
        }
    }

    private void initView() {
        // Read before any other setup because the title and the name field's behaviour below
        // depend on it; startActivity always puts this key.
        deviceType = (DeviceType) getIntent().getExtras().getSerializable("device_type");
        binding.titleView.setLeftClickListener(v -> finish());
        binding.scanImage.setOnClickListener(v -> startScan());
        binding.deviceSnEdit.setOnClickListener(v -> ViewUtils.showKeyboard(binding.deviceSnEdit));

        if (deviceType != DeviceType.BLUETOOTH_PRINTER) {
            // The title puts the fixed text "新增" in front of the type's display name.
            binding.titleView.setTitle(String.format("新增%s", deviceType.getName()));
            binding.deviceNameEdit.setOnClickListener(v -> ViewUtils.showKeyboard(binding.deviceNameEdit));
            binding.deviceNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNameLength)});
        } else {
            binding.titleView.setTitle("绑定打印机");
            // The name field is made non-interactive because showDeviceDetail fills it with the
            // device's name and MAC.
            binding.deviceNameEdit.setClickable(false);
            binding.deviceNameEdit.setFocusable(false);
            binding.deviceNameEdit.setTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_color_66));
        }

        binding.deviceSnEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        binding.deviceNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        binding.bottomOneLayout.confirmButton.setText("新增绑定");
        binding.bottomOneLayout.confirmButton.setOnClickListener(v -> {
            // Values are trimmed here, so a field holding only spaces passes the button check but
            // is rejected by these toasts.
            String deviceSn = binding.deviceSnEdit.getText().toString().trim();
            if (TextUtils.isEmpty(deviceSn)) {
                showToastMessage("设备SN不能为空");
                return;
            }
            String deviceName = binding.deviceNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(deviceName)) {
                showToastMessage("设备名称不能为空");
                return;
            }
            // The presenter takes SN, name, type; the model call later reorders these to SN, type,
            // name.
            mPresenter.bindDevice(deviceSn, deviceName, deviceType);
        });

        binding.helpHintImage.setOnClickListener(v -> mPresenter.openSnCodePage(deviceType));

        // Handles extras present at launch, such as device_detail from startActivity, or intoData
        // if a caller passed one.
        mPresenter.handleArguments(getIntent().getExtras());
    }

    /**
     * Packs the type and the Bluetooth detail as serializable extras. The detail may be null, in
     * which case showDeviceDetail leaves the form unchanged.
     */
    public static void startActivity(Context viewContext, DeviceType deviceType, BluetoothDeviceEntity detail) {
        Intent intent = new Intent(viewContext, DeviceBindActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("device_type", deviceType);
        extras.putSerializable("device_detail", detail);
        intent.putExtras(extras);
        ActivityRouter.startRoutedActivity(viewContext, intent);
    }

    @Override
    protected DeviceBindPresenter createPresenter() {
        return new DeviceBindPresenterImpl();
    }

    @Override
    public void showDeviceDetail(BluetoothDeviceEntity detail) {
        if (detail != null) {
            binding.deviceNameEdit.setText(detail.getNameWithMac());
            // The device-type row stays hidden until a detail is shown, and then displays the
            // detected device's raw name.
            binding.row3View.setVisibility(View.VISIBLE);
            binding.group3Layout.setVisibility(View.VISIBLE);
            binding.deviceTypeText.setText(detail.name);
        }
    }

    /**
     * 扫码
     */
    public void startScan() {
        Intent intent = new Intent(getViewContext(), ScanBarcodeActivity.class);
        // These two extras label the scanner screen. The scanned code is expected back under
        // intoData, which handleArguments reads.
        intent.putExtra("intoData", "扫描设备SN条形码");
        intent.putExtra("intoData2", "请扫描设备SN条形码");
        intoActivity(scanRequestCode, intent);
    }

    @Override
    public void showSnCode(String code) {
        binding.deviceSnEdit.setText(code);
    }

    @Override
    public void onBindSuccess() {
        binding.deviceNameEdit.getText().clear();
        binding.deviceSnEdit.getText().clear();

        if (deviceType == DeviceType.BLUETOOTH_PRINTER) {
            // Sets a static flag on the printer search screen, for printers only. It is set before
            // finish, so it is already in place when this screen closes.
            SearchPrintBindActivity.returnFromBind = true;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView uses it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_bind);
        initView();
    }
}
