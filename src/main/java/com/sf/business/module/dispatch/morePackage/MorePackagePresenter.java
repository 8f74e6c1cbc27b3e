/*
 * Declares the actions the customer screen drives: reading its launch intent, loading customers,
 * filtering them by a phone-number suffix and handling an action on a tapped row.
 */
package com.sf.business.module.dispatch.morePackage;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.MorePackageCustomerBean;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

public abstract class MorePackagePresenter extends BaseWarehouseOutPresenter<MorePackageView, MorePackageModel> {

    abstract void onCustomerAction(int type, int position, MorePackageCustomerBean bean);

    abstract void loadIntent(Intent intent);

    abstract void loadCustomers();

    public abstract void filterCustomers(String keyword);

}
