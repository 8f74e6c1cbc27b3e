/*
 * Lets the presenter put the station name on screen.
 */
package com.sf.business.module.home.personal.personalInformation.personal.ownedStation;

import com.sf.frame.base.BaseView;

public interface OwnedStationView extends BaseView {
    void showStationName(String stationName);

}
