/*
 * Groups a device management record, the recorder's connection details and its channel list into
 * one serializable object.
 */
package com.sf.api.bean.estation;

import java.io.Serializable;
import java.util.List;

public class NVRInfoBean implements Serializable {
    public DeviceManager deviceManage;
    public NVRDeviceInfoBean deviceNvr;
    public List<NVRChannelsInfoBean> deviceNvrChannels;

    public static class DeviceManager implements Serializable {
        public String stationId;
        public String name;
        /**
         * deviceId is a String here but a Long in NVRDeviceInfoBean and NVRChannelsInfoBean, so
         * convert before comparing them.
         */
        public String deviceId;
        public String snCode;
        public Long accessTime;
        public String deviceType;
    }

    /**
     * This is a non-static inner class, unlike DeviceManager, so creating one needs an enclosing
     * NVRInfoBean instance.
     */
    public class NVRDeviceInfoBean implements Serializable {
        public Long deviceId;
        public Long stationId;
        public String supplier;
        public String ip;
        public String port;
        public String userName;
        public String password;

    }

}
