/*
 * Sends an employee code to the station API's bind call and turns the reply into a boolean for the
 * observer. A successful reply yields true. Any other reply is thrown as an ExecuteException with
 * code 0 and the server message, so it reaches the observer's failure path.
 */
package com.sf.business.module.home.personal.personalInformation.verified.bindid;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.euc.UserInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.Observable;

public class BindSFIdModel extends TaskExecutor {

    public void bindEmployeeCode(String employeeCode, ExecuteObserver<Boolean> observer) {
        UserInfoBean.BindId bindId = new UserInfoBean.BindId();
        bindId.employeeCode = employeeCode;
        Observable<BaseResultBean<Object>> ho = ApiManager.getInstance().getStationApi().bindUserId(bindId);
        execute(ho.map(o -> {
            if (o.success) {
                return true;
            } else {
                throw new ExecuteException(0, o.msg);
            }
        }), observer);

    }
}
