/*
 * Declares the presenter calls the dispatch search activity uses: bundle initialisation and
 * handing the bundle to fragments.
 */
package com.sf.business.module.searchOrder.dispatchSearch;

import android.os.Bundle;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

public abstract class DispatchOrderPresenter extends BaseWarehouseOutPresenter<DispatchOrderView, DispatchOrderModel> {
    abstract void initData(Bundle bundle);

    public abstract Bundle getIntentBundle();

}
