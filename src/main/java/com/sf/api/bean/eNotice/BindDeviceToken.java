package com.sf.api.bean.eNotice;

/**
 * Public fields with no accessors; any field not assigned stays null.
 */
public class BindDeviceToken {

    /**
     * deviceId 设备ID
     */
    public String deviceId;
    /**
     * deviceType 设备类型，IOS，ANDROID
     */
    public String deviceType;
    /**
     * deviceToken 推送token
     */
    public String deviceToken;
    /**
     * deviceNum 设备唯一标识
     */
    public String deviceNum;
    /**
     * stationId 站点ID
     */
    public String stationId;
}
