/*
 * Defines the presenter for the address screen, tying AddressView to AddressModel; the activity
 * calls readIntent once during setup and the other methods from clicks and dialog callbacks.
 */
package com.sf.business.module.home.personal.personalInformation.station.address;

import android.content.Intent;

import com.sf.business.module.data.CustomStationAreaEntity;
import com.sf.frame.base.BasePresenter;

import java.util.ArrayList;

public abstract class AddressPresenter extends BasePresenter<AddressView, AddressModel> {

    abstract void readIntent(Intent intent);

    abstract void requestLocation(int type);

    abstract void refreshCityText();

    abstract void confirmAddress(String city, String detailAddress);

    abstract void loadAreas(int currentLevel, Long pid);

    abstract void applySelectedAreas(ArrayList<CustomStationAreaEntity> areaList);
}
