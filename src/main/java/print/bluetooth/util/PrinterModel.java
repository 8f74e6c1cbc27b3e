/*
 * Maps a Bluetooth device name to a printer model by prefix, checked in a fixed order where the
 * first match wins; for example SFH-CC3-01 gives CC3, and an unmatched name comes back unchanged.
 */
package print.bluetooth.util;

/**
 * 根据设备名称获取蓝牙打印机型号
 */
public class PrinterModel {

    public static String getPrinterModel(String deviceName) {
        // deviceName must not be null.
        if (deviceName.startsWith("SFH-CC3")) {
            return "CC3";
        }
        if (deviceName.startsWith("XT423")) {
            return "XT423";
        }

        if (deviceName.startsWith("BTP-P33")) {
            return "BTP-P33";
        }

        if (deviceName.startsWith("HM-A300")) {
            return "HM-A300";
        }

        if (deviceName.startsWith("QR380")) {
            return "QR380";
        }

        if (deviceName.startsWith("HM-A320")) {
            return "HM-A320";
        }

        return deviceName;
    }
}
