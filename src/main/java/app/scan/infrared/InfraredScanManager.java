/*
 * Picks one scan-head driver for the device model when the singleton is first built, and wires its
 * results into dispatch. dispatch fans each result out to every registered DecodeCallback. Callers
 * register with addCallback, which also starts the head, and stop the head with stopScan; removing
 * callbacks alone leaves it running. When no driver matches, controller stays null, every query
 * reports the head as unavailable, and the start, stop and torch calls do nothing.
 */
package app.scan.infrared;

import android.os.Build;

import com.sf.business.scan.infraredDevice.device.EastaeonInfraredDevice;
import com.sf.business.scan.infraredDevice.device.Hht8gpInfraredDevice;
import com.sf.business.scan.infraredDevice.device.N60InfraredDevice;
import com.sf.business.scan.infraredDevice.device.YdM9InfraredDevice;
import com.sf.business.scan.infraredDevice.device.YdT3InfraredDevice;
import com.sf.business.scan.infraredDevice.device.YgfInfraredDevice;
import com.sf.business.scan.infraredDevice.device.ZtoInfraredDevice;
import com.sf.business.scan.newDecoding.DecodeCallback;
import com.sf.business.scan.newDecoding.DecodeResult;

import app.core.ActivityStack;
import app.ocr.OcrResult;
import app.ocr.ScanController;
import app.util.DeviceInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 扫描头（红外/OCR 扫描枪）的统一入口：按机型选驱动，把驱动的识别结果转成 DecodeResult
 * 分发给已注册的回调。没有匹配驱动的机型上 isAvailable() 为 false，其余调用不做任何事。
 */
public class InfraredScanManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built manager.
     */
    private static volatile InfraredScanManager instance;

    private final ScanController controller;
    /**
     * Copy-on-write, so dispatch can iterate while callbacks are being added or removed without a
     * ConcurrentModificationException.
     */
    private final List<DecodeCallback> callbacks = new CopyOnWriteArrayList<>();
    private boolean listening;

    private InfraredScanManager() {
        controller = createController(DeviceInfo.getModel());
        if (controller != null) {
            controller.init(ActivityStack.getInstance().getApplication());
            // The listener is set once here; results that arrive while the list is empty reach no
            // one.
            controller.setListener(this::dispatch);
        }
    }

    public static InfraredScanManager getInstance() {
        if (instance == null) {
            synchronized (InfraredScanManager.class) {
                if (instance == null) {
                    instance = new InfraredScanManager();
                }
            }
        }
        return instance;
    }

    /**
     * A driver is chosen when the model carries the device name the driver reports in getResult
     * (HHT7, HHT8GP/HHT8GA, N60, _M9, T3-SF, YGF); the 承影 head is a ZTO PDA.
     */
    private static ScanController createController(String model) {
        // A null model yields no driver, even on an HHT device.
        if (model == null) {
            return null;
        }
        // The checks run in order and the first match wins; the two HHT checks ask DeviceInfo
        // rather than reading the model string.
        if (DeviceInfo.isHht7aDevice()) {
            return new EastaeonInfraredDevice(model);
        } else if (DeviceInfo.isHht8Device()) {
            return new Hht8gpInfraredDevice(model);
        } else if (model.contains("N60")) {
            return new N60InfraredDevice();
        } else if (model.contains("_M9")) {
            return new YdM9InfraredDevice();
        } else if (model.contains("T3-SF")) {
            return new YdT3InfraredDevice();
        } else if (model.toUpperCase().contains("YGF")) {
            return new YgfInfraredDevice();
        } else if (model.toUpperCase().contains("ZTO") || "ZTO".equalsIgnoreCase(Build.MANUFACTURER)) {
            return new ZtoInfraredDevice();
        }
        return null;
    }

    private void dispatch(OcrResult ocr) {
        // One DecodeResult is built per scan and handed to each callback in turn, so a change made
        // by one callback is seen by the callbacks after it.
        DecodeResult result = new DecodeResult();
        result.barcode = ocr.code;
        result.phone = ocr.phone;
        result.bitmap = ocr.image;
        result.startOcrTime = ocr.startTime;
        result.endOcrTime = ocr.endTime;
        result.isDeviceSystemScan = true;
        for (DecodeCallback callback : callbacks) {
            callback.onDecodeResult(result);
        }
    }

    private void listen(boolean on) {
        // A repeated start or stop in a row is ignored, and so is any call when there is no
        // driver.
        if (controller == null || listening == on) {
            return;
        }
        listening = on;
        if (on) {
            controller.start();
        } else {
            controller.stop();
        }
    }

    public boolean isAvailable() {
        return controller != null;
    }

    public boolean isTriggerSupported() {
        return isAvailable();
    }

    public boolean isInfraredEnabled() {
        return isAvailable();
    }

    public boolean isHhtDevice() {
        return DeviceInfo.isHht7aDevice() || DeviceInfo.isHht8Device();
    }

    public String getDeviceType() {
        // Empty when no driver was chosen; otherwise the name the driver reports.
        return controller != null ? controller.getResult() : "";
    }

    /**
     * Adding a callback (again) starts listening to the scan head.
     */
    public void addCallback(DecodeCallback callback) {
        // Null and duplicate callbacks are not stored, but the head is started anyway.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        listen(true);
    }

    public void removeCallback(DecodeCallback callback) {
        // Does not stop the head, even when this leaves the list empty.
        callbacks.remove(callback);
    }

    /**
     * Stops listening until the next addCallback.
     */
    public void stopScan() {
        listen(false);
    }

    public void setTorchEnabled(boolean enabled) {
        if (controller != null) {
            controller.setFlashOn(enabled);
        }
    }
}
