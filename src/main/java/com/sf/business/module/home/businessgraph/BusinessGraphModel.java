/*
 * Fetches and shapes data for the business graph screens through the app's API clients, running
 * each request through the inherited execute with the caller's observer. It keeps the employee
 * list and a lazily built express brand list, and each list starts with a selected "all" entry.
 * queryGraph and queryTotal turn a SearchFilter into a request and clear its brand and courier
 * fields according to questType. Any response code other than "200" becomes an ExecuteException.
 */
package com.sf.business.module.home.businessgraph;

import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.api.bean.scrowWarehouse.StatisticsTotalBean;
import com.sf.api.bean.scrowWarehouse.WarehouseGraphBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.utils.dialog.StatisticsSearchDialog;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;
import app.user.session.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BusinessGraphModel extends TaskExecutor {
    /**
     * Returned directly, so callers share and can change this same instance.
     */
    private List<WarehouseGraphBean> graphList = new Vector<>();
    /**
     * loadEmployees hands this same instance to replaceList and then inserts into it, so a
     * reference taken from getEmployees sees each reload.
     */
    private List<EmployeeInfoBean> employees = new ArrayList<>();
    private List<ExpressInfoBean> expressBrands;


    public List<WarehouseGraphBean> getGraphList() {
        return graphList;
    }

    public List<EmployeeInfoBean> getEmployees() {
        return employees;
    }

    /**
     * Built once, on the first call, from ExpressDataManager's data at that moment; later changes
     * to that data are not picked up. The leading "all" entry has an empty code, which queries
     * send as a null brand.
     */
    public List<ExpressInfoBean> getExpressBrands() {
        if (expressBrands == null) {
            expressBrands = new ArrayList<>();
            ExpressInfoBean allExpressInfoBean = new ExpressInfoBean();
            allExpressInfoBean.setSelected(true);
            allExpressInfoBean.name = "全部";
            allExpressInfoBean.code = "";
            allExpressInfoBean.defaultRawId = R.drawable.ic_all_express;
            expressBrands.add(allExpressInfoBean);
            expressBrands.addAll(ExpressDataManager.getDefault().getData());
        }
        return expressBrands;
    }

    public void loadEmployees(ExecuteObserver<Boolean> execObserver) {
        EmployeeInfoBean.Body body = new EmployeeInfoBean.Body();
        body.stationId = UserSession.getInstance().getStationId();
        // A failed result becomes an ExecuteException with code 0, so the observer's failure path
        // receives the server message.
        execute(ApiManager.getInstance().getStationApi().listEmployees(body).map(result -> {
            if (!result.success) {
                throw new ExecuteException(0, result.msg);
            }
            CollectionUtils.replaceList(employees, (List) result.data);
            EmployeeInfoBean allEmployee = new EmployeeInfoBean();
            allEmployee.isSelected = true;
            allEmployee.name = "全部";
            // The "all" entry goes first and starts selected.
            employees.add(0, allEmployee);
            return true;
        }), execObserver);
    }

    /**
     * questType picks the endpoint. 1 is the summary with no courier, 2 is the list with no brand,
     * and 3 is the time graph with neither, plus the range copied into statTimeInclude and
     * statTimeExclude.
     */
    public void queryGraph(int pageNumber, int pageSize, int questType, StatisticsSearchDialog.SearchFilter filter, ExecuteObserver<List<WarehouseGraphBean>> execObserver) {
        WarehouseGraphBean.Request request = new WarehouseGraphBean.Request();
        request.pageNumber = pageNumber;
        request.pageSize = pageSize;
        request.startTime = filter.startTime;
        request.endTime = filter.endTime;
        if (filter.expressCode != null && !TextUtils.isEmpty(filter.expressCode))
            request.expressBrandCode = filter.expressCode;
        else
            request.expressBrandCode = null;
        // filter.timestamp carries the courier user id; null, zero or a negative value means any
        // courier.
        if (filter.timestamp != null && filter.timestamp > 0)
            request.courierUserId = filter.timestamp;
        else
            request.courierUserId = null;

        io.reactivex.Observable ob = null;
        if (questType == 1) {
            request.courierUserId = null;
            ob = ApiManager.getInstance().getAntStatApi().getWarehouseGraphSummary(request);
        } else if (questType == 2) {
            request.expressBrandCode = null;
            ob = ApiManager.getInstance().getAntStatApi().getWarehouseGraphList(request);
        } else if (questType == 3) {
            request.courierUserId = null;
            request.expressBrandCode = null;
            request.statTimeInclude = filter.startTime;
            request.statTimeExclude = filter.endTime;
            ob = ApiManager.getInstance().getAntStatApi().getWarehouseGraph(request);
        }
        execute(ob.map((io.reactivex.functions.Function<BaseResultBean.ListResult, List>) result -> {
            // Any code other than "200" reaches onFail with code -10001.
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            } else {
                if (result.data != null && ((BaseResultBean.ListResult) result.data).list != null) {
                    for (int index = 0; index < ((BaseResultBean.ListResult) result.data).list.size(); index++) {
                        WarehouseGraphBean bean = (WarehouseGraphBean) ((BaseResultBean.ListResult) result.data).list.get(index);
                        // Each bean is stamped with the questType that fetched it. Null data or a
                        // null list yields an empty list rather than null.
                        bean.questType = questType;
                        ((BaseResultBean.ListResult) result.data).list.set(index, bean);
                    }
                    return ((BaseResultBean.ListResult) result.data).list;
                } else {
                    return new ArrayList();
                }
            }
        }), execObserver);
    }

    /**
     * Translates the filter the same way as queryGraph. questType 2 uses the plain total endpoint
     * without a brand, while 1 and every other value use the detail endpoint, and only 1 clears
     * the courier.
     */
    public void queryTotal(int type, int questType, StatisticsSearchDialog.SearchFilter filter, ExecuteObserver<StatisticsTotalBean> execObserver) {
        StatisticsTotalBean.Request request = new StatisticsTotalBean.Request();
        request.startTime = filter.startTime;
        request.endTime = filter.endTime;
        if (filter.expressCode != null && !TextUtils.isEmpty(filter.expressCode))
            request.expressBrandCode = filter.expressCode;
        else
            request.expressBrandCode = null;
        if (filter.timestamp != null && filter.timestamp > 0)
            request.courierUserId = filter.timestamp;
        else
            request.courierUserId = null;
        io.reactivex.Observable ob = null;
        if (questType == 1) {
            request.courierUserId = null;
            ob = ApiManager.getInstance().getAntStatApi().getStatisticsTotalDetail(request);
        } else if (questType == 2) {
            request.expressBrandCode = null;
            ob = ApiManager.getInstance().getAntStatApi().getStatisticsTotal(request);
        } else {
            ob = ApiManager.getInstance().getAntStatApi().getStatisticsTotalDetail(request);
        }

        execute(ob.map((io.reactivex.functions.Function<BaseResultBean, StatisticsTotalBean>) result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            } else {
                if (result.data != null) {
                    return (StatisticsTotalBean) result.data;
                } else {
                    return null;
                }
            }
        }), execObserver);
    }
}
