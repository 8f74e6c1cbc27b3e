/*
 * Reads the request, the subtitle and the mode from the launching Intent, then fetches brand or
 * daily statistics through the model. It labels each row and pushes the list, the empty state and
 * the subtitle to the view. On a row tap it combines the row with the stored request into a
 * StatisticsWarehouseBean and opens StatisticsDataActivity for that slice. loadIntentData must run
 * before onItemClick, because it sets both request and dataType.
 */
package com.sf.business.module.statistics;

import android.content.Intent;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.StatisticsWarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsByExpress;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.dispatch.statisticsData.StatisticsDataActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.shared.CollectionUtils;

public class ExpressBrandStatisticsPresenterImpl extends ExpressBrandStatisticsPresenter {

    /**
     0: 按品牌统计
     1: 按日期统计
     */
    private int dataType;
    /**
     * Kept from loadIntentData for the life of the screen, so row taps reuse its time range, brand
     * and warehouse flags.
     */
    private WarehouseStatisticsByExpress.Request request;
    /**
     * Prefix text for this screen's count line and for the detail screen's count line.
     */
    private String subtitle;


    @Override
    void loadIntentData(Intent intent) {
        request = (WarehouseStatisticsByExpress.Request) intent.getSerializableExtra("intoData");
        subtitle = intent.getStringExtra("intoData2");
        // A missing extra yields 0, the brand mode, and any value other than 1 also takes the
        // brand path.
        dataType = intent.getIntExtra("intoType", 0);
        if (dataType == 1) {
            loadWarehouseStatistics();
        }
        else {
            loadExpressStatistics();
        }
    }

    private void loadExpressStatistics() {
        getView().showLoading("加载数据...");
        getModel().requestStatistics(request, new ExecuteObserver<WarehouseStatisticsByExpress>() {
            @Override
            protected void onSuccess(WarehouseStatisticsByExpress data) throws Exception {
                getView().dismissLoading();
                // On an empty or missing list, showStatistics is skipped and only the empty view
                // is shown. The subtitle still gets the total.
                if (!CollectionUtils.isEmptyCollection(data.dataList)) {

                    for (WarehouseStatisticsByExpress.Entity entity : data.dataList) {
                        // In brand mode countItem holds a brand code. The display text is the
                        // brand's name, or the raw code when the lookup finds nothing.
                        ExpressInfoBean expressInfo = ExpressDataManager.getDefault().findExpressByCode(entity.countItem);
                        entity.itemContent = expressInfo != null ? expressInfo.name : entity.countItem;
                    }


                    getView().showStatistics(data.dataList);
                    getView().setEmptyVisible(false);

                }
                else {
                    getView().setEmptyVisible(true);
                }
                // The subtitle and the amount are joined by one space, so a subtitle "In" with
                // amount 30 reads "In 30".
                getView().showSubtitle(subtitle + " " + data.amount);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                // A failure leaves the list and the empty view as they were and only reports the
                // message.
                getView().dismissLoading();
                getView().showToastMessage(errorMsg);
            }
        });
    }

    private void loadWarehouseStatistics() {
        getView().showLoading("加载数据...");
        getModel().requestStatisticsByDay(request, new ExecuteObserver<WarehouseStatisticsByExpress>() {
            @Override
            protected void onSuccess(WarehouseStatisticsByExpress data) throws Exception {
                getView().dismissLoading();
                if (!CollectionUtils.isEmptyCollection(data.dataList)) {
                    for (WarehouseStatisticsByExpress.Entity entity : data.dataList) {
                        // In date mode countItem is the day text itself. It is shown unchanged and
                        // parsed later by onItemClick.
                        entity.itemContent = entity.countItem;
                    }

                    getView().showStatistics(data.dataList);
                    getView().setEmptyVisible(false);

                }
                else {
                    getView().setEmptyVisible(true);
                }
                getView().showSubtitle(subtitle + " " + data.amount);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMsg);
            }
        });
    }

    @Override
    void onItemClick(int position, WarehouseStatisticsByExpress.Entity entity) {
        StatisticsWarehouseBean bundle = new StatisticsWarehouseBean();
        //拼接标题
        String title = entity.itemContent;
        // In brand mode the detail keeps the request's whole time range and narrows it to the
        // tapped brand. The title stays the brand's display name.
        if (dataType == 0) {
            bundle.startTime = request.startTime;
            bundle.endTime = request.endTime;
            bundle.expressBrandCode = entity.countItem;
        }
        else {
            // In date mode the row text is parsed with yyyy-MM-dd, and the detail spans that one
            // day from start to end. title and itemContent are the same string at this point, so
            // both bounds come from one date.
            bundle.startTime = DateUtils.startOfDayMillis(DateUtils.parseDate(title, "yyyy-MM-dd"), 0);
            bundle.endTime = DateUtils.endOfDayMillis(DateUtils.parseDate(entity.itemContent, "yyyy-MM-dd"), 0);
            bundle.expressBrandCode = request.expressBrandCode;
            // The title switches from the date to the filtered brand's name, or to the all-brands
            // label when the request has no brand.
            if (bundle.expressBrandCode != null) {
                ExpressInfoBean expressInfo = ExpressDataManager.getDefault().findExpressByCode(request.expressBrandCode);
                title = expressInfo != null ? expressInfo.name : request.expressBrandCode;
            }
            else title = "全部品牌";
        }
        // The flags are checked in order and the first true one wins. A null flag counts as false,
        // and if no flag is true, warehouseState stays unset.
        if (request.countInWarehouse != null && request.countInWarehouse) {
            bundle.warehouseState = "in_warehouse";
        }
        else if (request.countOutWarehouse != null && request.countOutWarehouse) {
            bundle.warehouseState = "normal_out_warehouse";
        }
        else if (request.countReturnWarehouse != null && request.countReturnWarehouse) {
            bundle.warehouseState = "return_out_warehouse";
        }
        Intent intent = new Intent(getView().getViewContext(), StatisticsDataActivity.class);
        intent.putExtra("intoType", dataType);
        intent.putExtra("intoData", bundle);
        intent.putExtra("title", title);
        // The row's own count replaces the total: subtitle "In" with countValue 12 gives "In 12".
        intent.putExtra("intoData2", subtitle + " " + entity.countValue);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);

    }

    @Override
    protected ExpressBrandStatisticsModel initModel() {
        return new ExpressBrandStatisticsModel();
    }
}
