/*
 * Holds the problem-scan data: the scanned item list, the problem types fetched from the server
 * and the currently chosen type. loadAll fills the list from a JSON cache keyed by user and
 * station while fetching the types in parallel. addItem puts new items at the top, copying the
 * chosen type into them, and saveList writes the list back to the cache. uploadScanList sends a
 * snapshot of the list, then reconciles it with the server's reply, keeping failed items and those
 * added while the request ran. Network work goes through the inherited execute with an
 * ExecuteObserver.
 */
package com.sf.business.module.dispatch.questionscan;

import android.text.TextUtils;

import app.user.session.UserSession;
import app.util2.JsonUtils;
import app.core.ActivityStack;
import app.shared.CollectionUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.scanproblem.ScanProblemDataBean;
import com.sf.business.module.data.scanproblem.ScanRequestBean;
import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.frame.execute.RetryOnError;
import com.sf.frame.execute.TokenRefreshRetry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

public class ScanQuestionModel extends TaskExecutor {

    /**
     * Newest first, since addItem inserts at index 0. It is a Vector, whose methods are
     * synchronized, because it is changed inside RxJava callbacks as well as by UI calls.
     */
    private List<ScanProblemDataBean> scanList = new Vector<>();

    /**
     * Refilled on each successful type fetch; the same list object is kept and returned by
     * getExceptionTypes.
     */
    private List<DictTypeBean> exceptionTypes = new ArrayList<>();

    /**
     * The chosen type, or null; copied into each item added by addItem.
     */
    private DictTypeBean exceptionType;

    /**
     * One key per user and station: prefix scan_question_list, user id 7 and station S1 give
     * scan_question_list-7-S1, so each login sees only its own cached list.
     */
    private String buildCacheKey(String preName) {
        return String.format("%s-%s-%s", preName, UserSession.getInstance().getUserInfo().userId, UserSession.getInstance().getStationId());
    }

    public void clearExceptionType() {
        exceptionType = null;
    }

    public void saveList() {
        saveListToCache(getScanList());
    }

    public void saveListToCache(List<ScanProblemDataBean> scanList) {
        // Stores the list as JSON under the same key that readCachedList reads.
        JsonUtils.saveObject(null, buildCacheKey("scan_question_list"), scanList);
    }

    public void uploadScanList(ExecuteObserver<Boolean> observer) {
        ScanRequestBean<ScanProblemDataBean> reqBean = new ScanRequestBean<>();
        reqBean.scanSource = String.format("ANDROID:%s", "1.0");
        // Snapshot of the list at send time; items added during the request are not part of it.
        List<ScanProblemDataBean> scanDataList = new ArrayList<>();
        scanDataList.addAll(scanList);
        reqBean.itemList = scanDataList;
        execute(ApiManager.getInstance().getEscrowWarehouseApi().scanProblem(reqBean).map(result -> {
            // A non-200 reply fails the observer with the server code and leaves the list and
            // cache unchanged.
            if (!"200".equals(result.code)) {
                throw new ExecuteException(result.code, result.msg);
            }

            Object data = result.data;
            // Items added while the request was in flight, meaning those now in the list but not
            // in the snapshot.
            List<ScanProblemDataBean> unsentList = new ArrayList<>(getScanList());
            unsentList.removeAll(scanDataList);
            // Null data means nothing failed, so every sent item is removed. Otherwise only the
            // failed items and the items added after the request remain.
            if (data != null) {
                // removeFailedItems drops every item without a failure entry, including in-flight
                // additions, so those are put back at the front. Example: A and B sent, C added
                // meanwhile, B failed: the list ends as C, B with B's error message set.
                removeFailedItems(((ScanRequestBean.ScanResult) data).failedList);
                getScanList().addAll(0, unsentList);
            } else {
                // Without result data every sent item counts as accepted and is removed; in-flight
                // additions stay.
                getScanList().removeAll(scanDataList);
            }

            // The reconciled list is cached before the observer receives true.
            saveList();
            return true;
        }), observer);
    }

