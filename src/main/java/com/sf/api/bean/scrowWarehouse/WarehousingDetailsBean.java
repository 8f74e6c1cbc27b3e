package com.sf.api.bean.scrowWarehouse;

/**
 * Description:入库详情
 */

public class WarehousingDetailsBean extends WarehouseBean {
}
