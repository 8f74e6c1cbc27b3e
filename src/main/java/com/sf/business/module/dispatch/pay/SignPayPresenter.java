/*
 * Declares the two calls the activity makes on its presenter: loading the order from the intent
 * and handling the pay button.
 */
package com.sf.business.module.dispatch.pay;

import android.content.Intent;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

public abstract class SignPayPresenter extends BaseWarehouseOutPresenter<SignPayView, SignPayModel>
{
    abstract void onPayClick();

    abstract void loadPayData(Intent intent);
}