    // 只删除成功的
    private void removeFailedItems(List<ScanRequestBean.ScanFailItem> failedList) {
        // An item with a matching failure bill code gets that error message and stays; every other
        // item is removed. Each failItem.billCode must be non-null, since equals is called on it.
        Iterator<ScanProblemDataBean> iterator = getScanList().iterator();
        while (iterator.hasNext()) {
            ScanProblemDataBean scanData = iterator.next();

            boolean canDelete = true;
            for (ScanRequestBean.ScanFailItem failItem : failedList) {
                if (failItem.billCode.equals(scanData.billCode)) {
                    scanData.errorMsg = failItem.errorMsg;
                    canDelete = false;
                    break;
                }
            }

            if (canDelete) {
                iterator.remove();
            }
        }
    }

    public List<ScanProblemDataBean> readCachedList() {
        // Reads the list written by saveListToCache under the same user and station key.
        return (List<ScanProblemDataBean>) JsonUtils.loadObjectByType(ActivityStack.getInstance().getContext(), buildCacheKey("scan_question_list"), new TypeToken<List<ScanProblemDataBean>>() {
        }.getType());
    }

    public List<ScanProblemDataBean> getScanList() {
        return scanList;
    }

    public List<DictTypeBean> getExceptionTypes() {
        return exceptionTypes;
    }

    public List<ScanProblemDataBean> getSelectedList() {
        // Returns null for an empty list, otherwise a new, possibly empty list of the flagged
        // items, so callers must handle both.
        if (!CollectionUtils.isEmptyCollection(scanList)) {
            List<ScanProblemDataBean> scanDataList = new ArrayList<>();
            for (ScanProblemDataBean item : scanList) {
                if (item.isSelected) {
                    scanDataList.add(item);
                }
            }
            return scanDataList;
        }
        return null;
    }

    public DictTypeBean getExceptionType() {
        return exceptionType;
    }

    public boolean containsBillCode(String billCode) {
        // Exact bill code match; billCode must be non-null.
        for (ScanProblemDataBean item : scanList) {
            if (billCode.equals(item.billCode)) {
                return true;
            }
        }
        return false;
    }

    public void selectAll(boolean isSelected) {
        if (!CollectionUtils.isEmptyCollection(scanList)) {
            for (ScanProblemDataBean item : scanList) {
                item.isSelected = isSelected;
            }
        }
    }

