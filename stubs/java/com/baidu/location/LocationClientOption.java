package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.lbsyun): how positions are
 * asked for. The stand-in uses the interval (scan span) and whether GPS may be used; the other
 * settings are kept only.
 */
public class LocationClientOption {

    int scanSpan;
    boolean openGps;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    /** Milliseconds between positions; under 1000 gives one position per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** The stand-in reports positions as the device gives them, in no other coordinate system. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setNeedNewVersionRgc(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors, Fuzzy_Locating
    }
}
