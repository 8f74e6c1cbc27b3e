/*
 * Fetches the child areas of a parent from the system API and keeps the latest successful result
 * in one list, which the presenter reads from its success callback.
 */
package com.sf.business.module.home.personal.personalInformation.station.address;

import android.text.TextUtils;

import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressModel extends TaskExecutor {

    private List<AddressAreaBean> areaList = new ArrayList<>();

    /**
     * Only parentId and level reach the request; param2 and param3 are not used. Any result code
     * other than "200" becomes an ExecuteException (-10001, server message) on the observer's
     * failure path.
     */
    public void queryAreas(Long parentId, Integer level, Long param2, String param3, ExecuteObserver<Boolean> observer){
        execute(
                ApiManager.getInstance().getSystemApi().queryAddressAreas(parentId, level)
                        .map(baseResultBean -> {
                            if (!TextUtils.equals(baseResultBean.code, "200")) {
                                throw new ExecuteException(-10001, baseResultBean.msg);
                            } else {
                                CollectionUtils.replaceList(areaList, (List) baseResultBean.data);
                                return true;
                            }
                        }),
                observer
        );
    }

    /**
     * Returns the field itself, so it holds whatever the most recent successful query stored.
     */
    public List<AddressAreaBean> getAreaList(){
        return areaList;
    }
}
