/*
 * Actions ValueAddedServiceActivity passes on: handleIntent at start, one handler per service row,
 * onReceiptTypesSelected from the dialog, and finishWithResult for both back paths.
 */
package com.sf.business.module.send.input.valueAddedService;

import android.content.Intent;

import com.sf.business.module.data.ReceiptTypeEntity;
import com.sf.frame.base.BasePresenter;

import java.util.List;

public abstract class ValueAddedServicePresenter extends BasePresenter<ValueAddedServiceView, ValueAddedServiceModel> {

    abstract void onReceiptTypesSelected(List<ReceiptTypeEntity> data);

    abstract void finishWithResult();

    abstract void handleIntent(Intent intent);

    abstract void openInsuredService();

    abstract void openPackingScan();

    abstract void onFreshInsuranceToggled(boolean isChecked);

    abstract void onSignReturnClick();

}