    public void queryTakeStockDetail(String billCode, ExecuteObserver<BaseResultBean<TakeStockShelfInfoDetailBean>> execute) {
        // The result passes through ResultCodeMapper, so only code 200 and its one rewritten code
        // reach the observer; any other code fails it.
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getScanExceptionBill(billCode).map(bean -> (BaseResultBean<TakeStockShelfInfoDetailBean>) ResultCodeMapper.instance.apply(bean)), execute);
    }

    public void loadAll(ExecuteObserver<Boolean> observer) {
        // Both sources subscribe on the io scheduler, so reading the cache and fetching types run
        // at the same time.
        io.reactivex.Observable<Boolean> cacheObserver = loadCachedList().subscribeOn(io.reactivex.schedulers.Schedulers.io());
        io.reactivex.Observable<Boolean> typeExecute = loadExceptionTypes().subscribeOn(io.reactivex.schedulers.Schedulers.io());

        // 合并任务
        io.reactivex.Observable<Boolean> target = io.reactivex.Observable.zipArray(objects -> true, true, 2, cacheObserver, typeExecute);

        execute(target, observer);
    }

    public io.reactivex.Observable<Boolean> loadCachedList() {
        // Cached items are appended to whatever scanList already holds, without checking for
        // duplicate bill codes, and true is emitted even when nothing was cached.
        return io.reactivex.Observable.create(emitter -> {
            List<ScanProblemDataBean> cachedList = readCachedList();
            if (!CollectionUtils.isEmptyCollection(cachedList)) {
                scanList.addAll(cachedList);
            }
            emitter.onNext(true);
        });
    }

    public void fetchExceptionTypes(ExecuteObserver<Boolean> observer) {
        // Runs the type fetch alone, with the same fallback and retries as in loadAll.
        execute(loadExceptionTypes(), observer);
    }

    private io.reactivex.Observable<Boolean> loadExceptionTypes() {
        return ApiManager.getInstance().getSystemApi().queryDictTypes("exception_upload_type").map(new io.reactivex.functions.Function<BaseResultBean<List<DictTypeBean>>, Boolean>() {
            @Override
            public Boolean apply(BaseResultBean<List<DictTypeBean>> reqBean) throws Exception {
                // A non-200 code throws before the clear below, so the previous types survive a
                // failed reply.
                if (!"200".equals(reqBean.code)) throw new ExecuteException(-10001, reqBean.msg);
                // An empty or null data set leaves the type list empty.
                exceptionTypes.clear();
                if (!CollectionUtils.isEmptyCollection(reqBean.data)) {
                    exceptionTypes.addAll(reqBean.data);

                    // Types are matched to the chosen one by text, so the selection mark survives
                    // a reload.
                    if (exceptionType != null) {
                        for (DictTypeBean type : exceptionTypes) {
                            if (type.getText().equals(exceptionType.getText())) {
                                type.setSelected(true);
                            }
                        }
                    }
                }

                return true;
            }
        }).onErrorResumeNext(throwable -> {
            // Any failure is swallowed while an earlier type list exists, emitting true and
            // keeping that list; only a load that finds no types passes the error on.
            if (!CollectionUtils.isEmptyCollection(exceptionTypes)) {
                return io.reactivex.Observable.just(true);
            }
            return io.reactivex.Observable.error(throwable);
        }).retryWhen(new TokenRefreshRetry(1)).retryWhen(new RetryOnError(1) {
            @Override
            protected io.reactivex.Observable<Boolean> execute(Throwable throwable) {
                if (throwable instanceof ExecuteException) {
                    if (((ExecuteException) throwable).getCode() == 401) {
                        return io.reactivex.Observable.just(true);
                    }
                    return io.reactivex.Observable.error(throwable);
                }

                return io.reactivex.Observable.error(throwable);
            }
        });
    }

    public void setExceptionType(DictTypeBean typeName) {
        // Marks the first type whose text matches without clearing marks on others; typeName must
        // be non-null.
        for (DictTypeBean type : exceptionTypes) {
            if (type.getText().equals(typeName.getText())) {
                type.setSelected(true);
                break;
            }
        }

        // Stored even when no fetched type matches.
        this.exceptionType = typeName;
    }

    public boolean canAdd(TakeStockShelfInfoDetailBean takeStockInfo) {

        return false;
    }

    public boolean removeItem(ScanProblemDataBean item) {
        // Removes every entry sharing the item's bill code; entries with a null bill code are
        // never removed. A null item changes nothing, and true is returned in every case.
        if (item != null) {
            Iterator<ScanProblemDataBean> iterator = getScanList().iterator();
            while (iterator.hasNext()) {
                ScanProblemDataBean data = iterator.next();
                if (data.billCode != null && data.billCode.equals(item.billCode)) {
                    iterator.remove();
                }
            }
        }

        return true;
    }

    // 添加物品
    public void addItem(TakeStockShelfInfoDetailBean takeStockInfo, String exceptionInfo) {
        // Codes already in the list are ignored, so each bill code appears once.
        if (!containsBillCode(takeStockInfo.billCode)) {
            ScanProblemDataBean scanData = new ScanProblemDataBean();
            scanData.billCode = takeStockInfo.billCode;
            scanData.expressBrandCode = takeStockInfo.expressBrandCode;
            scanData.expressBrandName = takeStockInfo.expressBrandName;
            // Without a chosen type, the item's type fields stay unset.
            if (exceptionType != null) {
                scanData.exceptionType = exceptionType.dictValue;
                scanData.exceptionDesc = exceptionType.dictLabel;
            }

            scanData.customerMobile = takeStockInfo.customerMobile;
            scanData.customerName = takeStockInfo.customerName;
            // The take code is the shelf code, a dash and the pickup suffix: shelf A3 and suffix
            // 12 give A3-12, and an empty shelf gives just 12.
            scanData.takeCode = String.format("%s%s", TextUtils.isEmpty(takeStockInfo.shelfCode) ? "" : String.format("%s-", takeStockInfo.shelfCode), takeStockInfo.pickupCodeSuffix);
            // A fresh random request id for each added item.
            scanData.requestId = UUID.randomUUID().toString().trim();

            scanData.scanTime = System.currentTimeMillis();

            scanList.add(0, scanData);
        }
    }

}
