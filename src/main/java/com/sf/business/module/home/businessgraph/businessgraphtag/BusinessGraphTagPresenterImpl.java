/*
 * Loads paged graph rows and totals for one page type through BusinessGraphModel and pushes the
 * results back to the view. initData must run first: it records intoType, binds the model's list
 * to the view, builds the default filter and triggers the first refresh. The fragment's setters
 * then edit queryParams, and every refresh or load more sends the current filter, so changes apply
 * on the next load.
 */
package com.sf.business.module.home.businessgraph.businessgraphtag;

import android.os.Bundle;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.api.bean.scrowWarehouse.StatisticsTotalBean;
import com.sf.api.bean.scrowWarehouse.WarehouseGraphBean;
import com.sf.business.module.home.businessgraph.BusinessGraphModel;
import com.sf.business.utils.dialog.StatisticsSearchDialog;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.util2.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * P：业务图形二级页面具体实现
 */
public class BusinessGraphTagPresenterImpl extends BusinessGraphTagPresenter {

    /**
     * 列表分页
     */
    private int pageNo;
    /**
     * 页面类型（intoType）
     */
    private int intoType;

    /**
     * 查询条件
     */
    private StatisticsSearchDialog.SearchFilter queryParams;

    @Override
    protected BusinessGraphModel initModel() {
        return new BusinessGraphModel();
    }

    @Override
    void initData(Bundle bundle) {
        // A missing bundle or key leaves intoType 0, which setTabType rejects. The steps below run
        // in order: setTabType precedes setGraphData because the adapter reads viewType, and
        // initQueryParams precedes refreshList because the refresh sends queryParams.
        if (bundle != null) {
            this.intoType = bundle.getInt("intoType");
        }
        //设置标题
        getView().setTabType(intoType);
        //设置列表展示
        getView().setGraphData(getModel().getGraphList());
        //初始化默认查询条件
        initQueryParams();
        //默认进入刷新一次
        getView().refreshList();
    }

    @Override
    void loadMore() {
        // pageNo changes only after a successful load, so a failed load more retries the same
        // page.
        loadGraphPage(this.pageNo + 1, false, intoType);
    }

    @Override
    void refresh() {
        loadGraphPage(1, true, intoType);
        loadStatistics();
    }

    @Override
    void setDateRange(Long startTime, Long endTime) {
        // Requires initQueryParams to have run; before that, queryParams is null.
        queryParams.startTime = startTime;
        queryParams.endTime = endTime;
        if (intoType == 3) {
            //类型3：设置日期后即刷新列表
            getView().refreshList();
        }
    }

    @Override
    void setEmployee(EmployeeInfoBean employee) {
        queryParams.timestamp = employee.employeeId;
    }

    @Override
    void setExpress(ExpressInfoBean infoBean) {
        // Stored only; the code is sent with the next load.
        queryParams.expressCode = infoBean.code;
    }

    /**
     * 初始化默认查询条件：截止当天，向前30天
     */
    //-----------------------------------------------------------------------------
    private void initQueryParams() {
        // Runs only once. Going back 30 days gives 31 calendar days, from the start of the day 30
        // days ago to the end of today, and the view's labels and customDate are seeded with that
        // range.
        if (queryParams == null) {
            queryParams = new StatisticsSearchDialog.SearchFilter();
            queryParams.startTime = DateUtils.startOfDayMillis(new Date(), -30);
            queryParams.endTime = DateUtils.endOfDayMillis(new Date(), 0);
            getView().updateDateScope(queryParams.startTime, queryParams.endTime);
            getView().initCustomDate(queryParams.startTime, queryParams.endTime);
        }
    }

    /**
     * 查询列表数据
     */
    //-----------------------------------------------------------------------------
    private void loadGraphPage(int loadPage, boolean needClear, int intoType) {
        // Pages hold 20 rows.
        getModel().queryGraph(loadPage, 20, intoType, queryParams, new ExecuteObserver<List<WarehouseGraphBean>>() {
            @Override
            protected void onSuccess(List<WarehouseGraphBean> result) throws Exception {

                List<WarehouseGraphBean> graphList = getModel().getGraphList();
                // The clear happens only once the reply arrives, so old rows stay on screen while
                // a refresh is in flight.
                if (needClear) {
                    graphList.clear();
                }

                // A non-empty first page gets a header item (itemType 101, questType set to
                // intoType) inserted at index 0 of result before the rows are appended.
                if (loadPage == 1 && !CollectionUtils.isEmptyCollection(result)) {
                    WarehouseGraphBean bean = new WarehouseGraphBean();
                    bean.itemType = 101;
                    bean.questType = intoType;
                    result.add(0, bean);
                }

                if (!CollectionUtils.isEmptyCollection(result)) {
                    graphList.addAll(result);
                }

                pageNo = loadPage;

                //处理加载完毕结果
                getView().stopRefreshing();

                // A page shorter than 20 rows counts as the last one.
                getView().setListState(CollectionUtils.isEmptyCollection(graphList), result.size() < 20);

                getView().notifyAdapterChanged();
            }


            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                // On failure the list and pageNo stay as they were.
                getView().showToast(errorMsg);
                //处理加载失败结果
                getView().stopRefreshing();
            }
        });
    }

    /**
     * 查询统一统计
     */
    //-----------------------------------------------------------------------------
    private void loadStatistics() {
        // Failures are ignored, so the previous totals stay; the shown date scope uses queryParams
        // as they stand when the reply arrives.
        getModel().queryTotal(20, intoType, queryParams, new ExecuteObserver<StatisticsTotalBean>() {
            @Override
            protected void onSuccess(StatisticsTotalBean statisticsTotalBean) throws Exception {
                //设置统计数据
                getView().showStatistics(statisticsTotalBean,queryParams.startTime, queryParams.endTime);
            }


            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
            }
        });
    }


}
