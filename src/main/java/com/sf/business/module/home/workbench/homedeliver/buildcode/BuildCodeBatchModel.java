/*
 * Wraps three station API calls for batch editing of customer address codes and keeps the results
 * as state that the presenter reads back: a seven-day count and a list of records built up across
 * pages. Each call is handed to the inherited execute with the caller's observer. Any response
 * whose code is not "200" becomes an ExecuteException carrying the server message.
 */
package com.sf.business.module.home.workbench.homedeliver.buildcode;

import com.sf.api.bean.estation.BuildCodeBatchBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BuildCodeBatchModel extends TaskExecutor {

    /**
     * Stays 0 until a successful count response with non-null data arrives; a response with null
     * data leaves the previous value in place.
     */
    private int lastSevenDayCount;
    /**
     * One list instance for the model's lifetime: loads append to it and page 1 clears it, so the
     * reference returned by getBuildCodeList stays valid.
     */
    private List<BuildCodeBatchBean> buildCodeList = new Vector<>();

    public int getLastSevenDayCount() {
        return lastSevenDayCount;
    }

    public List<BuildCodeBatchBean> getBuildCodeList() {
        return buildCodeList;
    }

    public void updateBuildCode(BuildCodeBatchBean bean, ExecuteObserver<Boolean> observer) {
        // Copies only the six community and customer fields the update body has; other bean
        // fields, such as the mobile number, are not sent.
        BuildCodeBatchBean.BuildCodeUpdateBody body = new BuildCodeBatchBean.BuildCodeUpdateBody();
        body.communityName = bean.communityName;
        body.customerName = bean.customerName;
        body.customerId = bean.customerId;
        body.communityBuildingNumber = bean.communityBuildingNumber;
        body.communityHouseNumber = bean.communityHouseNumber;
        body.communityUnitNumber = bean.communityUnitNumber;
        execute(ApiManager.getInstance().getStationApi().updateBuildCodeBatch(body).map(response -> {
            if ("200".equals(response.code)) {
                return true;
            }
            throw new ExecuteException(-10001, response.msg);
        }), observer);
    }

    public void loadLastSevenDayCount(ExecuteObserver<Boolean> observer) {
        BuildCodeBatchBean.Body body = new BuildCodeBatchBean.Body();
        execute(ApiManager.getInstance().getStationApi().getBuildCodeBatchCount(body).map(response -> {
            if ("200".equals(response.code)) {
                if (response.data != null) {
                    lastSevenDayCount = response.data.lastSevenDayHomeDeliveryCount;
                }
                return true;
            }
            throw new ExecuteException(-10001, response.msg);
        }), observer);
    }

    public void loadBuildCodeList(int page, ExecuteObserver<List<BuildCodeBatchBean>> observer) {
        BuildCodeBatchBean.Body body = new BuildCodeBatchBean.Body();
        body.pageNumber = page;
        body.pageSize = getPageSize();
        execute(ApiManager.getInstance().getStationApi().queryBuildCodeBatches(body).map(response -> {
            if ("200".equals(response.code)) {
                // The clear happens only after a successful page-1 response, so a failed refresh
                // leaves the previous rows intact.
                if (page == 1) {
                    buildCodeList.clear();
                }
                if (!CollectionUtils.isEmptyCollection(response.data)) {
                    buildCodeList.addAll(response.data);
                    return response.data;
                }
            } else {
                throw new ExecuteException(-10001, response.msg);
            }
            // Reached for a successful response with null or empty data; the observer gets an
            // empty list, which the presenter reads as a short page.
            return new ArrayList<>();
        }), observer);
    }

    public int getPageSize() {
        return 20;
    }
}
