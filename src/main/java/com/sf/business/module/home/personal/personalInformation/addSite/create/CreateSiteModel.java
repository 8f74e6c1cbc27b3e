/*
 * Holds the station's base info built from a chosen address and checks picked opening and closing
 * times against fixed hour limits. It also supplies 10:00 and 18:00 today as the pickers' starting
 * times and sends the create-site request. createSite maps the response so that code "200" yields
 * true. Any other code throws an ExecuteException carrying the server code and message, which the
 * observer receives as a failure.
 */
package com.sf.business.module.home.personal.personalInformation.addSite.create;

import android.text.TextUtils;

import com.sf.api.bean.CreateSiteBean;
import com.sf.api.bean.common.SelectAddressBean;
import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.Calendar;
import java.util.Date;

public class CreateSiteModel extends TaskExecutor {

    /**
     * Public and reassignable, which is why updateAddress recreates it when it is null.
     */
    public StationBaseInfoBean stationBaseInfo = new StationBaseInfoBean();
    public boolean isCloseTimeInvalid(Date date) {
        // Reads the hour in the default time zone. Any time from 18:00 on is valid, and minutes
        // are not examined.
        return date.getHours() < 18;
    }

    public boolean isOpenTimeInvalid(Date date) {
        // Valid opening times run up to exactly 10:00. Hour 10 with minute 0 passes, while 10:01
        // or any hour of 11 or later fails. Seconds are not examined.
        return date.getHours() > 10 || (date.getHours() == 10 && date.getMinutes() > 0) ;
    }

    public void createSite(CreateSiteBean createSiteBean, ExecuteObserver<Boolean> execute) {
        execute(ApiManager.getInstance().getStationApi().createSite(createSiteBean)
                .map(createSiteBeanResultBean -> {
                    if (TextUtils.equals(createSiteBeanResultBean.code, "200")) {
                        if (createSiteBeanResultBean.data != null) {
                            boolean realNameAdmin = createSiteBeanResultBean.data.realNameAdmin;
                        }
                        return true;
                    } else {
                        throw new ExecuteException(createSiteBeanResultBean.code, createSiteBeanResultBean.msg);
                    }
                }), execute);
    }




    public StationBaseInfoBean getStationBaseInfo() {
        return stationBaseInfo;
    }

    public Calendar getCloseTimeLimit() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Keeps today's date, sets the time to 18:00:00 and then zeroes the milliseconds, so the
        // picker starts at exactly that time.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 18, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public Calendar getOpenTimeLimit() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 10, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }


    public void updateAddress(SelectAddressBean selectedAddress) {
        // A null selection leaves the stored info unchanged.
        if (selectedAddress == null) return;
        if (stationBaseInfo == null) {
            stationBaseInfo = new StationBaseInfoBean();
        }
        // Every address field, the coordinates included, is overwritten with the selection's
        // values, even where those values are null.
        stationBaseInfo.province = selectedAddress.province;
        stationBaseInfo.provinceCode = selectedAddress.provinceCode;
        stationBaseInfo.city = selectedAddress.city;
        stationBaseInfo.cityCode = selectedAddress.cityCode;

        stationBaseInfo.locationLatitude = selectedAddress.getLocationLatitude();
        stationBaseInfo.locationLongitude = selectedAddress.getLocationLongitude();

        stationBaseInfo.county = selectedAddress.getDistrict();
        stationBaseInfo.countyCode = selectedAddress.getDistrictCode();
        stationBaseInfo.street = selectedAddress.getStreet();
        stationBaseInfo.streetCode = selectedAddress.getStreetCode();
        stationBaseInfo.town = selectedAddress.getTown();
        stationBaseInfo.townCode = selectedAddress.getTownCode();
        stationBaseInfo.address = selectedAddress.address;
    }
}
