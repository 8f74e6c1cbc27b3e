/*
 * Contract the add-cabinet activity calls: one trigger for initial loading, one for the
 * manufacturer picker and one for binding.
 */
package com.sf.business.module.personalCenter.device.cabinet.add;

import com.sf.frame.base.BasePresenter;

public abstract class AddExpressCabinetBasePresenter extends BasePresenter<AddExpressCabinetView, AddExpressCabinetModel> {
    abstract void bindDevice(String snCode, String manufacturer);

    abstract void loadInitialData();

    abstract void showManufacturerPicker();

}
