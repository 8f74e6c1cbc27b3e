/*
 * Carries one device's information as a single serialized string.
 */
package com.sf.business.module.data;

public class PrintSFYunDeviceEntity {
    /**
     * 序列化后设备信息
     */
    public String content;
}
