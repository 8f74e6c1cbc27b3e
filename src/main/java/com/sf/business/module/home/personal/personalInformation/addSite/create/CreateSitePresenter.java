/*
 * Contract between the create-site form and its presenter. It covers submitting, validating the
 * form to toggle the submit button, opening the location picker, exposing the selected address and
 * reading the launch intent, all against CreateSiteView and CreateSiteModel.
 */
package com.sf.business.module.home.personal.personalInformation.addSite.create;

import com.sf.api.bean.common.SelectAddressBean;
import com.sf.frame.base.BasePresenter;

public abstract class CreateSitePresenter extends BasePresenter<CreateSiteView, CreateSiteModel> {

     public abstract void submitSite(String stationName, String contactPerson, String contactMobile, String openTime, String closeTime, SelectAddressBean selectedAddress);

    abstract void handleIntent(android.content.Intent intent);
    abstract SelectAddressBean getSelectedAddress();
    abstract void validateForm(String stationName, String contactPerson, String address, String openTime, String closeTime);
    abstract void openLocationPicker();
}
