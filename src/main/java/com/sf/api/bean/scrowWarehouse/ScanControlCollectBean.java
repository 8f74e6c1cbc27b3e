/*
 * Mutable flags for one scan round that other code reads and changes; reset puts all three back to
 * the values a new instance starts with, so one object can be reused across scans.
 */
package com.sf.api.bean.scrowWarehouse;

public class ScanControlCollectBean {
    public boolean hasShowErrorBill;

    public String errorDialogControl;

    public boolean changeBill;

    public void reset() {
        hasShowErrorBill = false;
        errorDialogControl = null;
        changeBill = false;
    }

    @Override
    public String toString() {
        return "ScanControlCollectBean{" +
                "hasShowErrorBill=" + hasShowErrorBill +
                ", errorDialogControl='" + errorDialogControl + '\'' +
                ", changeBill=" + changeBill +
                '}';
    }
}
