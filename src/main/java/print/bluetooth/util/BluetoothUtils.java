/*
 * Helpers for Bluetooth devices: createBond runs the device's no-argument createBond method
 * through reflection and turns any failure into false, and isSameAddress matches a Printer against
 * a device address.
 */
package print.bluetooth.util;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import app.shared.Logger;
import print.device.Printer;

/**
 * 有关蓝牙的辅助类
 */
public class BluetoothUtils {

    /**
     * Returns the Boolean result of the device's createBond; a null device or any failure in the
     * reflective call gives false.
     */
    public static boolean createBond(BluetoothDevice bluetoothDevice) {
        return invokeNoArgMethod(bluetoothDevice, "createBond");
    }

    private static boolean invokeNoArgMethod(BluetoothDevice bluetoothDevice, String methodName) {
        return invokeMethod(bluetoothDevice, methodName, null, null);
    }

    /**
     * 使用反射调用一个指定名称的方法
     *
     * @param bluetoothDevice 蓝牙打印机设备实例
     * @param targetMethod    要调用的方法
     * @param parameterType   方法的参数类型
     * @param actualParam     方法的实际参数
     * @return 方法的返回值
     */
    private static boolean invokeMethod(BluetoothDevice bluetoothDevice, String targetMethod, Class<?> parameterType, Object actualParam) {
        if (bluetoothDevice == null) {
            Logger.error("bluetoothDevice can not be null");
            return false;
        }
        boolean invokeSuccessfully = false;
        Class<?> deviceCls = bluetoothDevice.getClass();
        try {
            // With no parameter type, the public no-argument method is looked up, inherited ones
            // included; otherwise only a method declared on the device's own class with that
            // single parameter type is found.
            if (parameterType == null) {
                invokeSuccessfully = (Boolean) deviceCls.getMethod(targetMethod).invoke(bluetoothDevice);
            } else {
                invokeSuccessfully = (Boolean) deviceCls.getDeclaredMethod(targetMethod, parameterType).invoke(bluetoothDevice, actualParam);
            }
        } catch (Throwable throwable) {
            // Any Throwable is printed and reported as false, such as a missing method, a
            // non-Boolean result failing the cast or a null result failing unboxing.
            throwable.printStackTrace();
            return false;
        }

        return invokeSuccessfully;
    }

    public static boolean isSameAddress(Printer printer, String deviceAddress) {
        // A null printer or an empty address on either side never matches; otherwise the
        // comparison is exact and case-sensitive.
        if (printer == null || TextUtils.isEmpty(printer.getAddress()) || TextUtils.isEmpty(deviceAddress)) {
            return false;
        }
        return printer.getAddress().equals(deviceAddress);
    }
}
