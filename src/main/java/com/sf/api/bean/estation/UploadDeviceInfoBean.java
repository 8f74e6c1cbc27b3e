/*
 * The outer class only hosts Body, the device report payload of identifiers, OS, type, version,
 * count, supplier and asset strings.
 */
package com.sf.api.bean.estation;

public class UploadDeviceInfoBean {

        public static class Body{
                public String sfImei;// 顺丰设备ID，设备厂商
                public String deviceId;// 支持手机IMEI号或DEVICEID
                public String macAddress;
                public String os;//": "9.0",
                /***
                 * 可以是android,ios,pda 小程序，web,.net ,c++
                 */
                public String deviceType;//": "mini",
                public String version;//": "84.2.1.55",
                /**
                 * deviceNum, like os and version, is text, so numeric-looking values are sent as
                 * strings.
                 */
                public String deviceNum;//": "9",
                public String supplier;//": "vivo",
                public String articleAssets;
                public String snCode;
        }
}
