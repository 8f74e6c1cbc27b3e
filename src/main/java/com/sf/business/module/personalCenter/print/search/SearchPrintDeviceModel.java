/*
 * Supplies the saved printers for a print type from BluetoothPrinterManager and keeps its own list
 * of newly found printers. addFoundDevice adds only printers in neither list. A successful connect
 * moves the entity into the saved list, removes it from the found list, makes it the printer for
 * its type and marks it connected.
 */
package com.sf.business.module.personalCenter.print.search;

import android.bluetooth.BluetoothDevice;

import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteObserver;

import java.util.List;
import java.util.Vector;

import print.bluetooth.BluetoothPrinterManager;

/**
 * 打印类型 3、4 用默认打印机，其它类型用当前打印机（见 BluetoothPrinterManager.getDeviceByType）
 */
public class SearchPrintDeviceModel extends TaskExecutor {

    /**
     * Vector's methods are synchronized, so single add, remove and contains calls made from
     * different threads don't corrupt the list.
     */
    private final List<BluetoothDeviceEntity> foundDevices = new Vector<>();

    /**
     * Fetched from the manager on each call, not cached here.
     */
    public List<BluetoothDeviceEntity> getBindDevices(int printType) {
        return BluetoothPrinterManager.getInstance().getBindDevicesByType(printType);
    }

    public List<BluetoothDeviceEntity> getFoundDevices() {
        return foundDevices;
    }

    /**
     * 新搜到且未连接过的设备加入列表并返回true
     */
    public boolean addFoundDevice(BluetoothDevice device, int printType) {
        // A new entity is built for each discovery event, so the duplicate check below depends on
        // BluetoothDeviceEntity's equals.
        BluetoothDeviceEntity entity = new BluetoothDeviceEntity(device.getName(), device.getAddress());
        // Returns false for a device already found or already saved, so a printer seen twice is
        // added only once.
        if (foundDevices.contains(entity) || getBindDevices(printType).contains(entity)) {
            return false;
        }
        foundDevices.add(entity);
        return true;
    }

    /**
     * 连接成功后记为连接过的打印机，并作为该打印类型使用的打印机
     */
    public void connect(BluetoothDevice device, BluetoothDeviceEntity entity, int printType, ExecuteObserver<Boolean> observer) {
        execute(BluetoothPrinterManager.getInstance().connectDevice(device, printType).map(connected -> {
            if (connected) {
                BluetoothPrinterManager manager = BluetoothPrinterManager.getInstance();
                manager.getBindDevicesByType(printType);
                manager.addBindDevice(entity);
                // Once saved, the entity leaves the found list, so it is not listed under both
                // headings.
                foundDevices.remove(entity);
                // Types 3 and 4 set the default printer; every other type sets the current
                // printer.
                if (3 == printType || 4 == printType) {
                    manager.setDefaultDevice(entity);
                } else {
                    manager.setCurrentDevice(entity);
                }
                // Runs only after a successful connect. A false result changes no saved state and
                // is passed to the observer as it is.
                manager.updateConnectedStatus(entity.macAddress, printType);
            }
            return connected;
        }), observer);
    }

    public void removeBindDevice(BluetoothDeviceEntity entity) {
        BluetoothPrinterManager.getInstance().removeBindDevice(entity);
    }
}
