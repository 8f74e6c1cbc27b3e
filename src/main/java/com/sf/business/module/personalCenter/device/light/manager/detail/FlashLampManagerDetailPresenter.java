/*
 * Works in two roles chosen by statisticsType. With no type, it loads the header counts and passes
 * retention totals to the view. Once setStatisticsType gives it a type, it loads that category's
 * paged list and runs batch lamp operations. Presenters exchange RxBus KeyValueBox events in
 * onRxEvent, where statisticsType decides which ones react. searchValue and inWarehouseDays
 * persist across loads, so paging, refreshes and batch operations keep the last search and
 * retention filter.
 */
package com.sf.business.module.personalCenter.device.light.manager.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.estation.FlashLampManagerEntity;
import com.sf.business.module.data.FlashLampTurnInfoEntity;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.KeyValueBox;
import app.shared.Logger;
import app.shared.RxBus;

import java.util.List;

public class FlashLampManagerDetailPresenter extends FlashLampManagerDetailBasePresenter {

    /**
     * Empty in the summary role. Otherwise it holds the category string, which is also sent as
     * batchType.
     */
    private String statisticsType;
    /**
     * The last text from a SEARCH_FLASH_LAMP_CODE event. An empty string there clears the search
     * for later loads.
     */
    private String searchValue;
    /**
     * Retention day values from the filter dialog. It is null until a RETENTION_FILTER event
     * arrives and is sent with every list load.
     */
    private List<Integer> inWarehouseDays;


    @Override
    void loadData() {
        loadStatistics();
    }

