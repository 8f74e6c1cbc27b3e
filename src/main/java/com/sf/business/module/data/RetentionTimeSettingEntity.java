/*
 * Holds one flag: whether reminder messages to collect parcels are sent automatically.
 */
package com.sf.business.module.data;

public class RetentionTimeSettingEntity {
    /**
     * 自动发送催取短信开关，
     */
    public boolean autoSendUrgeMsg;


}
