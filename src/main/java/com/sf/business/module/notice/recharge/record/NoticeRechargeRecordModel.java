/*
 * Holds the loaded recharge records and fetches one page of them from the notice API.
 * requestRecords runs the call through execute and reports to the given observer. The presenter
 * fills the list returned by getRecords, and that same list backs the view's adapter.
 */
package com.sf.business.module.notice.recharge.record;

import com.sf.api.bean.notice.NoticeAccountDetailsRechargeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class NoticeRechargeRecordModel extends TaskExecutor {
    /**
     * A Vector, so each single add, clear or addAll is synchronized; this same instance is the
     * list the adapter shows.
     */
    private final List<NoticeAccountDetailsRechargeBean> records = new Vector<>();

    public List<NoticeAccountDetailsRechargeBean> getRecords() {
        return records;
    }

    public void requestRecords(NoticeAccountDetailsRechargeBean.RequestBody requestBody, ExecuteObserver<List<NoticeAccountDetailsRechargeBean>> observer) {
        execute(ApiManager
                .getInstance()
                .getENoticeApi()
                .getRechargeRecords(requestBody)
                // 校验返回码并取出列表
                .map(o -> {
                    // Any code other than the string "200" becomes an ExecuteException with code
                    // -10001 and the reply's msg instead of a list.
                    if (!"200".equals(o.code)) {
                        throw new ExecuteException(-10001, o.msg);
                    }
                    // A null list is replaced by an empty one, so a successful reply always yields
                    // a non-null list.
                    if(null != o.data.list){
                        return o.data.list;
                    }
                    return new ArrayList<>();
                }), observer);
    }
}
