/*
 * Holds an address and bill code for a pickup task; Body carries only the bill code.
 */
package com.sf.api.bean.scrowWarehouse;

import java.io.Serializable;

/**
 * 作业任务 寄件抓单
 */
public class AddressSFGetBean implements Serializable {

    public String address;
    public String billCode;

    public static class Body {
        public String billCode;
    }
}
