package com.sf.business.module.personalCenter.device.common;

/**
 * Kinds of station device. getType() is the code the server takes as deviceType; getName() is the
 * title the screens show.
 */
public enum DeviceType {
    BLUETOOTH_PRINTER("printer", "蓝牙打印机"),
    BAGUN("bar_gun", "巴枪"),
    OUTBOUND_SCANNER("aoi", "高拍仪"),
    MONITOR("monitor", "监控设备"),
    EXPRESS_CABINET_DEVICE("express_cabinet", "快递柜"),
    FLASH_LAMP_DEVICE("light_bar", "灯条"),
    FLASH_LAMP_STATION_DEVICE("light_bar_station", "灯条基站"),
    ACCESS_CONTROL_EQUIPMENT("gate_machine", "智能门禁设备"),
    CHECK_PACKAGE_DEVICE_EQUIPMENT("check_package", "智能验包设备");

    private final String type;
    private final String name;

    DeviceType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
