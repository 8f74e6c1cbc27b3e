/*
 * Drives one statistics page. handleArguments reads the brand, selected time and type, and sets
 * the query window from that time to the end of its day. It then shows the model's list and asks
 * the view to auto-refresh. refresh loads page 1 with a reset and reloads the summary; loadMore
 * asks for the cached page number plus one. Each page result goes into a DataCacheEntity taken
 * from the model cache and is copied into the model's warehouse list, which the adapter shows;
 * updateState then ends loading and sets the empty and footer state.
 */
package com.sf.business.module.dispatch.statisticsData.detail.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.sf.api.bean.estation.BusinessExpListBean;
import com.sf.api.bean.scrowWarehouse.StatisticsWarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsByExpress;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.util2.DateUtils;

import java.util.List;

public class StatisticsFragmentPresenterImpl extends StatisticsFragmentPresenter {

    /**
     * Public and static, so a change here sets the starting type of every instance made after it;
     * handleArguments replaces it when arguments exist.
     */
    public static int defaultType = 0;

    private BusinessExpListBean expListBean;
    private long selectedTime;

    private long startTime;
    private long endTime;
    private int type = StatisticsFragmentPresenterImpl.defaultType;

    /**
     * 查询数据
     *
     * @param pageNumber
     * @param entity
     */
    private void loadPage(int pageNumber, DataCacheEntity<WarehouseBean> entity, boolean isResetList) {
        StatisticsWarehouseBean requestBean = new StatisticsWarehouseBean();
        // Same type-to-state mapping as getWarehouseState; a type outside 0 to 2 leaves
        // warehouseState unset.
        if (type == 0) {
            requestBean.warehouseState = "in_warehouse";
        } else if (type == 1) {
            requestBean.warehouseState = "normal_out_warehouse";
        } else if (type == 2) {
            requestBean.warehouseState = "return_out_warehouse";
        }

        //指定查询当天起始结束时间
        if (expListBean != null) {
            requestBean.expressBrandCode = expListBean.expressBrandCode;
        }
        requestBean.startTime = startTime;
        requestBean.endTime = endTime;

        requestBean.pageNumber = pageNumber;
        // The page size of 20 is also passed to addList below, so the two values must stay equal.
        requestBean.pageSize = 20;

        getModel().queryWarehouseList(requestBean, new ExecuteObserver<List<WarehouseBean>>(entity) {
            @Override
            protected void onSuccess(List<WarehouseBean> data) throws Exception {
                DataCacheEntity entity = (DataCacheEntity) getData();

                // The reset happens only when the response arrives, so old rows stay visible until
                // the new first page replaces them.
                if (isResetList) {
                    entity.onReset();
                    getModel().clearWarehouseList();
                }

                entity.addList(pageNumber, data, 20);

                // An empty result does not replace the model list; after a reset that list was
                // already cleared, so the list shows nothing.
                if (!entity.isEmpty) {
                    CollectionUtils.replaceList(getModel().getWarehouseList(), entity.mData);
                }

                updateState(entity);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                // A failure ends the spinner but leaves the empty and footer state as they were.
                getView().showToastMessage(errorMsg);
                getView().finishLoading();
            }
        });
    }

    private void loadSummary() {
        // expListBean must be set here, because its brand code is read directly.
        getModel().queryStatistics(type, expListBean.expressBrandCode, startTime, endTime, new ExecuteObserver<WarehouseStatisticsByExpress>() {
            @Override
            protected void onSuccess(WarehouseStatisticsByExpress data) throws Exception {
                // Passes selectedTime for the date label; it has the same value as startTime.
                getView().showSummary(data, selectedTime, type);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().showToastMessage(errorMsg);
            }
        });
    }

    private void updateState(DataCacheEntity<WarehouseBean> entity) {
        getView().finishLoading();
        getView().updateEmptyState(entity.isEmpty, entity.isLoadAll);
        getView().refreshAdapter();
    }


    /**
     * 出入库相关状态值
     *
     * @return
     */
    @Override
    String getWarehouseState() {
        //默认查询入库
        String state = "in_warehouse";
        switch (type) {
            case 0:
                state = "in_warehouse";
                break;

            case 1:
                state = "normal_out_warehouse";
                break;

            case 2:
                state = "return_out_warehouse";
                break;

            default:
                break;
        }
        return state;
    }

    @Override
    void handleArguments(Bundle bundle) {
        if (bundle != null) {
            expListBean = (BusinessExpListBean) bundle.getSerializable("intoData");
            selectedTime = bundle.getLong("intoData2");

            startTime = selectedTime;
            // The window starts at the selected time as given, not at the start of its day; for
            // example, a time at 09:30 queries from 09:30 to the end of that day.
            endTime = DateUtils.endOfDayMillis(DateUtils.toDate(selectedTime, "yyyy-MM-dd HH:mm:ss"), 0);
            type = bundle.getInt("intoType");
        }

        // Shown before any load, so the adapter binds to the model's list object, which later
        // loads refill in place.
        getView().showList(getModel().getWarehouseList());

        registerRxBus();

        // Loads the express list only when the manager reports it is not loaded yet.
        if (!ExpressDataManager.getDefault().isLoad()) {
            ensureExpressListLoaded(null);
        }
        // autoRefresh fires the fragment's onRefresh listener, so the first load goes through
        // refresh and also loads the summary.
        getView().startRefreshing();
    }

    @Override
    void loadMore() {
        DataCacheEntity entity = getModel().getEntityCache(getEntityKey());
        // Asks for the next page from the cached page number; for example, after page 2 it
        // requests page 3.
        loadPage(entity.pageNum + 1, entity, false);
    }

    @Override
    void refresh() {
        DataCacheEntity entity = getModel().getEntityCache(getEntityKey());
        loadPage(1, entity, true);

        //刷新统计数量
        loadSummary();
    }

    private String getEntityKey() {
        // The key is the same for every type; each presenter creates its own model in initModel.
        return "未通知";
    }

    @Override
    protected StatisticsFragmentModel initModel() {
        return new StatisticsFragmentModel();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 110 with a string "intoData" extra opens the dispatch order
        // search with that value; all other results go only to super.
        if (requestCode == 110) {
            if (data != null) {
                if (data.hasExtra("intoData")) {
                    String value = data.getStringExtra("intoData");
                    Intent intent = new Intent(getView().getViewContext(), DispatchOrderSearchActivity.class);
                    intent.putExtra("intoData", value);
                    getView().intoActivity(intent);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    protected void onOperationFinished(String operateName, Object data) {
        // After these operations, the list and the summary are reloaded through startRefreshing.
        switch (operateName) {
            // Other operation names are ignored.
            case "出库":
            case "批量通知":
            case "发送短信":
                getView().startRefreshing();
                break;

        }
    }
}
