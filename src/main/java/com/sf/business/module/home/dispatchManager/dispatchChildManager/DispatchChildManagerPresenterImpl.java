/*
 * Loads and renders outbound warehouse records for one of three statuses, keeping a separate page
 * cache per status in DispatchManagerModel. setStatus fills the query template and loadCache
 * either shows the cached page or clears the list and fetches page 1. refreshData and loadMore
 * also go through loadPage, which copies the template, adds the current filter and renders the
 * result in its callback. Batch mode starts on a "dispatch_more_operation_confirm" bus event and
 * is tracked by inOperation and operationType until clearSelection. Selection changes recount the
 * selected items into the bottom bar.
 */
package com.sf.business.module.home.dispatchManager.dispatchChildManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.CallPhoneReturnBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.business.module.home.dispatchManager.DispatchManagerModel;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.business.utils.dialog.StockSearchDialog2;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.SystemUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DispatchChildManagerPresenterImpl extends DispatchChildManagerPresenter {
    //加载状态
    private boolean loading;
    //当前加载的状态
    private String currentStatus;
    //请求参数
    private WarehouseBean.Request request = new WarehouseBean.Request();
    //筛选条件
    private StockSearchDialog2.SearchParams filterOptions;
    //当前是否在操作
    private boolean inOperation;
    //点击更多时记录类型
    private String operationType = "";

    private String getCurrentStatus() {
        return currentStatus;
    }

    @Override
    void clearSelection() {
        //清除所有选择
        getModel().updateSelection(false, operationType);
        //修改按钮状态
        getView().showBottomBar(inOperation = false, null, operationType);
        //刷新列表
        getView().notifyDataChanged();
        //清空记录类型
        operationType = "";
    }

    @Override
    void initData(Bundle savedInstanceState) {
        // Needed so onRxEvent receives filter and batch-operation events.
        registerRxBus();
        request.pageSize = 20;
        //设置默认状态
        String defaultStatus = "待出库";
        // The bundle may override the default status and replace the whole request. The page size
        // set above is then lost, but loadPage sets it again on every query.
        if (savedInstanceState != null) {
            defaultStatus = savedInstanceState.getString("intoData", defaultStatus);
            request = (WarehouseBean.Request) savedInstanceState.getSerializable("intoData2");
        }
        // Giving the view the model's list first means the adapter exists before loadCache renders
        // into it.
        getView().showWarehouseList(getModel().getWarehouseList());
        setStatus(defaultStatus);
    }

    /**
     * 加载更多
     */
    @Override
    void loadMore() {
        //要加载下一页
        DataCacheEntity<WarehouseBean> entity = getModel().getEntityCache(getCurrentStatus());
        // For example, a cache at page 2 asks for page 3, with reset false.
        loadPage(entity.pageNum + 1, entity, false);
    }

    /**
     * 刷新
     */
    @Override
    void refreshData() {
        // Skipped while the first-page fetch from loadCache is still running.
        if (loading)
            return;
        //第一页
        request.inTimeStart = DateUtils.startOfDayMillis(new Date(), -90);
        request.inTimeEnd = DateUtils.endOfDayMillis(new Date(), 0);
        loadPage(1, getModel().getEntityCache(getCurrentStatus()), true);
    }

    @Override
    protected DispatchManagerModel initModel() {
        return new DispatchManagerModel();
    }

    /**
     * 筛选状态变化，刷新
     */
    void onFilterChanged(StockSearchDialog2.SearchParams obj) {
        // Every status cache is reset, so switching status after a filter change fetches again
        // instead of showing rows from the old filter.
        filterOptions = obj;
        //关闭上滑刷新和下滑加载
        getView().finishRefreshing();
        //清除所以缓存
        getModel().resetEntityCaches();
        getView().notifyDataChanged();
        //开启刷新
        getView().autoRefresh();
    }

    /**
     * 点击更多状态
     */
    void onMoreOperation(String operation) {
        // "批量出库" maps to "确认出库" and "仅签收不出库" to "签收不出库"; any other operation gets "确认发送".
        String topReturnText = "批量出库".equals(operation) ? "确认出库" : "仅签收不出库".equals(operation) ? "签收不出库" : "确认发送";
        //清除所有选中
        handleItemAction("取消所有选中数据", null);
        //记录类型
        operationType = operation;
        //切换底部Bar
        getView().showBottomBar(inOperation = true, topReturnText, operation);
        //刷新列表
        getView().notifyDataChanged();
    }

    void setStatus(String status) {
        currentStatus = status;

        // A status not listed keeps the previous query fields, although currentStatus still
        // changes.
        switch (status) {
            case "待出库":
                // The pending status queries by queryType alone, so any outType from another
                // status is cleared.
                request.outType = null;
                request.queryType = "wait_out_warehouse";
                break;
            case "已出库":
                request.outType = "normal_out_warehouse";
                request.queryType = "normal_out_warehouse";
                break;
            case "已退回":
                request.outType = "return_out_warehouse";
                request.queryType = "return_out_warehouse";
                break;
        }
        loadCache();
    }

    /**
     * 底部dialog处理
     */
    @Override
    public void onBottomItemSelected(DialogItemInfo item, Integer position) {
        super.onBottomItemSelected(item, position);

        // The menu built in handleItemAction showed extension commas as "转"; replacing it with ","
        // again gives the dialable string.
        if ("call".equals(item.phone)) {
            SystemUtil.callPhoneAndTrack(getView().getViewContext(), item.name.replace("转", ","), item.remark);
        }
    }

    @Override
    public void onDialogConfirm(String action, Object dialogData) {
        super.onDialogConfirm(action, dialogData);
        // The privacy-number prompt built in handleItemAction confirms with action "call", and its
        // item carries the bill code in remark.
        if ("call".equals(action)) {
            DialogItemInfo info = (DialogItemInfo) dialogData;
            SystemUtil.callPhoneAndTrack(getView().getViewContext(), info.name, info.remark);
        }
    }

    /**
     * 处理其他页面返回事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without the "intoData" bill code is ignored; otherwise the search screen is
        // opened for that bill code.
        if (requestCode == 110) {
            if (null == data || !data.hasExtra("intoData")) {
                return;
            }
            String billCode = data.getStringExtra("intoData");
            Intent intent = new Intent(getView().getViewContext(), DispatchOrderSearchActivity.class);
            intent.putExtra("intoData", billCode);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        }
    }

    /**
     * 处理筛选刷新与更多操作的事件
     */
    @Override
    protected void onRxEvent(KeyValueBox bean) {
        super.onRxEvent(bean);
        if ("dispatch_pop_select_refresh".equals(bean.key)) {
            onFilterChanged((StockSearchDialog2.SearchParams) bean.value);
        } else if ("dispatch_more_operation_confirm".equals(bean.key)) {
            onMoreOperation((String) bean.value);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each time the screen starts, the current status is reloaded, unless the first-page fetch
        // is still running.
        if (!loading) {
            //恢复刷新状态
            getView().autoRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //挂起加载中的状态
        stopLoading(true);
    }

    private void loadPage(int pageNum, DataCacheEntity<WarehouseBean> cache, boolean reset) {
        // This local copy hides the field, so the filter and paging below never touch the
        // template.
        WarehouseBean.Request request = new WarehouseBean.Request();
        request.copyData(this.request);
        //筛选条件
        if (filterOptions != null) {
            request.expressBrandCodes = this.filterOptions.expressCodes;
            request.noticeType = this.filterOptions.productCode;
            request.noticeStatus = this.filterOptions.categoryCode;
            request.specialTag = this.filterOptions.serviceCode;
            // The time filter applies only when it has a start time, and then it replaces both the
            // in-stock and out-stock ranges with the same start and end.
            if (filterOptions.startTime != null) {
                request.inTimeStart = request.outTimeStart = filterOptions.startTime;
                request.inTimeEnd = request.outTimeEnd = filterOptions.endTime;
            }
        }
        request.pageNumber = pageNum;
        request.pageSize = 20;
        // The query type chosen by setStatus selects the query. Success and failure both clear
        // loading, and only failure closes the gestures directly and shows the error text.
        queryPagedList(request.queryType, request, reset, cache, (state, result) -> {
            loading = false;
            if (state) {
                DataCacheEntity<WarehouseBean> entity = (DataCacheEntity<WarehouseBean>) result;
                renderEntity(entity);
            } else {
                //停止刷新
                getView().finishRefreshing();
                getView().showErrorDialog(String.valueOf(result));
            }
            //如果处于操作状态，重新计算选中条目
            if (inOperation)
                updateSelectedCount();
        });
    }

    //点击条目
    @Override
    public void handleItemAction(String action, WarehouseBean data) {
        // The base class handles the action first; actions not listed below are handled only
        // there.
        super.handleItemAction(action, data);
        switch (action) {
            case "选择所有数据": //选择所有数据
                applySelection(true);
                break;
            case "取消所有选中数据": //清除所有选中数据
                applySelection(false);
                break;
            case "拨打电话": //拨打电话
                // The loading indicator is dismissed in both onSuccess and onFail.
                getView().showLoading("");
                getModel().queryCallPhoneReturn(data.billCode, new ExecuteObserver<CallPhoneReturnBean>() {
                    @Override
                    protected void onSuccess(CallPhoneReturnBean resp) throws Exception {
                        getView().dismissLoading();
                        // A null response, an empty number or a lone "," is treated as not
                        // dialable.
                        if (resp != null && !TextUtils.isEmpty(resp.phone) && !",".equals(resp.phone)) {
                            // A privacy number is dialed only after the confirm prompt, which
                            // arrives in onDialogConfirm.
                            if (resp.isPrivacy) {
                                DialogItemInfo item1 = new DialogItemInfo(resp.phone, "call");
                                item1.remark = ((WarehouseBean) getData()).billCode;
                                getView().showPromptDialog("提示", "本次通话将通过虚拟号段播出并进行通话录音，通话全程免费", "确认拨打", "call", item1);
                            } else {
                                // For a plain number, the menu lists the number and, if there is
                                // one, the extension form; the chosen item arrives in
                                // onBottomItemSelected.
                                ArrayList<DialogItemInfo> list = new ArrayList<>();
                                DialogItemInfo info = new DialogItemInfo(resp.phone, "call");
                                info.remark = ((WarehouseBean) getData()).billCode;
                                list.add(info);
                                if (!TextUtils.isEmpty(resp.phoneWithExtension)) {
                                    DialogItemInfo info2 = new DialogItemInfo(resp.phoneWithExtension.replace(",", "转"), "call");
                                    info2.remark = ((WarehouseBean) getData()).billCode;
                                    list.add(info2);
                                }
                                getView().showMenuDialog(list, 1);
                            }
                        } else {
                            getView().showToastMessage("号码有误，无法拨号");
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(msg);
                    }
                });
                break;
            case "发送短信": //发送短信
                // One record is sent as a one-item list through onDialogConfirm, the path the base
                // class uses for sending SMS.
                List<WarehouseBean> list = new ArrayList<>();
                list.add(data);
                onDialogConfirm("发送短信", list);
                break;
            case "打印取件码": //打印取件码
                // Builds a single label from the record's waybill, pickup code suffix, shelf,
                // brand and customer name.
                ArrayList<PrintLabelEntity> entities = new ArrayList<>(1);
                PrintLabelEntity entity = new PrintLabelEntity();
                entity.waybill = data.billCode;
                entity.takeCode = data.pickupCodeSuffix;
                entity.shelfCode = data.shelfCode;
                entity.expressBrandCode = data.expressBrandCode;
                entity.customerName = data.customerName;
                entities.add(entity);

                Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
                intent.putExtra("intoData", entities);
                intent.putExtra("intoType", 1);
                getView().intoActivity(10101, intent);
                break;

        }
    }

    @Override
    protected void onOperationFinished(String action, Object data) {
        // After outbound, batch notice, SMS or sign-only operations, the list is reloaded from
        // page 1 through the refresh gesture.
        switch (action) {
            case "出库":
            case "批量通知":
            case "发送短信":
            case "签收不出库":
                getView().autoRefresh();
                break;
            // A single selection change recounts the bar and redraws the list.
            case "选择数据": //选择数据
                //计算选中数据并刷新
                updateSelectedCount();
                //刷新列表
                getView().notifyDataChanged();
                break;
        }
    }

    @Override
    protected void onNoticeTemplateSelected(List<NoticeTemplateBean> modeList, List<WarehouseBean> records) {
        getView().showNoticeDialog(modeList, records);
    }

    /**
     * 加载完成数据渲染
     */
    private void renderEntity(DataCacheEntity<WarehouseBean> entity) {
        // An empty result also hides the bottom bar through setSelectAllVisible.
        getView().finishRefreshing();
        getView().updateEmptyState(entity.isEmpty, entity.isLoadAll);
        getView().notifyDataChanged();
        if (entity.isEmpty())
            getView().setSelectAllVisible(false);
    }

    /**
     * 修改所有数据的选中状态
     */
    private void applySelection(boolean state) {
        // The model applies the new state under the current operation type before the count is
        // recomputed.
        getModel().updateSelection(state, operationType);
        //计算选中数据并刷新
        updateSelectedCount();
        //刷新列表
        getView().notifyDataChanged();
    }

    /**
     * 停止当前加载
     */
    private void stopLoading(boolean stopRefreshing) {
        loading = false;
        // Cancels the model's running task; the gestures are closed only when asked, which
        // loadCache does not do.
        getModel().stopExecuteTask();
        if (stopRefreshing)
            getView().finishRefreshing();
    }

    /**
     * 计算选中数据并刷新
     */
    private void updateSelectedCount() {
        List<WarehouseBean> list = getModel().getSelectedList();
        // A null or empty selection counts as 0. The equality test means an empty list with
        // nothing selected also shows select-all, because 0 equals 0.
        int count = CollectionUtils.isEmptyCollection(list) ? 0 : list.size();
        if (count == getModel().getWarehouseList().size()) {
            //设置全选状态
            getView().updateSelectCount(true, count);
        } else {
            getView().updateSelectCount(false, count);
        }
    }

    /**
     * 加载本地数据
     */
    private void loadCache() {
        //停止上一个加载动作
        if (loading) {
            // A fetch still running for the previous status is cancelled, so its result cannot
            // land in this status's list.
            stopLoading(false);
        }
        //清除选中数据
        clearSelection();
        //获取本地缓存
        DataCacheEntity<WarehouseBean> entity = getModel().getEntityCache(getCurrentStatus());
        //如果有数据加载
        if (entity.isLoad) {
            request.pageNumber = entity.pageNum;
            //替换列表数据
            CollectionUtils.replaceList(getModel().getWarehouseList(), entity.mData);
            renderEntity(entity);
        } else {
            //清除列表数据
            getModel().clearWarehouseList();
            //切换渲染
            renderEntity(entity);
            getView().autoRefresh();
            loading = true;
            loadPage(1, entity, false);
        }
    }
}
