/*
 * Supplies the time checks and default times for the business-hours pickers, plus the request that
 * saves station times. Checks compare only the hour and minute from the Date getters, ignoring the
 * date.
 */
package com.sf.business.module.home.personal.personalInformation.station.businessTime;

import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.Calendar;
import java.util.Date;

public class BusinessTimeModel extends TaskExecutor {

    public boolean isValidOpenTime(Date openTime){
        // True only for times strictly after 10:00: 10:00 gives false, 10:01 gives true and 9:59
        // gives false.
        return openTime.getHours() > 10 || (openTime.getHours() == 10 && openTime.getMinutes() > 0);
    }

    public boolean isValidCloseTime(Date closeTime){
        // True for any hour from 0 to 17, with minutes ignored: 17:59 gives true and 18:00 gives
        // false.
        return closeTime.getHours() < 18;
    }

    public Calendar getDefaultOpenTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Keeps today's date and sets 10:00:00. Milliseconds are cleared separately because this
        // set call leaves them as they were.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 10, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public Calendar getDefaultCloseTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 18, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The success flag decides the outcome; a failure becomes ExecuteException code 0 with the
     * server message, delivered to the observer's onFail.
     */
    public void updateStationTime(StationInfoBean.Body body, ExecuteObserver<Boolean> observer){
        execute(
                ApiManager.getInstance().getStationApi().updateStationBase(body)
                        .map(baseResultBean -> {
                            if (baseResultBean.success) {
                                return true;
                            } else {
                                throw new ExecuteException(0, baseResultBean.msg);
                            }
                        }),
                observer
        );
    }
}
