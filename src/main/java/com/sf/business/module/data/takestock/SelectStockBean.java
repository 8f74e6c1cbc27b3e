/*
 * Shelf code with an optional bill code and an int type.
 */
package com.sf.business.module.data.takestock;

public class SelectStockBean {
    public String shelfCode;
    public String billCode;
    public int type;

    /**
     * Leaves billCode null and type at 0; the two-argument form also sets billCode.
     */
    public SelectStockBean(String shelfCode) {
        this.shelfCode = shelfCode;
    }

    public SelectStockBean(String shelfCode, String billCode) {
        this.shelfCode = shelfCode;
        this.billCode = billCode;
    }
}
