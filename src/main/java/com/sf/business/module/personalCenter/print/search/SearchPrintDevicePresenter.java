/*
 * Drives the printer search screen. init reads the print type from the intent, shows the bound and
 * found devices from the model, then starts a Bluetooth discovery. Each ACTION_FOUND broadcast
 * that arrives between onStart and onStop is filtered and handed to the model, and the view's
 * lists are redrawn when the model accepts the device. The searching flag, the adapter and the
 * timer are shared by startSearch, connect and stopSearch, and stopSearch is the only place that
 * ends discovery.
 */
package com.sf.business.module.personalCenter.print.search;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.frame.base.BasePresenter;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.RxHelper;
import app.util2.RxTimer;
import io.reactivex.disposables.Disposable;

/**
 * 搜索附近的蓝牙打印机（10秒），连接选中的打印机作为打印用的打印机
 */
public class SearchPrintDevicePresenter extends BasePresenter<SearchPrintDeviceView, SearchPrintDeviceModel> {

    /**
     * Fetched lazily by ensureBluetoothEnabled. It is non-null whenever searching is true, because
     * startSearch starts discovery only after that check.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Holds -1 when the intent carries no type. It is passed unchanged to every model call that
     * takes a type.
     */
    private int printType;
    /**
     * Stops a second discovery from starting, and lets stopSearch skip cancelDiscovery when no
     * search is running.
     */
    private boolean searching;
    private Disposable searchTimer;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                return;
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Only named classic or dual-mode devices can be printers here.
            if (device == null || TextUtils.isEmpty(device.getName())
                    || (device.getType() != BluetoothDevice.DEVICE_TYPE_CLASSIC && device.getType() != BluetoothDevice.DEVICE_TYPE_DUAL)) {
                return;
            }
            // The model decides whether to accept the device for this type. Only a true result
            // triggers a redraw.
            if (getModel().addFoundDevice(device, printType)) {
                getView().refreshLists();
            }
        }
    };

    void init(Intent intent) {
        // The print settings screens pass their print type; the others pass none.
        printType = intent.getIntExtra("intoData", -1);
        getView().showBindDevices(getModel().getBindDevices(printType));
        getView().showFoundDevices(getModel().getFoundDevices());
        startSearch();
    }

    void startSearch() {
        // When Bluetooth is off, ensureBluetoothEnabled only asks the user to turn it on and
        // returns false. In that case this call does not search, and startSearch has to be called
        // again later.
        if (searching || !ensureBluetoothEnabled()) {
            return;
        }
        bluetoothAdapter.startDiscovery();
        searching = true;
        getView().setSearching(true);
        // The callback calls stopSearch, which also disposes this timer, so the first tick ends
        // the search.
        searchTimer = RxTimer.intervalFromZero(1L, DateUtils.SECOND_IN_MILLIS * 10, value -> stopSearch());
    }

    void connect(BluetoothDeviceEntity entity) {
        if (!ensureBluetoothEnabled()) {
            return;
        }
        // Discovery and its timer are stopped first, so neither keeps running during the
        // connection attempt.
        stopSearch();
        getView().showLoading("连接打印机...");
        // The device is looked up by the entity's MAC address on the adapter that
        // ensureBluetoothEnabled has just confirmed.
        getModel().connect(bluetoothAdapter.getRemoteDevice(entity.macAddress), entity, printType, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean connected) throws Exception {
                getView().dismissLoading();
                // A false result still redraws the bound list; only the toast text differs.
                getView().showToastMessage(connected ? "连接成功" : "连接失败，请尝试断开蓝牙后重新连接");
                getView().showBindDevices(getModel().getBindDevices(printType));
                // A connected printer leaves the found list.
                getView().refreshLists();
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    void delete(BluetoothDeviceEntity entity) {
        // Only the bound list is redrawn here; the found list is left as it was.
        getModel().removeBindDevice(entity);
        getView().showBindDevices(getModel().getBindDevices(printType));
    }

    /**
     * 蓝牙未打开时请求打开并返回false
     */
    private boolean ensureBluetoothEnabled() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // The enable request returns false at once, before the user answers it.
        if (!bluetoothAdapter.isEnabled()) {
            getView().getViewContext().startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return false;
        }
        return true;
    }

    private void stopSearch() {
        if (searching) {
            bluetoothAdapter.cancelDiscovery();
            searching = false;
            getView().setSearching(false);
        }
        // The timer is disposed even when no search is running, so every call from onStop or
        // connect clears it.
        RxHelper.dispose(searchTimer);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered here and unregistered in onStop, so found devices are
        // received only while the screen is started.
        getView().getViewContext().registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Discovery is stopped before the receiver is removed.
        stopSearch();
        getView().getViewContext().unregisterReceiver(receiver);
    }

    @Override
    protected SearchPrintDeviceModel initModel() {
        return new SearchPrintDeviceModel();
    }
}
