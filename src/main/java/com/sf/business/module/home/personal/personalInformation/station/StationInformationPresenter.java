/*
 * Declares the actions the station screen asks of its presenter, bound by BasePresenter to
 * StationInformationView and StationInformationModel. The package-private ones can only be called
 * from this package.
 */
package com.sf.business.module.home.personal.personalInformation.station;

import android.content.Intent;

import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.frame.base.BasePresenter;

public abstract class StationInformationPresenter extends BasePresenter<StationInformationView, StationInformationModel> {

    public abstract void onEditBaseInfo();
    public abstract void onSelectEmployee();
    abstract void updateContactPerson(String value);
    abstract void updateStationName(String value);
    abstract void updateContactMobile(String value);
    public abstract void copyStationCode();
    abstract void parseIntent(Intent intent);
    public abstract void onBackPressed();
    abstract void setAddressInfo(StationBaseInfoBean info);

}
