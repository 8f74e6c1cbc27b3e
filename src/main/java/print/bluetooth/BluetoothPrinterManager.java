/*
 * A singleton that owns the one Bluetooth printer connection and the lists of bound, current and
 * default devices, which it keeps as JSON in KvSettings. connectDevice and printLabels reuse the
 * held Printer when the target address matches; otherwise they disconnect it and create a new
 * BluetoothPrinter. printLabels then connects if needed, builds and sends the label data, and
 * records print points through PrintPointManager. Each successful connect, and the background
 * disconnect, passes the address to updateConnectedStatus, which marks matching bound entries
 * "已连接" and clears the rest. Types 3 and 4 pick the default device; every other type picks the
 * current one.
 */
package print.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;

import app.customer.PrintPointManager;
import app.util2.JsonUtils;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;

import com.google.gson.reflect.TypeToken;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.frame.execute.ExecuteException;
import com.sf.greendao.entity.PrintPointInfoBean;

import print.device.Printer;
import print.device.bluetooth.BluetoothPrinter;
import print.template.PrintData;
import print.template.PrintDataBuilder;
import print.bluetooth.util.BluetoothUtils;
import print.bluetooth.util.PrinterModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Description : 蓝牙打印机管理类
 */

public class BluetoothPrinterManager {

    /**
     * volatile makes sure the unlocked null check in getInstance never sees a half-built manager.
     */
    private static volatile BluetoothPrinterManager instance;

    private BluetoothPrinterManager() {
    }

    public static BluetoothPrinterManager getInstance() {
        if (null == instance) {
            synchronized (BluetoothPrinterManager.class) {
                if (null == instance) {
                    instance = new BluetoothPrinterManager();
                }
            }
        }
        return instance;
    }


    /**
     * Shared by connectDevice, printLabels and disconnect. It is null until the first connect or
     * print, and becomes null again after disconnect drops a connected printer.
     */
    private Printer printer;

    /**
     * Loaded lazily from the "BindDeviceList" key by getBindDevicesByType. It stays null until
     * that method runs, and afterwards it is always a Vector.
     */
    private List<BluetoothDeviceEntity> bindDevices;

    /**
     * Cached copy of the device stored under the print-Bluetooth key. getDeviceByType returns it
     * for types 3 and 4.
     */
    private BluetoothDeviceEntity defaultDevice;

    /**
     * Cached copy of the device stored under "CurrentDevice". getDeviceByType returns it for every
     * type other than 3 and 4.
     */
    private BluetoothDeviceEntity currentDevice;

    /**
     * 连接设备
     */
    public Observable<Boolean> connectDevice(BluetoothDevice btDevice, int printType) {
        // The map runs only on subscription, and no scheduler is set here, so the blocking connect
        // runs on the subscriber's thread. An ExecuteException thrown inside the map reaches the
        // subscriber as onError.
        return Observable.just(btDevice)
                .map(device -> {
                    // An empty model means the device name is not a supported printer. In that
                    // case the current printer is left untouched.
                    String model = PrinterModel.getPrinterModel(device.getName());
                    if (TextUtils.isEmpty(model)) {
                        throw new ExecuteException(-10001, "暂不支持该类型打印机");
                    }
                    // When the address differs, the old printer is disconnected and every bound
                    // entry is unmarked before the new printer replaces it.
                    if (!BluetoothUtils.isSameAddress(printer, device.getAddress())) {
                        if (printer != null && printer.isConnected()) {
                            printer.disconnect();
                            updateConnectedStatus(null, printType);
                        }
                        printer = new BluetoothPrinter(model, device.getAddress());
                    }
                    // A failed connect keeps the new printer in the field and emits false rather
                    // than an error.
                    boolean isConnected = printer.connect();
                    if (isConnected) {
                        updateConnectedStatus(printer.getAddress(), printType);
                    }
                    return isConnected;
                });
    }


