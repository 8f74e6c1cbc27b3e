/*
 * Serializable bean pairing a bill code with an operate type through private fields and plain
 * getters and setters; both start as null.
 */
package com.sf.api.bean;

import java.io.Serializable;

public class MarkFreshBean implements Serializable {

    private String billCode;

    private String operateType;

    public String getBillCode() {
        return billCode;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }
}
