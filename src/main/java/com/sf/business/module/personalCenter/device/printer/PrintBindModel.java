/*
 * Keeps the Bluetooth printers found by scanning and the printers bound to the station, and wraps
 * the printer calls the bind screen needs. Scanned devices are held in a Vector and deduplicated
 * with contains. The bound list is refilled from listDeviceInfo. pairDevice connects through the
 * printer manager, saveDevice records the choice locally, and uploadDeviceInfo reports a binding
 * to the server.
 */
package com.sf.business.module.personalCenter.device.printer;

import android.bluetooth.BluetoothDevice;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.bean.estation.UploadDeviceInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import print.bluetooth.BluetoothPrinterManager;

/**
 * 搜索到的蓝牙打印机与站点已绑定的打印机；两个列表都原地刷新，适配器持有同一实例
 */
public class PrintBindModel extends TaskExecutor {

    /**
     * A Vector, whose methods are synchronized; addIfNew and removeDevice change it in place.
     */
    private final List<BluetoothDeviceEntity> scannedDevices = new Vector<>();
    private final List<DeviceInfoBean> boundDevices = new ArrayList<>();

    public List<BluetoothDeviceEntity> getScannedDevices() {
        return scannedDevices;
    }

    public List<DeviceInfoBean> getBoundDevices() {
        return boundDevices;
    }

    /**
     * 未搜到过的设备加入列表并返回true
     */
    public boolean addIfNew(BluetoothDevice device) {
        BluetoothDeviceEntity entity = new BluetoothDeviceEntity(device.getName(), device.getAddress());
        // Duplicate detection relies on BluetoothDeviceEntity.equals, since contains calls it.
        if (scannedDevices.contains(entity)) {
            return false;
        }
        scannedDevices.add(entity);
        return true;
    }

    public void removeDevice(BluetoothDeviceEntity device) {
        scannedDevices.remove(device);
    }

    public void fetchBoundPrinters(DeviceType deviceType, ExecuteObserver<List<DeviceInfoBean>> observer) {
        DeviceInfoBean.Body body = new DeviceInfoBean.Body();
        body.deviceType = deviceType.getType();
        execute(ApiManager.getInstance().getStationApi().listDeviceInfo(body)
                .map(result -> {
                    if (!"200".equals(result.code)) {
                        throw new ExecuteException(0, result.msg);
                    }
                    // The list is cleared only after a "200" response, so a failed request leaves
                    // the previous bound list in place.
                    boundDevices.clear();
                    if (result.data != null) {
                        boundDevices.addAll(result.data);
                    }
                    return boundDevices;
                }), observer);
    }

    /**
     * 连接打印机，连接时系统完成蓝牙配对
     */
    public void pairDevice(BluetoothDevice device, ExecuteObserver<Boolean> observer) {
        execute(BluetoothPrinterManager.getInstance().connectDevice(device, -1), observer);
    }

    /**
     * 记为本机已连接过的打印机，并作为当前打印机
     */
    public void saveDevice(BluetoothDeviceEntity device) {
        BluetoothPrinterManager.getInstance().getBindDevices();
        // The device is added to the locally bound set before it is made the current printer.
        BluetoothPrinterManager.getInstance().addBindDevice(device);
        BluetoothPrinterManager.getInstance().setCurrentDevice(device);
    }

    public void uploadDeviceInfo(UploadDeviceInfoBean.Body body, ExecuteObserver<UploadDeviceInfoBean> observer) {
        execute(ApiManager.getInstance().getStationApi().uploadDeviceInfo(body).map(result -> {
            if (!"200".equals(result.code)) {
                // Fails with code -10001 and the server message, where fetchBoundPrinters uses 0.
                throw new ExecuteException(-10001, result.msg);
            }
            return result.data;
        }), observer);
    }
}
