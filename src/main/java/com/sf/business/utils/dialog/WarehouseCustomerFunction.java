/*
 * An RxJava Function that maps a Boolean to the stored WarehouseBean: it passes both to
 * OutWarehouseSearchDialog.applyCustomerCheck and returns that same bean.
 */
package com.sf.business.utils.dialog;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;

import io.reactivex.functions.Function;

public final class WarehouseCustomerFunction implements Function {
    public final WarehouseBean warehouseBean;

    public WarehouseCustomerFunction(WarehouseBean warehouseBean) {
        this.warehouseBean = warehouseBean;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        WarehouseBean warehouseBean = this.warehouseBean;
        // The input is cast to Boolean, so any other type fails with a ClassCastException.
        OutWarehouseSearchDialog.applyCustomerCheck(warehouseBean, (Boolean) obj);
        return warehouseBean;
    }
}
