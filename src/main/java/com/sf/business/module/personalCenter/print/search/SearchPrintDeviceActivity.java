package com.sf.business.module.personalCenter.print.search;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.business.module.adapter.SearchDeviceAdapter;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BasePresenter;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySearchPrintDeviceBinding;

import java.util.ArrayList;
import java.util.List;

import app.shared.RxHelper;
import print.bluetooth.BluetoothPrinterManager;

/**
 * 搜索蓝牙打印机：列出已配对与新发现的设备，点击即连接，连接成功后记为当前（或 intoData 类型 3/4 的默认）打印机并返回。
 */
@SuppressLint("MissingPermission")
public class SearchPrintDeviceActivity extends BaseMvpActivity<BasePresenter> {
    private ActivitySearchPrintDeviceBinding binding;
    private final List<BluetoothDeviceEntity> devices = new ArrayList<>();
    private SearchDeviceAdapter adapter;
    private BluetoothAdapter bluetoothAdapter;

    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            addDevice(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_print_device);
        binding.titleView.setTitle("搜索打印机");
        binding.titleView.setLeftClickListener(v -> finish());
        adapter = new SearchDeviceAdapter(this, devices);
        adapter.setClickListener((position, action, device) -> connect(device));
        binding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDevices.setAdapter(adapter);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            binding.tvHint.setText("请先打开蓝牙");
            return;
        }
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            addDevice(device);
        }
        registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        bluetoothAdapter.startDiscovery();
    }

    private void addDevice(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        BluetoothDeviceEntity entity = new BluetoothDeviceEntity(device.getName(), device.getAddress());
        if (!devices.contains(entity)) {
            devices.add(entity);
            adapter.notifyDataSetChanged();
        }
    }

    private void connect(BluetoothDeviceEntity entity) {
        int printType = getIntent().getIntExtra("intoData", -1);
        bluetoothAdapter.cancelDiscovery();
        showLoading("连接中...");
        RxHelper.subscribeIoToMain(BluetoothPrinterManager.getInstance()
                .connectDevice(bluetoothAdapter.getRemoteDevice(entity.macAddress), printType), new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean connected) throws Exception {
                dismissLoading();
                if (!connected) {
                    showToastMessage("连接失败，请重试");
                    return;
                }
                BluetoothPrinterManager manager = BluetoothPrinterManager.getInstance();
                manager.getBindDevices();
                manager.addBindDevice(entity);
                if (3 == printType || 4 == printType) {
                    manager.setDefaultDevice(entity);
                } else {
                    manager.setCurrentDevice(entity);
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                dismissLoading();
                showToastMessage(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.cancelDiscovery();
            unregisterReceiver(foundReceiver);
        }
        super.onDestroy();
    }
}