    /**
     * 带类型的打印，需要先设置 printer 打印机参数
     *
     * @params pointSource 网点打印来源
     */
    public Observable<Boolean> printLabel(String printerName, String macAddress,
                                          String wayBillNo, String wayBillRouteCode, int printType, String pointSource) {
        // Passing null labelData makes printLabels record a single print point for wayBillNo.
        return printLabels(printerName, macAddress,
                wayBillNo, wayBillRouteCode, printType, pointSource, null);
    }

    /**
     * 带类型的打印，需要先设置 printer 打印机参数
     *
     * @params pointSource 网点打印来源
     */
    public Observable<Boolean> printLabels(String printerName, String macAddress,
                                           String wayBillNo, String wayBillRouteCode, int printType,
                                           String pointSource, List<PrintLabelEntity> labelData) {
        //检查蓝牙是否打开，若未打开则尝试打开
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // When Bluetooth is off, this asks the system to turn it on and fails at once, so the
            // caller has to print again afterwards. The NEW_TASK flag is required because the app
            // context is not an Activity.
            Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            //设置开启设备可见蓝牙的时间
            enableBT.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            enableBT.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStack.getInstance().getContext().startActivity(enableBT);
            // This check runs when printLabels is called, not when the result is subscribed.
            return Observable.error(
                    new ExecuteException(-10001, "手机蓝牙未开启"));
        }

