/*
 * Shows the add-device menu and routes each entry to its own setup screen. The camera entry is the
 * only one that goes through the presenter. The presenter decides between a Flutter page, the
 * monitor add screen and the monitor detail screen, and then calls back into openMonitor. onCreate
 * sets up the layout binding before initView wires the click listeners, so the binding field is
 * set before any listener can use it.
 */
package com.sf.business.module.personalCenter.device.add;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.business.module.personalCenter.device.accesscontrolequipment.add.AddAccessControlEquipmentActivity;
import com.sf.business.module.personalCenter.device.cabinet.add.AddExpressCabinetActivity;
import com.sf.business.module.personalCenter.device.light.device.add.AddFlashLampActivity;
import com.sf.business.module.personalCenter.device.light.station.add.AddFlashLampStationActivity;
import com.sf.business.module.personalCenter.device.monitorDevice.add.MonitorAddActivity;
import com.sf.business.module.personalCenter.device.monitorDevice.detail.MonitorDetailActivity;
import com.sf.business.module.personalCenter.device.printer.SearchPrintBindActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDeviceAddBinding;

public class DeviceAddActivity extends BaseMvpActivity<DeviceAddPresenter> implements DeviceAddView {
    private ActivityDeviceAddBinding binding;

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> finish());
        // Opened with request code 100 through the base activity's intoActivity, unlike the other
        // entries, which are opened without a request code.
        binding.bluetoothPrinterView.setViewClickListener(v -> intoActivity(100, new Intent(getViewContext(), SearchPrintBindActivity.class)));
        binding.cameraView.setViewClickListener(v -> {
            // Nothing opens until a network round trip finishes; the presenter answers through
            // openMonitor or a toast.
            mPresenter.checkMonitorDevice();
        });

        binding.accessControlEquipmentView.setViewClickListener(v -> {
            Intent intent = new Intent(getViewContext(), AddAccessControlEquipmentActivity.class);
            // Access control and package-check devices share one screen; this deviceType extra
            // string tells that screen which kind to add.
            intent.putExtra("deviceType", "DEVICE_ACCESS_CONTROL_EQUIPMENT");
            intoActivity(intent);
        });
        binding.checkPackageDeviceView.setViewClickListener(v -> {
            Intent intent = new Intent(getViewContext(), AddAccessControlEquipmentActivity.class);
            intent.putExtra("deviceType", "DEVICE_CHECK_PACKAGE");
            intoActivity(intent);
        });

        binding.flashLampStationView.setViewClickListener(v -> {
            intoActivity(new Intent(getViewContext(), AddFlashLampStationActivity.class));
        });

        binding.flashLampView.setViewClickListener(v -> {
            intoActivity(new Intent(getViewContext(), AddFlashLampActivity.class));
        });

        binding.expressCabinetView.setViewClickListener(v -> {
            intoActivity(new Intent(getViewContext(), AddExpressCabinetActivity.class));
        });
    }

    @Override
    protected DeviceAddPresenter createPresenter() {
        return new DeviceAddPresenterImpl();
    }

    @Override
    public void openMonitor(NVRInfoBean nvrInfo) {
        // A null bean means no NVR is set up yet. It arrives either from a successful fetch with
        // empty data or from the presenter turning failure code 104501 into null. Null opens the
        // add screen; otherwise the existing NVR's detail screen opens.
        if(nvrInfo == null) {
            Intent intent = new Intent(this, MonitorAddActivity.class);
            startActivity(intent);
        } else {
            MonitorDetailActivity.startActivity(this, nvrInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, whose listeners dereference binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_add);
        initView();
    }
}
