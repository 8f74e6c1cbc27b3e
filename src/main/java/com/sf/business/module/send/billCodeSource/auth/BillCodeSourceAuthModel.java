/*
 * Wraps the three server calls the authorization screen needs and turns each HTTP result into
 * either a value or an ExecuteException. Both go to the caller's ExecuteObserver through execute.
 * Enabling or disabling sends only the source id and the flag, and saving sends the whole bean.
 * The dictionary query fetches the brand explanation texts.
 */
package com.sf.business.module.send.billCodeSource.auth;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.List;

public class BillCodeSourceAuthModel extends TaskExecutor {


    /**
     * 设置是否启用授权
     */
    public void setAuthEnabled(String stationBillSourceId, boolean enable, final ExecuteObserver<Boolean> taskExecutor) {
        BillCodeSourceBean request = new BillCodeSourceBean();
        request.enable = enable;
        request.stationBillSourceId = stationBillSourceId;
        // Any code other than "200" fails with -10001 and the server message; success carries
        // nothing beyond true.
        execute(ApiManager.getInstance().getStationApi().changeBillSourceStatus(request).map(billCodeSourceBeanHttpResult -> {
            if (!"200".equals(billCodeSourceBeanHttpResult.code)) {
                throw new ExecuteException(-10001, billCodeSourceBeanHttpResult.msg);
            }
            return true;
        }), taskExecutor);
    }

    public void queryExpressDictTypes(ExecuteObserver<List<DictTypeBean>> executorTask) {
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("order_source_explain").map(result -> {
            // A "200" with null or empty data also counts as a failure, so the caller's success
            // path always receives a non-empty list.
            if (!"200".equals(result.code) || result.data == null || CollectionUtils.isEmptyCollection(result.data)) {
                throw new ExecuteException(-10001, result.msg);
            }
            return result.data;
        }), executorTask);
    }

    /**
     * 使用授权
     */
    public void enableAuth(BillCodeSourceBean sourceBean, final ExecuteObserver<Boolean> taskExecutor) {
        execute(ApiManager.getInstance().getStationApi().saveBillCodeSource(sourceBean).map(billCodeSourceBeanHttpResult -> {
            if ("200".equals(billCodeSourceBeanHttpResult.code)) {
                return true;
            }
            // These two server codes become the numeric codes 104109 and 104108 so the presenter
            // can pick a specific dialog; every other code that is not "200" becomes -10001.
            if ("ant-station_104_B_109".equals(billCodeSourceBeanHttpResult.code)) {
                throw new ExecuteException(104109, billCodeSourceBeanHttpResult.msg);
            }
            if ("ant-station_104_B_108".equals(billCodeSourceBeanHttpResult.code)) {
                throw new ExecuteException(104108, billCodeSourceBeanHttpResult.msg);
            }
            throw new ExecuteException(-10001, billCodeSourceBeanHttpResult.msg);
        }), taskExecutor);
    }
}
