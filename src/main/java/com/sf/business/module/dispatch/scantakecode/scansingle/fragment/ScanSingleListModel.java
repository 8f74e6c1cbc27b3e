/*
 * Holds the data and server calls for the shelf list screen. The stocked and not-stocked lists are
 * static lists in TakeCodeManager, returned as they are, and every method reads or changes them in
 * place. Selection is kept in each row's `isSelected` flag rather than in a separate set. Each
 * request goes through TaskExecutor.execute with a map step that turns the response into a result
 * or throws ExecuteException, and the ExecuteObserver receives the outcome. setIntoType must be
 * called before findBillInList, which does nothing for types other than 1.
 */
package com.sf.business.module.dispatch.scantakecode.scansingle.fragment;

import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.OutWarehouseBean;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.RetentionFilterEntity;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.business.module.data.takestock.WayBillCheckBean;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.DateUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScanSingleListModel extends TaskExecutor {
    /**
     * Only findBillInList reads this; loadShelfDetails takes the type as its own argument.
     */
    private int intoType;

    /**
     * Replaced by the presenter from fragment arguments or an UPDATE_LIST event, and read when
     * loadShelfDetails builds its request.
     */
    private List<RetentionFilterEntity> retentionFilters = new ArrayList<>();
    /**
     * Written by the presenter's onSelectAll with the last select-all action string.
     */
    public String selectAction;

    /**
     * Searches the not-stocked list first, then the stocked list, and returns the first row with
     * an equal billCode; it returns null when there is no match or when intoType is not 1.
     */
    public TakeStockShelfInfoDetailBean findBillInList(WayBillCheckBean wayBillCheckBean) {
        if (intoType == 1) {
            if (!CollectionUtils.isEmptyCollection(getNotStockList())) {
                for (TakeStockShelfInfoDetailBean bean : getNotStockList()) {
                    if (bean.billCode.equals(wayBillCheckBean.billCode)) {
                        Logger.error(String.format("ScanSingle getHasNotStockDataList billCode:%s", wayBillCheckBean.billCode));
                        return bean;
                    }
                }
            }
            if (!CollectionUtils.isEmptyCollection(getStockList())) {
                for (TakeStockShelfInfoDetailBean bean : getStockList()) {
                    if (bean.billCode.equals(wayBillCheckBean.billCode)) {
                        Logger.error(String.format("ScanSingle has take billCode:%s", wayBillCheckBean.billCode));
                        return bean;
                    }
                }
            }
            Logger.error("ScanSingle has take search empty");
        }
        return null;
    }

    public List<RetentionFilterEntity> getRetentionFilters() {
        return retentionFilters;
    }

    public List<TakeStockShelfInfoDetailBean> getNotStockList() {
        return TakeCodeManager.hasNotStockDataList;
    }

    /**
     * Returns a new list of flagged not-stocked rows, or null when the not-stocked list is empty;
     * when rows exist but none are flagged it returns an empty list, so callers test with
     * isEmptyCollection.
     */
    public List<TakeStockShelfInfoDetailBean> getSelectedList() {
        if (!CollectionUtils.isEmptyCollection(getNotStockList())) {
            List<TakeStockShelfInfoDetailBean> list = new ArrayList<>();
            for (TakeStockShelfInfoDetailBean bean : getNotStockList()) {
                if (bean.isSelected) {
                    list.add(bean);
                }
            }
            return list;
        }
        return null;
    }

    public List<TakeStockShelfInfoDetailBean> getStockList() {
        return TakeCodeManager.hasStockDataList;
    }

    /**
     * Rows in the express cupboard keep their current flag, so after a select-all the checked
     * count can be lower than the row count.
     */
    public void selectAll(boolean all) {
        if (!CollectionUtils.isEmptyCollection(getNotStockList())) {
            for (TakeStockShelfInfoDetailBean bean : getNotStockList()) {
                // parcels stored in the express cupboard cannot be selected
                if (RemarkEntity.isStoreInTheExpressCupboard(bean.remark)) {
                    continue;
                }
                bean.isSelected = all;
            }
        }
    }

    /**
     * Callers must make sure at least one row is selected, as onDirectOut does. Each
     * getSelectedList call builds a fresh list from the current flags, and each command carries
     * the server-adjusted time, the bill code and the source "APP".
     */
    public void batchOutWarehouse(ExecuteObserver<String> observer) {
        OutWarehouseBean.Batch batch = new OutWarehouseBean.Batch();
        batch.cmdList = new ArrayList<>(getSelectedList().size());
        for (TakeStockShelfInfoDetailBean bean : getSelectedList()) {
            OutWarehouseBean outWarehouseBean = new OutWarehouseBean();
            outWarehouseBean.scanTime = DateUtils.getServerTimeMillis();
            outWarehouseBean.billCode = bean.billCode;
            outWarehouseBean.outSource = "APP";
            batch.cmdList.add(outWarehouseBean);
        }
        execute(ApiManager.getInstance().getEscrowWarehouseApi().outWarehouseBatch(batch).map(response -> {
            // A non-200 code becomes a failure carrying the server message, so the observer's
            // onFail runs instead of onSuccess.
            if (!"200".equals(response.code)) {
                throw new ExecuteException(-10001, response.msg);
            }
            // Reports partial success. With 10 rows sent and 3 failed bill codes, the text reads
            // 出库成功7单,失败3单. If all fail, it throws with the first bill's errorMsg.
            if (!CollectionUtils.isEmptyCollection(response.data.failedBillCodes)) {
                int size = response.data.failedBillCodes.size();
                if (batch.cmdList.size() - size <= 0) {
                    throw new ExecuteException(10001, response.data.failedBillCodes.get(0).errorMsg);
                }
                return String.format("出库成功%s单,失败%s单", batch.cmdList.size() - size, size);
            } else {
                return "出库成功";
            }
        }), observer);
    }

    /**
     * Looks up one bill. Only the "待出库" state is accepted, and that row is converted and appended
     * to the stocked list. A null body or either other state throws with a message.
     */
    public void fetchWarehouseBill(String billCode, ExecuteObserver<WarehouseBean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getWarehouseByCode(billCode).map(response -> {
            if (!"200".equals(response.code)) {
                throw new ExecuteException(-10001, response.msg);
            }
            if (response.data == null) {
                throw new ExecuteException(-10001, "该件未入库");
            }
            if ("待出库".equals(response.data.warehouseState)) {
                TakeStockShelfInfoDetailBean takeStockShelfInfoDetailBean = TakeStockShelfInfoDetailBean.replaceDetailBean(response.data);
                getStockList().add(takeStockShelfInfoDetailBean);
                return response.data;
            } else if ("已出库".equals(response.data.warehouseState)) {
                throw new ExecuteException(-10001, "该件已出库");
            } else {
                throw new ExecuteException(-10001, "该件已退回");
            }
        }), observer);
    }

    /**
     * Always requests page 1 with up to 100 rows for the shelf. Type 1 calls
     * listTakeStockShelfInfo and fills the stocked list; any other type calls
     * queryTakeStockShelves and fills the not-stocked list.
     */
    public void loadShelfDetails(String shelfCode, int intoType, ExecuteObserver<List<TakeStockShelfInfoDetailBean>> observer) {
        TakeStockShelfInfoDetailBean.RequestBody body = new TakeStockShelfInfoDetailBean.RequestBody();
        body.pageNumber = 1;
        body.pageSize = 100;
        body.shelfCode = shelfCode;
        if (!CollectionUtils.isEmptyCollection(retentionFilters)) {
            List<Integer> inWarehouseDays = new ArrayList<>();
            for (RetentionFilterEntity entity : retentionFilters) {
                // A custom filter sets an explicit start and end, reformatting the
                // minute-precision text into the seconds pattern; every other filter adds its day
                // value to inWarehouseDays.
                if ("自定义".equals(entity.getText())) {
                    body.inWarehouseDayStart = DateUtils.formatDate(DateUtils.parseDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm:ss");
                    body.inWarehouseDayEnd = DateUtils.formatDate(DateUtils.parseDate(entity.getEndTime(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm:ss");
                } else {
                    inWarehouseDays.add(entity.getTimeValue());
                }
            }
            // a custom time range takes precedence over the preset day filters
            if (TextUtils.isEmpty(body.inWarehouseDayStart) || TextUtils.isEmpty(body.inWarehouseDayEnd)) {
                body.inWarehouseDays = inWarehouseDays;
            }
        }
        execute((intoType == 1 ? ApiManager.getInstance().getEscrowWarehouseApi().listTakeStockShelfInfo(body) : ApiManager.getInstance().getEscrowWarehouseApi().queryTakeStockShelves(body)).map(response -> {
            if (!"200".equals(response.code)) {
                // This request passes the server's code through, unlike the fixed codes used by
                // the other requests.
                throw new ExecuteException(response.code, response.msg);
            }
            if (intoType == 1) {
                // Clearing first makes a reload replace the rows instead of appending them; an
                // empty response leaves the list empty.
                getStockList().clear();
                if (!CollectionUtils.isEmptyCollection(response.data)) {
                    getStockList().addAll(response.data);
                }
            } else {
                getNotStockList().clear();
                if (!CollectionUtils.isEmptyCollection(response.data)) {
                    getNotStockList().addAll(response.data);
                } else {
                    // For the not-stocked path an empty response returns a new empty list; the
                    // stocked path returns response.data as received.
                    return new ArrayList<>();
                }
            }
            return response.data;
        }), observer);
    }

    /**
     * Removes from the stocked and unstocked lists every row whose billCode matches a passed row.
     * Passed rows with a null billCode match nothing.
     */
    public void removeStocked(List<TakeStockShelfInfoDetailBean> shelfInfoDetailBeans) {
        // Both lists are cleaned because a bill code may sit in either one; any rows still flagged
        // afterwards are then unflagged so the selection count starts over.
        removeByBillCode(getStockList(), shelfInfoDetailBeans);
        removeByBillCode(getNotStockList(), shelfInfoDetailBeans);
        if (!CollectionUtils.isEmptyCollection(getSelectedList())) {
            for (TakeStockShelfInfoDetailBean bean : getSelectedList()) {
                bean.isSelected = false;
            }
        }
    }

    /**
     * Iterator.remove lets rows be dropped during the scan, and the break stops after the first
     * match. For example, rows A, B, C with B passed leave A, C.
     */
    private static void removeByBillCode(List<TakeStockShelfInfoDetailBean> list, List<TakeStockShelfInfoDetailBean> shelfInfoDetailBeans) {
        if (!CollectionUtils.isEmptyCollection(list) && !CollectionUtils.isEmptyCollection(shelfInfoDetailBeans)) {
            Iterator<TakeStockShelfInfoDetailBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                TakeStockShelfInfoDetailBean bean = iterator.next();
                for (TakeStockShelfInfoDetailBean item : shelfInfoDetailBeans) {
                    if (item.billCode != null && item.billCode.equals(bean.billCode)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    public void setIntoType(int intoType) {
        this.intoType = intoType;
    }
}
