/*
 * Fetches the station status and the business-opening check from the station API, and turns any
 * unsuccessful reply into an ExecuteException so that observers get it on their failure path. A
 * successful status request stores the bean in statusInfo, which the presenter reads afterwards.
 */
package com.sf.business.module.home.personal.personalInformation.station.statusinfo;

import com.sf.api.bean.euc.StationStatusInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class StationStatusModel extends TaskExecutor {

    /**
     * Stays null until a status request succeeds; a later failed request leaves the previous value
     * in place.
     */
    public StationStatusInfoBean statusInfo;

    public void requestStatusInfo(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getStationApi().getStationStatus().map(bean -> {
            // Success needs code "200" and non-null data; the true that is emitted only signals
            // that statusInfo has been set.
            if ("200".equals(bean.code) && bean.data != null) {
                statusInfo = bean.data;
            } else {
                throw new ExecuteException(bean.code, bean.msg);
            }
            return true;
        }), observer);
    }

    public StationStatusInfoBean getStatusInfo() {
        return statusInfo;
    }

    /**
     * 查询是否已开通业务
     */
    public void requestOpenBusiness(ExecuteObserver<Boolean> observer) {
        // Emits the server's data flag as the result; a reply without success becomes an error
        // with code 0 and the server message.
        execute(ApiManager.getInstance().getStationApi().isBuyOpeningGiftBag().map(result -> {
            if (result.success) {
                return result.data;
            } else {
                throw new ExecuteException(0, result.msg);
            }
        }), observer);
    }
}
