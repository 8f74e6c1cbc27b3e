/*
 * Holds the WarehouseBean passed into the key-auth screen, so the presenter can fill in the
 * credential and submit it.
 */
package com.sf.business.module.dispatch.keyAuth;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;

import app.warehouse.outbound.OutWarehouseModel;

public class SecretKeyAuthModel extends OutWarehouseModel {

    private WarehouseBean warehouseBean;

    public WarehouseBean getWarehouseBean() {
        return warehouseBean;
    }

    public void setWarehouseBean(WarehouseBean warehouseBean) {
        this.warehouseBean = warehouseBean;
    }
}
