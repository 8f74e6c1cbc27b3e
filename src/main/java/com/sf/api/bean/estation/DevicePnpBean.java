/*
 * Three device mode flags, each primitive and false unless set.
 */
package com.sf.api.bean.estation;

public class DevicePnpBean {
    public boolean pnpMode;

    /**
     * 是否为外置模式
     */
    public boolean outSourceValid;

    /**
     * 是否为本地模式
     */
    public boolean localDeviceMode;

}
