/*
 * Holds the package list and the chosen time filters, builds the paged list request and the batch
 * stock-out request, and tracks selection through each item's isSelected flag. The presenter reads
 * and changes stockList in place, and the activity fills retentionFilters. selectAction records
 * the last select-all choice so that pages loaded later can follow it. Items stored in the express
 * cupboard are skipped whenever selection is set for many items at once.
 */
package com.sf.business.module.dispatch.scantakecode.scanpkglist;

import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.OutWarehouseBean;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.RetentionFilterEntity;
import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.DateUtils;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ScanPkgListModel extends TaskExecutor {

    /**
     * One instance for the model's whole life; the adapter holds this same list, so it is only
     * changed in place.
     */
    private List<TakeStockShelfInfoDetailBean> stockList = new Vector<>();

    /**
     * Starts as deselect-all, so later pages are not selected automatically until the user chooses
     * select all.
     */
    public String selectAction = "取消所有选中数据";
    private List<RetentionFilterEntity> retentionFilters = new ArrayList<>();

    public List<TakeStockShelfInfoDetailBean> getStockList() {
        return this.stockList;
    }

    public List<RetentionFilterEntity> getRetentionFilters() {
        return retentionFilters;
    }

    /**
     * Returns null when the list is empty, otherwise a new list that may itself be empty; callers
     * test the result with isEmptyCollection.
     */
    public List<TakeStockShelfInfoDetailBean> getSelectedItems() {
        if (!CollectionUtils.isEmptyCollection(stockList)) {
            List<TakeStockShelfInfoDetailBean> selectedList = new ArrayList<>();
            for (TakeStockShelfInfoDetailBean item : stockList) {
                if (item.isSelected) {
                    selectedList.add(item);
                }
            }
            return selectedList;
        }
        return null;
    }

    /**
     * Cupboard items keep whatever flag they already had.
     */
    public void setAllSelected(boolean selected) {
        if (CollectionUtils.isEmptyCollection(stockList)) {
            return;
        }
        for (TakeStockShelfInfoDetailBean item : stockList) {
            //中驿柜不处理.
            if (RemarkEntity.isStoreInTheExpressCupboard(item.remark)) {
                continue;
            }
            item.isSelected = selected;
        }
    }

    /**
     * Sends one command per selected item, each with its own server time and source "APP". The
     * caller must make sure the selection is non-empty, because getSelectedItems returns null for
     * an empty list.
     */
    public void outWarehouse(ExecuteObserver<String> executeObserver) {
        OutWarehouseBean.Batch batchParams = new OutWarehouseBean.Batch();
        batchParams.cmdList = new ArrayList<>(getSelectedItems().size());

        for (TakeStockShelfInfoDetailBean item : getSelectedItems()) {
            OutWarehouseBean params = new OutWarehouseBean();
            params.scanTime = DateUtils.getServerTimeMillis();
            params.billCode = item.billCode;
            params.outSource="APP";
            batchParams.cmdList.add(params);
        }
        execute(ApiManager.getInstance().getEscrowWarehouseApi().outWarehouseBatch(batchParams)
                .map(resultBeanHttpResult -> {
                    // A non-200 code becomes an ExecuteException with code -10001 and the server
                    // message.
                    if (!"200".equals(resultBeanHttpResult.code)) {
                        throw new ExecuteException(-10001, resultBeanHttpResult.msg);
                    }
                    // Example: 10 bills sent and 3 returned as failed gives "出库成功7单,失败3单".
                    // If all fail, it throws with the first bill's errorMsg.
                    if (!CollectionUtils.isEmptyCollection(resultBeanHttpResult.data.failedBillCodes)) {
                        int failedSize = resultBeanHttpResult.data.failedBillCodes.size();
                        if (batchParams.cmdList.size() - failedSize <= 0) {
                            throw new ExecuteException(10001, resultBeanHttpResult.data.failedBillCodes.get(0).errorMsg);
                        }
                        return String.format("出库成功%s单,失败%s单",
                                batchParams.cmdList.size() - failedSize,
                                failedSize);
                    } else {
                        return "出库成功";
                    }
                }), executeObserver);
    }

    /**
     * Each "自定义" filter sets an explicit start and end; every other filter adds its timeValue to a
     * list of days. The day list is sent only when the start or end is still empty, so a complete
     * custom range takes the place of day values. Example: a day filter plus a custom range sends
     * only the range.
     */
    public void requestList(
            int pageNumber,
            int pageSize,
            ExecuteObserver<List<TakeStockShelfInfoDetailBean>> executeObserver) {
        TakeStockShelfInfoDetailBean.RequestBody params = new TakeStockShelfInfoDetailBean.RequestBody();
        params.pageNumber = pageNumber;
        params.pageSize = pageSize;
        if (!CollectionUtils.isEmptyCollection(retentionFilters)) {
            List<Integer> inWarehouseDays = new ArrayList<>();
            for (RetentionFilterEntity filterEntity : retentionFilters) {
                if ("自定义".equals(filterEntity.getText())) {
                    // The time is parsed with minute precision and sent with seconds added, in
                    // "yyyy-MM-dd HH:mm:ss" form.
                    params.inWarehouseDayStart = DateUtils.formatDate(DateUtils.parseDate(filterEntity.getStartTime(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm:ss");
                    params.inWarehouseDayEnd = DateUtils.formatDate(DateUtils.parseDate(filterEntity.getEndTime(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm:ss");
                } else {
                    inWarehouseDays.add(filterEntity.getTimeValue());
                }
            }
            if(TextUtils.isEmpty(params.inWarehouseDayStart)||TextUtils.isEmpty(params.inWarehouseDayEnd)){
                params.inWarehouseDays=inWarehouseDays;
            }

        }
        execute(ApiManager.getInstance().
                getEscrowWarehouseApi().listTakeStockShelfDetails(params)
                .map(resultBeanHttpResult -> {
                    if (!"200".equals(resultBeanHttpResult.code)) {
                        throw new ExecuteException(-10001, resultBeanHttpResult.msg);
                    }

                    // Null data or an empty list yields a new empty list, so the presenter always
                    // receives a non-null list.
                    if (resultBeanHttpResult.data != null && !CollectionUtils.isEmptyCollection(resultBeanHttpResult.data.list)) {
                        // Marking happens here, before the presenter's onSuccess clears stockList,
                        // so on page 1 the old selection is still there to copy.
                        markSelectedItems(pageNumber, resultBeanHttpResult.data.list);
                        return resultBeanHttpResult.data.list;
                    } else {
                        return new ArrayList<>();
                    }
                }), executeObserver);
    }

    /**
     * On page 1, items whose billCode matches a currently selected item are marked again, so a
     * refresh keeps the user's picks. On later pages, every non-cupboard item is selected if the
     * last choice was select all.
     */
    public void markSelectedItems(int pageNumber, List<TakeStockShelfInfoDetailBean> dataList) {
        //将第一页数据标记选中状态
        if (pageNumber == 1) {
            if (!CollectionUtils.isEmptyCollection(getSelectedItems())) {
                List<TakeStockShelfInfoDetailBean> selectedItems = getSelectedItems();
                for (TakeStockShelfInfoDetailBean item : dataList) {
                    for (TakeStockShelfInfoDetailBean selectedItem : selectedItems) {
                        if (selectedItem.billCode != null && selectedItem.billCode.equals(item.billCode)) {
                            item.isSelected = true;
                        }
                    }
                }
            }
        } else {
            //将第二页之后数据标记为选中状态
            if ("选择所有数据".equals(selectAction)) {
                for (TakeStockShelfInfoDetailBean item : dataList) {
                    //中驿柜不处理.
                    if (RemarkEntity.isStoreInTheExpressCupboard(item.remark)) {
                        continue;
                    }
                    item.isSelected = true;
                }
            }
        }
    }


    /**
     * Removes every list item whose billCode matches one in the given list; a null billCode in the
     * given list never matches. It then clears the flag on any item still selected, so no
     * selection is carried into the next reload.
     */
    public void removeStockItems(List<TakeStockShelfInfoDetailBean> list) {
        if (!CollectionUtils.isEmptyCollection(getStockList()) && !CollectionUtils.isEmptyCollection(list)) {
            Iterator<TakeStockShelfInfoDetailBean> iterator = getStockList().iterator();
            TakeStockShelfInfoDetailBean item;
            while (iterator.hasNext()) {
                item = iterator.next();
                for (TakeStockShelfInfoDetailBean itemS : list) {
                    if (itemS.billCode != null && itemS.billCode.equals(item.billCode)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }

        if (!CollectionUtils.isEmptyCollection(getSelectedItems())) {
            for (TakeStockShelfInfoDetailBean selectedItem : getSelectedItems()) {
                selectedItem.isSelected = false;
            }
        }
    }
}
