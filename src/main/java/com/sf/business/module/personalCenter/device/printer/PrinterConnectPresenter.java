/*
 * Finds nearby classic or dual-mode Bluetooth printers, pairs with a chosen one and connects it
 * through the model. A broadcast receiver feeds found devices into the model and reacts to
 * bond-state changes. It is registered in onStart and unregistered in onStop, using the filter
 * built by initIntentFilter. startSearch starts discovery, guarded by the scanning flag and a
 * timer whose callback calls stopDiscovery. refreshDevices also reloads bound printers from the
 * server and drops them from the scan list. A successful bond leads to onPaired and then
 * connectPrinter, which on success uploads device info and saves the entity.
 */
package com.sf.business.module.personalCenter.device.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.bean.estation.UploadDeviceInfoBean;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.Logger;
import app.shared.RxHelper;
import app.util2.RxTimer;

import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;

/**
 * 本类的功能用来搜索蓝牙打印机的逻辑
 */
public class PrinterConnectPresenter extends PrintBindPresenter {
    //蓝牙适配器
    private BluetoothAdapter bluetoothAdapter;
    private IntentFilter intentFilter;
    /**
     * True from startDiscovery until stopDiscovery. It keeps repeated startSearch calls from
     * restarting a scan and keeps stopDiscovery from cancelling when idle.
     */
    private boolean scanning;
    private Disposable scanTimer;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices without a name are dropped, so unnamed printers never appear in the
                // list.
                if (bluetoothDevice == null || TextUtils.isEmpty(bluetoothDevice.getName())) {
                    return;
                }
                Logger.error("搜索蓝牙 ： " + bluetoothDevice.getName() + " -- " + bluetoothDevice.getAddress() + " -- " + bluetoothDevice.getType());
                // Low-energy-only devices are skipped; only classic and dual-mode types are added.
                if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC || bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                    // addIfNew returns true only for a device not yet held, so repeated
                    // ACTION_FOUND broadcasts for one printer refresh the adapter once.
                    if (getModel().addIfNew(bluetoothDevice))
                        getView().refreshSearchAdapter();
                }
            } else if (intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                // 配对状态改变
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (bluetoothDevice == null) return;
                Logger.error("配对结果：" + bluetoothDevice.getBondState());
                // BOND_BONDING matches neither branch, so the loading indicator stays up until the
                // bond ends as NONE or BONDED.
                if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                    getView().showToastMessage("配对失败");
                    getView().dismissLoading();
                } else if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    getView().showToastMessage("配对成功");
                    getView().dismissLoading();

                    // Builds a fresh entity from the bonded device's name and address and hands it
                    // to onPaired for connection.
                    onPaired(new BluetoothDeviceEntity(bluetoothDevice.getName(), bluetoothDevice.getAddress()));
                }
            }
        }
    };

    @Override
    void initIntentFilter() {
        //注册广播，打印机，打印机配对
        intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
    }

    @Override
    void onBackRequested() {
        getView().onFinish();
    }

    /**
     * 搜索蓝牙打印机
     */
    @Override
    void startSearch() {
        // Returns without searching if a scan is already running, or if Bluetooth is off, in which
        // case the enable prompt is shown instead.
        if (ensureBluetoothEnabled() && !scanning) {
            // 搜索
            bluetoothAdapter.startDiscovery();
            scanning = true;
            getView().setSearching(scanning);
            startDiscoveryTimer();
        }
    }

    @Override
    void refreshDevices() {
        // Shows the cached scan list at once, then reloads bound printers, whose callback prunes
        // that list, and starts discovery if idle.
        getView().showScannedDevices(getModel().getScannedDevices());
        loadBoundPrinters();
        startSearch();
    }

    @Override
    protected PrintBindModel initModel() {
        return new PrintBindModel();
    }

    private void onPaired(BluetoothDeviceEntity device) {
        // The paired device is removed from the model before connecting, and the bound list is
        // redrawn.
        getModel().removeDevice(device);
        getView().refreshBoundAdapter();
        connectPrinter(device);
    }

    private boolean ensureBluetoothEnabled() {
        // The adapter is fetched once and then reused by every later call.
        if (bluetoothAdapter == null)
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // When Bluetooth is off, the system enable prompt is started and false is returned, so
        // callers abort and the user has to trigger the action again after enabling.
        if (!bluetoothAdapter.isEnabled()) {
            // 打开蓝牙配置页
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            getView().getViewContext().startActivity(intent);
            return false;
        }
        return true;
    }

    private void loadBoundPrinters() {
        getModel().fetchBoundPrinters(DeviceType.BLUETOOTH_PRINTER, new ExecuteObserver<List<DeviceInfoBean>>() {
            @Override
            protected void onSuccess(List<DeviceInfoBean> result) throws Exception {
                //从扫描出来的设备中，把已经绑定的设备过滤掉
                Iterator<BluetoothDeviceEntity> iterator = getModel().getScannedDevices().iterator();
                while (iterator.hasNext()) {
                    BluetoothDeviceEntity scanned = iterator.next();
                    for (DeviceInfoBean bean : getModel().getBoundDevices()) {
                        if (bean.name.equals(scanned.getNameWithMac())) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                // Uses the model's bound list rather than the result argument.
                getView().showBoundPrinters(getModel().getBoundDevices());
                getView().refreshSearchAdapter();
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }
        });
    }

    private void startDiscoveryTimer() {
        //定时10秒之后停止scan
        scanTimer = RxTimer.intervalFromZero(1L, DateUtils.SECOND_IN_MILLIS * 10, action -> {
            stopDiscovery();
        });
    }

    private void stopDiscovery() {
        // cancelDiscovery and the view update run only while scanning, but the timer is disposed
        // either way.
        if (scanning) {
            bluetoothAdapter.cancelDiscovery();
            scanning = false;
            getView().setSearching(scanning);
        }
        disposeScanTimer();
    }

    private void disposeScanTimer() {
        RxHelper.dispose(scanTimer);
    }

    @Override
    public void onDialogCancel(String tag, Object extra) {
        if ("继续添加".equals(tag)) {
            onBackRequested();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because it is unregistered in onStop, broadcasts reach the presenter only while the
        // screen is started.
        getView().getViewContext().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Discovery is cancelled before the receiver is removed, so no scan keeps running while
        // the screen is stopped.
        stopDiscovery();
        getView().getViewContext().unregisterReceiver(receiver);
    }

    /**
     * 同时尝试连接打印机和对应的蓝牙
     */
    void connectPrinter(BluetoothDeviceEntity entity) {
        if (!ensureBluetoothEnabled())
            return;

        // Builds the device from the stored MAC address, so this also works for printers not found
        // in the current scan.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(entity.macAddress);

        getView().showLoading("连接打印机...");
        // The entity is handed to the observer and read back with getData() in onSuccess.
        getModel().pairDevice(device, new ExecuteObserver<Boolean>(entity) {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                // Only a true result uploads device info and saves the entity, while false shows a
                // retry hint. The bound list is redrawn in both cases.
                if (result) {
                    getView().showToastMessage("连接成功");
                    uploadDeviceInfo(device);
                    getModel().saveDevice((BluetoothDeviceEntity) getData());
                } else {
                    getView().showToastMessage("连接失败，请尝试断开蓝牙后重新连接");
                }
                getView().refreshBoundAdapter();
            }
        });
    }
    private void uploadDeviceInfo(BluetoothDevice device) {
        UploadDeviceInfoBean.Body body = new UploadDeviceInfoBean.Body();
        // Only the name, MAC and device type are filled; the other fields are sent empty, and both
        // upload callbacks do nothing.
        body.articleAssets = "";
        body.deviceNum = device.getName();
        body.macAddress = device.getAddress();
        body.deviceType = "printer";
        body.os = "";
        body.supplier = "";
        body.version = "";
        getModel().uploadDeviceInfo(body, new ExecuteObserver<UploadDeviceInfoBean>() {
            @Override
            protected void onSuccess(UploadDeviceInfoBean result) throws Exception {
            }

            @Override
            protected void onFail(int code, String message) throws Exception {

            }
        });
    }
}