    private void loadStatistics() {
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));
        getModel().loadStatistics(new ExecuteObserver<FlashLampManagerEntity>() {
            @Override
            protected void onSuccess(FlashLampManagerEntity data) throws Exception {
                getView().dismissLoading();
                getView().showCounts(data);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }


    @Override
    public void registerEventBus() {
        registerRxBus();
    }

    @Override
    public void loadNextPage() {
        // The page is advanced before the request and stepped back in onFail, so a failed page is
        // tried again on the next call.
        getModel().pageNumber++;
        // An empty argument makes loadLightBarList fall back to the stored searchValue.
        loadLightBarList(getModel().pageNumber, "");
    }

    @Override
    public void refresh(){
        getModel().pageNumber = 1;
        loadLightBarList(getModel().pageNumber, "");
    }

    @Override
    public void setStatisticsType(String statisticsType) {
        this.statisticsType = statisticsType;
        // Setting a type also subscribes, so a typed presenter receives bus events from this point
        // on.
        registerEventBus();
    }


    @Override
    public void batchOperate(String operateType, boolean forceOpen) {
        TerminalEquipmentEntity.BatchOperateBody body = new TerminalEquipmentEntity.BatchOperateBody();
        body.operateType = operateType;
        body.batchType = statisticsType;
        // Day filters are sent only for the retention category, and searchValue only when it is
        // non-empty.
        if ("retention".equals(body.batchType)) {
            body.inWarehouseDays = inWarehouseDays;
        }
        if (!TextUtils.isEmpty(searchValue)) {
            body.searchValue = searchValue;
        }
        body.forceOpen = forceOpen;
        // flashing is false for the linked and unlinked categories and true for all others,
        // including a null type.
        body.flashing = !"linked".equals(statisticsType) && !"unlinked".equals(statisticsType);
        getView().showLoading("加载中");
        FlashLampManager.flashLampOnOffWithBatch(body, new ExecuteObserver<FlashLampTurnInfoEntity>() {
            @Override
            protected void onSuccess(FlashLampTurnInfoEntity data) throws Exception {
                getView().dismissLoading();
                // A success callback with null data is still reported as a failed operation.
                getView().showToastMessage(data != null ? "操作成功" : "操作失败");
                getView().onBatchOperateResult(data, "", body.operateType);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                // Code -100001 asks the user to confirm. The body is passed along as the dialog
                // extra so onDialogCancel can send it again with forceOpen set.
                if (code == -100001) {
                    getView().showPromptDialog(getView().getViewContext().getString(R.string.string_warm_reminder), getView().getViewContext().getString(R.string.turn_error_tip), getView().getViewContext().getString(R.string.view_component_button_cancel), R.color.color_F63C36, getView().getViewContext().getString(R.string.string_verify), R.color.color_1E1E1F_25, "", body);
                } else {
                    getView().showToastMessage(message);
                }
            }
        });
    }

    @Override
    protected FlashLampManagerDetailModel initModel() {
        return new FlashLampManagerDetailModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked, so any returned Intent with an "intoData"
        // extra fills the search box.
        if (data == null) {
            Logger.error("FlashLampManagerDetailPresenter", "data is null");
            return;
        }
        Bundle extras = data.getExtras();
        if (extras == null) {
            Logger.error("FlashLampManagerDetailPresenter", "bundle is null");
            return;
        }
        if (extras.containsKey("intoData")) {
            String sn = extras.getString("intoData");
            Logger.info("FlashLampManagerDetailPresenter", "scan device sn = " + sn);
            getView().setSearchText(sn);
        }
    }

    @Override
    public void onDialogCancel(String action, Object extra) {
        super.onDialogCancel(action, extra);
        // extra must be a BatchOperateBody, or the cast throws. The same operateType is sent again
        // with forceOpen true.
        batchOperate(((TerminalEquipmentEntity.BatchOperateBody) extra).operateType, true);
    }

    /**
     * 监听发送过来的操作结果，执行后续的操作
     *
     * @param event
     */
    @Override
    protected void onRxEvent(KeyValueBox event) {
        super.onRxEvent(event);
        switch (event.key) {
            case "RETENTION_FILTER":
                // Only the retention list applies day filters. Other presenters log the event and
                // ignore it.
                if (!"retention".equals(statisticsType)) {
                    Logger.info("FlashLampManagerDetailPresenter", "mStatisticsType " + statisticsType);
                    return;
                }
                setInWarehouseDays((List<Integer>) event.value);
                refresh();
                break;
            case "UPDATE_RETENTION_COUNT":
                // Only the summary role, which has no type, shows the total. value must be an
                // Integer, or the cast throws.
                if (!TextUtils.isEmpty(statisticsType)) return;
                getView().updateRetentionSummary((int) event.value);
                break;
            case "SEARCH_FLASH_LAMP_CODE":
                // Each typed presenter stores the text and reloads page 1 with it, so an empty
                // text clears the previous search.
                if (TextUtils.isEmpty(statisticsType)) return;
                searchValue = (String) event.value;
                int tabIndex = (int) event.extra;
                getModel().pageNumber = 1;
                loadLightBarList(getModel().pageNumber, searchValue);
                break;
            case "DISPATCH_DETAIL_ACTIVITY_REQUEST_CODE":
                Logger.info("FlashLampManagerDetailPresenter", String.format("statisticsType =%s,DISPATCH_DETAIL_ACTIVITY_ACTION", statisticsType));
                // The summary role reloads the counts. List roles reload page 1 and keep their
                // search.
                if (TextUtils.isEmpty(statisticsType)) {
                    loadStatistics();
                    return;
                }
                getModel().pageNumber = 1;
                loadLightBarList(getModel().pageNumber, searchValue);
                break;
        }
    }

    /**
     * 灯条列表
     *
     * @param pageNumber  页码
     * @param searchValue 搜索内容
     */
    public void loadLightBarList(int pageNumber, String searchValue) {
        TerminalEquipmentEntity.FlashLampManagerBody flashLampManagerBody = new TerminalEquipmentEntity.FlashLampManagerBody();
        flashLampManagerBody.statisticsType = statisticsType;
        // The argument takes priority over the stored value. For example, argument "" with stored
        // "123" sends "123", argument "456" sends "456", and both empty leaves searchValue unset.
        if (!TextUtils.isEmpty(searchValue) || !TextUtils.isEmpty(this.searchValue)) {
            flashLampManagerBody.searchValue = TextUtils.isEmpty(searchValue) ? this.searchValue : searchValue;
        }
        flashLampManagerBody.inWarehouseDays = this.inWarehouseDays;
        flashLampManagerBody.pageNumber = pageNumber;
        // Fixed at 50, and the model divides the total by this value to get the page count.
        flashLampManagerBody.pageSize = 50;
        getModel().loadLightBarList(flashLampManagerBody, new ExecuteObserver<List<TerminalEquipmentEntity.LightBarManageEntity>>() {
            @Override
            protected void onSuccess(List<TerminalEquipmentEntity.LightBarManageEntity> data) throws Exception {
                // A first page that is also the last page goes to finishRefreshing, even when it
                // holds items; the list is still delivered below.
                if (getModel().pageNumber == 1 && !getModel().isHasMoreData()) {
                    getView().finishRefreshing();
                } else {
                    getView().onHasMoreData(getModel().isHasMoreData());
                }
                if ("retention".equals(statisticsType)) {
                    // Feeds the summary role, which passes the total to updateRetentionSummary.
                    RxBus.getInstance().publish(new KeyValueBox("UPDATE_RETENTION_COUNT", getModel().getTotalCount()));
                }
                // Always the full accumulated list, not just the page that was loaded.
                getView().showLightBarList(getModel().getLightBarList());
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                // For example, if loadNextPage moved from 2 to 3 and page 3 failed, pageNumber
                // goes back to 2 and the next call requests page 3 again. Page 1 is never lowered.
                if (getModel().pageNumber > 1) {
                    getModel().pageNumber--;
                }
                getView().showToastMessage(message);
            }
        });
    }



    public void setInWarehouseDays(List<Integer> inWarehouseDays) {
        this.inWarehouseDays = inWarehouseDays;
    }

}