        return Observable.create(e -> {
            if (TextUtils.isEmpty(printerName) || TextUtils.isEmpty(macAddress)) {
                e.onError(new ExecuteException(-1, "必须设置打印机类型和打印机MAC地址"));
                return;
            }
            String model = PrinterModel.getPrinterModel(printerName);
            if (TextUtils.isEmpty(model)) {
                e.onError(new ExecuteException(-1, "暂不支持该类型打印机"));
                return;
            }
            // Unlike connectDevice, this path does not clear the old status here; the update after
            // connecting marks the new address instead.
            if (!BluetoothUtils.isSameAddress(printer, macAddress)) {
                if (printer != null && printer.isConnected()) {
                    printer.disconnect();
                }
                printer = new BluetoothPrinter(model, macAddress);
            }
            e.onNext(wayBillRouteCode);
        }).map(
                routeCode -> {
                    // Connects only when the printer is not already connected. A failed connect
                    // becomes error -2.
                    boolean isConnected = printer.isConnected();
                    if (!isConnected && !printer.connect()) {
                        throw new ExecuteException(-2, "打印机连接失败");
                    }
                    updateConnectedStatus(printer.getAddress(), printType);
                    PrintData printData = PrintDataBuilder
                            .createPrintData(printer.getName(), wayBillNo, wayBillRouteCode, labelData);
                    // A failed send drops a still-connected printer; disconnect sets printer to
                    // null at once and closes the old connection in the background.
                    if (!printer.send(printData)) {
                        // disconnect sets printer to null, so the next print builds a fresh
                        // BluetoothPrinter.
                        disconnect();
                        throw new ExecuteException(-2, "打印失败，请尝试断开蓝牙后重新连接");
                    }
                    //大数据打印点
                    String labelType;
                    // Types 0 and 1 map to pickCode, 3 and 4 to order, 2 to shelf, and any other
                    // type to "". getTemplateType uses the same grouping.
                    switch (printType) {
                        case 0:
                        case 1:
                            labelType = "pickCode";
                            break;
                        case 3:
                        case 4:
                            labelType = "order";
                            break;
                        case 2:
                            labelType = "shelf";
                            break;
                        default:
                            labelType = "";
                            break;
                    }
                    // With null or empty labelData, one point is recorded under pointSource.
                    // Otherwise one point is built per label and all are inserted in one batch.
                    // For example, printType 2 with three labels gives three points, each with its
                    // shelfCode and the label type "shelf".
                    if (CollectionUtils.isEmptyCollection(labelData)) {
                        //保存打印点
                        PrintPointManager.getInstance().recordPrintPoint(pointSource, labelType,
                                printerName, wayBillNo, printer.getAddress());
                    } else {
                        List<PrintPointInfoBean> printPointInfoBeans = new ArrayList<>();
                        for (PrintLabelEntity printLabelEntity : labelData) {
                            String code;
                            switch (printType) {
                                case 0:
                                case 1:
                                    code = printLabelEntity.takeCode;
                                    break;
                                case 3:
                                case 4:
                                    code = printLabelEntity.orderCode;
                                    break;
                                case 2:
                                    code = printLabelEntity.shelfCode;
                                    break;
                                default:
                                    code = "";
                                    break;
                            }
                            PrintPointManager printPointManager = PrintPointManager.getInstance();
                            PrintPointInfoBean printPointInfoBean = printPointManager.buildPrintPoint(code, labelType,
                                    printerName, wayBillNo, printer.getAddress());
                            printPointInfoBeans.add(printPointInfoBean);
                        }
                        PrintPointManager.getInstance().insertPoints(printPointInfoBeans);
                    }
                    return true;
                }
        );
    }

    /**
     * 断开连接
     */
    public void disconnect() {

        // When the printer exists but is not connected, the field is kept rather than cleared.
        if (printer == null || !printer.isConnected()) {
            return;
        }

        // Errors inside are caught, so onNext always fires. printer is set to null before the
        // background disconnect, so the next print creates a new BluetoothPrinter.
        final Printer target = printer;
        printer = null;
        // The disconnect runs on the io scheduler and the log runs on the main thread. Passing a
        // null address to updateConnectedStatus matches no entry, so every bound device is
        // unmarked.
        Observable.create((e) -> {
                    try {
                        if (target != null && target.isConnected()) {
                            target.disconnect();
                            updateConnectedStatus(null, -1);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    e.onNext(true);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Object o) -> {
                            Logger.debug("断开连接成功： " + o);
                        }
                        , throwable -> {
                            Logger.debug("断开连接失败");
                            throwable.printStackTrace();
                        });

    }

    /**
     * -1 marks entries against the current device, not the default one.
     */
    public List<BluetoothDeviceEntity> getBindDevices() {
        return getBindDevicesByType(-1);
    }

    /**
     * The first call parses the stored JSON and marks the entry whose MAC equals the selected
     * device's. Later calls only re-mark the cached list. Parse or read errors are swallowed,
     * leaving an empty list.
     */
    public List<BluetoothDeviceEntity> getBindDevicesByType(int type) {

        if (bindDevices == null) {
            try {
                String bindDeviceJson =
                        KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), "BindDeviceList", null);
                if (!TextUtils.isEmpty(bindDeviceJson)) {
                    Type btDeviceListType = new TypeToken<List<BluetoothDeviceEntity>>() {
                    }.getType();
                    List<BluetoothDeviceEntity> temList = JsonUtils.fromJsonByType(bindDeviceJson, btDeviceListType);

                    if (!CollectionUtils.isEmptyCollection(temList)) {
                        for (BluetoothDeviceEntity device : temList) {
                            // The selected device is looked up again for each entry. It reads
                            // KvSettings only while the cached device is still null.
                            BluetoothDeviceEntity currentDevice = getDeviceByType(type);
                            if (currentDevice != null && !TextUtils.isEmpty(currentDevice.macAddress)
                                    && currentDevice.macAddress.equals(device.macAddress)) {
                                device.status = "已连接";
                            } else {
                                device.status = null;
                            }
                        }
                        // Only a non-empty stored list is cached here. A missing, empty or
                        // unreadable list falls through to the empty Vector created below, which
                        // is then cached too, so the store is read only once.
                        bindDevices = new Vector<>(temList);
                    }
                }
            } catch (Throwable throwable) {

            }
        } else {
            BluetoothDeviceEntity currentDevice = getDeviceByType(type);
            if (!CollectionUtils.isEmptyCollection(bindDevices)) {
                for (BluetoothDeviceEntity device : bindDevices) {
                    // With no selected device the comparison is against "", so no entry with a
                    // non-empty MAC is marked.
                    if (device.macAddress.equals(currentDevice == null ? "" : currentDevice.macAddress)) {
                        device.status = "已连接";
                    } else {
                        device.status = null;
                    }
                }
            }
        }

        if (bindDevices == null) {
            bindDevices = new Vector<>();
        }
        return bindDevices;
    }

    /**
     * getBindDevicesByType first marks the list by type, then this loop overrides the marks with
     * connectedAddress, so a null address clears them all. Exceptions are swallowed.
     */
    public void updateConnectedStatus(String connectedAddress, int type) {
        try {
            List<BluetoothDeviceEntity> temList = BluetoothPrinterManager.getInstance().getBindDevicesByType(type);
            for (BluetoothDeviceEntity device : temList) {
                if (device.macAddress.equals(connectedAddress)) {
                    device.status = "已连接";
                } else {
                    device.status = null;
                }
            }
        } catch (Throwable throwable) {

        }

    }

    /**
     * bindDevices must already be loaded by getBindDevicesByType, because this method reads the
     * field directly. New devices go to the front, and the whole list is rewritten to
     * "BindDeviceList". A failed write is ignored, so memory and storage can then differ.
     */
    public void addBindDevice(BluetoothDeviceEntity device) {
        if (bindDevices.contains(device)) {
            return;
        }

        bindDevices.add(0, device);
        try {
            String temJson = JsonUtils.serialize(bindDevices);
            KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(),
                    "BindDeviceList", temJson);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Same rules as addBindDevice: the list must already be loaded, and the stored JSON is
     * rewritten after each removal.
     */
    public void removeBindDevice(BluetoothDeviceEntity device) {
        if (!bindDevices.contains(device)) {
            return;
        }

        bindDevices.remove(device);
        try {
            String temJson = JsonUtils.serialize(bindDevices);

            KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(),
                    "BindDeviceList", temJson);
        } catch (Throwable throwable) {

        }
    }

    /**
     * When no default is stored, this falls back to the current device, and that fallback is not
     * cached in defaultDevice.
     */
    public BluetoothDeviceEntity getDefaultDevice() {
        if (defaultDevice == null) {
            String defaultDeviceJson =
                    KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), KvSettings.getPrintBluetoothKey(), null);
            if (!TextUtils.isEmpty(defaultDeviceJson)) {
                defaultDevice = JsonUtils.fromJson(defaultDeviceJson, BluetoothDeviceEntity.class);
            }
        }
        return defaultDevice == null ? getDeviceByType(-1) : defaultDevice;
    }

    public void setDefaultDevice(BluetoothDeviceEntity btDevice) {
        // A null device is stored as "", which getDefaultDevice later reads as unset.
        String deviceJson = "";

        if (btDevice != null) {
            deviceJson = JsonUtils.serialize(btDevice);
        }
        KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(), KvSettings.getPrintBluetoothKey(), deviceJson);

        defaultDevice = btDevice;
    }

    public BluetoothDeviceEntity getCurrentDevice() {
        return getDeviceByType(-1);
    }

    public BluetoothDeviceEntity getDeviceByType(int type) {
        // Types 3 and 4 use the default device. getDefaultDevice's fallback passes -1, so the two
        // methods do not recurse into each other.
        if (3 == type || 4 == type) {
            return getDefaultDevice();
        }

        // Once read, the cached device is returned until setCurrentDevice replaces both the cache
        // and the stored value.
        if (currentDevice == null) {
            String deviceJson = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), "CurrentDevice", null);
            if (!TextUtils.isEmpty(deviceJson)) {
                currentDevice = JsonUtils.fromJson(deviceJson, BluetoothDeviceEntity.class);
            }
        }
        return currentDevice;
    }

    public void setCurrentDevice(BluetoothDeviceEntity btDevice) {
        String deviceJson = "";

        if (btDevice != null) {
            deviceJson = JsonUtils.serialize(btDevice);
        }
        KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(), "CurrentDevice", deviceJson);

        currentDevice = btDevice;
    }

    /**
     * Returns null for any type other than 0 to 4.
     */
    public static String getTemplateType(int printLabelType) {
        switch (printLabelType) {
            case 3:
            case 4:
                return "template_type_waybill";
            case 2:
                return "template_type_shelfCode";
            case 0:
            case 1:
                return "template_type_pickupCode";
            default:
                return null;
        }
    }

}
