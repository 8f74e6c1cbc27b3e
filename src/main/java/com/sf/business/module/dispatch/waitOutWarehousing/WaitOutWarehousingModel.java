/*
 * Adds nothing to OutWarehouseModel; it gives this screen's presenter its own model type.
 */
package com.sf.business.module.dispatch.waitOutWarehousing;

import app.warehouse.outbound.OutWarehouseModel;

public class WaitOutWarehousingModel extends OutWarehouseModel {

}
