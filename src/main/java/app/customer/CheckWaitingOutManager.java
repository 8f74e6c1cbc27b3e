/*
 * Keeps a local greenDAO copy of warehouse waybill rows (bill code, shelf, take code, storage
 * state, version) for the session's station and keeps it in step with the server. Local writes
 * come from scanning, moving, shelf edits and flash lamp codes. Each goes through findByBillCode,
 * so an existing row for a bill code is updated in place rather than duplicated. Server data
 * arrives through two Rx pipelines, pull and sync-update. Both clear the table when the cached
 * data belongs to another day, send a revision code and merge the returned rows with upsertList.
 * The in-memory versionCode and the stored query_warehouse_data_versioncode setting carry that
 * revision between runs, and the two disposable fields stop the pipelines from overlapping.
 */
package app.customer;

import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.scrowWarehouse.CheckWareHouseNetBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.frame.execute.TokenRefreshRetry;
import com.sf.greendao.dao.CheckWaitingOutEntityDao;
import com.sf.greendao.entity.CheckWaitingOutEntity;

import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.RxHelper;
import app.user.session.UserSession;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import data.db.GreenDaoManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @desc: 已入库数据管理类
 */
public class CheckWaitingOutManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    private static volatile CheckWaitingOutManager instance;

    /**
     * Revision code taken from the last pull response. It is reset to "0", together with the
     * stored setting, whenever the table is cleared for a new day. createPullObservable sends it
     * as is, while createSyncUpdateObservable only passes it as the third argument of
     * getProtractString.
     */
    private String versionCode = "0";

    private CheckWaitingOutEntityDao waitingOutDao;
    /**
     * Live subscriptions of the pull and sync-update pipelines. Each is set when its pipeline
     * starts and nulled in its own callbacks, and both start methods refuse to run while either
     * one is reported as not disposed.
     */
    private Disposable pullDisposable;
    private Disposable syncUpdateDisposable;

    /**
     * Turns on greenDAO's SQL and bind-value logging when Logger is enabled. These flags are
     * static, so they affect every QueryBuilder in the process, not only this manager's.
     */
    private CheckWaitingOutManager() {
        if (Logger.isEnabled()) {
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
        }
        waitingOutDao = GreenDaoManager.getInstance().getDaoSession().getCheckWaitingOutEntityDao();
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from building two instances.
     */
    public static CheckWaitingOutManager getInstance() {
        if (instance == null) {
            synchronized (CheckWaitingOutManager.class) {
                if (instance == null) {
                    instance = new CheckWaitingOutManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存已入库数据
     */
    public void saveEntity(CheckWaitingOutEntity entity) {
        // Delegates to upsertEntity, so an existing row for the bill code has every copied field,
        // including phone and flash lamp code, replaced by the new entity's values.
        upsertEntity(entity);
    }

    /**
     * 已入库数据 已扫描未入库添加本地DB
     */
    public void addScannedEntity(InWarehouseBatchBean bean, String takeCode) {
        // Builds a fresh entity, so phone, flash lamp code and take code type are left unset.
        // Because it is saved through saveEntity, any of those values already stored for the bill
        // code are replaced by these unset ones.
        CheckWaitingOutEntity outEntity = new CheckWaitingOutEntity();
        outEntity.setCurrentDate(DateUtils.getServerDateString());
        outEntity.setBillCode(bean.billCode);
        outEntity.setTakeCode(takeCode);
        outEntity.setShelfCode(bean.shelfCode);
        outEntity.setStationId(UserSession.getInstance().getStationId());
        outEntity.setStorageState("already_scanned_wait_out_warehouse");
        // The version code is the current server time in milliseconds as a string.
        // createPullObservable later formats this number as a date to decide whether the table's
        // data is from today.
        outEntity.setVersionCode(DateUtils.getServerTimeMillis() + "");
        Logger.info("CheckWaitingOutManager", String.format("已入库数据 已扫描未入库添加本地DB takeCode:%s", takeCode));
        CheckWaitingOutManager.getInstance().saveEntity(outEntity);
    }

    /**
     * 已入库数据 移库添加本地DB
     */
    public void addMovedOutEntity(InWarehouseBatchBean bean) {
        CheckWaitingOutEntity outEntity = new CheckWaitingOutEntity();
        outEntity.setCurrentDate(DateUtils.getServerDateString());
        outEntity.setBillCode(bean.billCode);
        // Unlike addScannedEntity, the take code comes from the bean's pickupCodeSuffix rather
        // than from a separate argument.
        outEntity.setTakeCode(bean.pickupCodeSuffix);
        outEntity.setShelfCode(bean.shelfCode);
        outEntity.setStationId(UserSession.getInstance().getStationId());
        outEntity.setStorageState("wait_out_warehouse");
        outEntity.setVersionCode(DateUtils.getServerTimeMillis() + "");

        Logger.info("CheckWaitingOutManager", String.format("移库数据 移库后添加本地DB takeCode:%s", bean.pickupCodeSuffix));
        // upsertWithoutPhone keeps the phone and flash lamp code already stored for this bill
        // code, which saveEntity would overwrite.
        CheckWaitingOutManager.getInstance().upsertWithoutPhone(outEntity);
    }


    /**
     * 通过单号删除数据
     */
    public void deleteByBillCode(String billCode) {
        // Only the row that findByBillCode picks for the current station is removed. If the
        // station id or the bill code is empty, findByBillCode returns null and nothing is
        // deleted.
        CheckWaitingOutEntity outEntity = findByBillCode(billCode);
        if (outEntity != null) {
            waitingOutDao.delete(outEntity);
            Logger.info("CheckWaitingOutManager", String.format("已入库数据 用户手动删除本地已扫描数据 :billCode:%s,shelfNum%s,takeCode:%s",
                    billCode, outEntity.getShelfCode(), outEntity.getTakeCode()));
        }
    }


    /**
     * 清空已入库数据-全部数据
     */
    public void deleteAll() {
        Logger.info("CheckWaitingOutManager", "deleteAll");
        // deleteAll clears every row in the table whatever its station. The count check skips the
        // delete when the table is already empty.
        if (waitingOutDao.count() > 0) {
            waitingOutDao.deleteAll();
        }
    }

    /**
     * 按闪灯码查询本站是否存在记录
     */
    public boolean existsByFlashLampCode(String flashLampCode) {

        // An empty or null code returns false before any query runs.
        if (TextUtils.isEmpty(flashLampCode)) {
            Logger.warn("CheckWaitingOutManager", "flashLampCode is null");
            return false;
        }

        final String stationId = UserSession.getInstance().getStationId();
        Logger.info("CheckWaitingOutManager", String.format("flashLampCode = %s, stationId = %S", flashLampCode, stationId));

        final QueryBuilder<CheckWaitingOutEntity> query = waitingOutDao.queryBuilder();
        // Rows in the already_out_warehouse state are excluded, so a code counts only while its
        // row is in some other storage state for this station.
        query.where(
                CheckWaitingOutEntityDao.Properties.StationId.eq(stationId),
                CheckWaitingOutEntityDao.Properties.StorageState.notEq("already_out_warehouse"),
                CheckWaitingOutEntityDao.Properties.FlashLampCode.eq(flashLampCode)
        );

        final List<CheckWaitingOutEntity> list = query.list();
        Logger.info("CheckWaitingOutManager", "listSize = " + list.size());
        return CollectionUtils.isEmptyCollection(list) == false;
    }

    /**
     * 查询已入库数据-通过单号
     */
    public CheckWaitingOutEntity findByBillCode(String billCode) {

        // Both the session's station id and the bill code must be non-empty; otherwise callers get
        // null, exactly as if no row existed.
        if (TextUtils.isEmpty(UserSession.getInstance().getStationId()) || TextUtils.isEmpty(billCode))
            return null;

        final QueryBuilder<CheckWaitingOutEntity> query = waitingOutDao.queryBuilder();
        query.where(
                CheckWaitingOutEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()),
                CheckWaitingOutEntityDao.Properties.BillCode.eq(billCode)
        );

        // When several rows share a bill code in this station, sorting by VersionCode descending
        // makes list.get(0) the row whose version code sorts highest.
        query.orderDesc(CheckWaitingOutEntityDao.Properties.VersionCode);

        final List<CheckWaitingOutEntity> list = query.list();
        if (CollectionUtils.isEmptyCollection(list) == false) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 查询已入库数据-通过門店
     */
    public CheckWaitingOutEntity findFirstByStation() {
        if (TextUtils.isEmpty(UserSession.getInstance().getStationId()))
            return null;

        final QueryBuilder<CheckWaitingOutEntity> query = waitingOutDao.queryBuilder();
        query.where(CheckWaitingOutEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()));
        // No ordering is applied, so which of the station's rows comes back is left to SQLite.
        // Both pipelines read the date of whatever row this returns.
        query.limit(1);
        final List<CheckWaitingOutEntity> list = query.list();
        if (CollectionUtils.isEmptyCollection(list) == false) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 查询已入库数据-通过取货码和货架号
     */
    public List<CheckWaitingOutEntity> queryInfoByTakeCode(String shelfCode, String stateCode, String takeCode) {
        // Returns null, never an empty list, both when there is no station id and when nothing
        // matches, so callers must null-check.
        if (TextUtils.isEmpty(UserSession.getInstance().getStationId())) {
            Logger.error("CheckWaitingOutManager", "queryInfoByTakeCode StationId is null");
            return null;
        }
        final String stationId = UserSession.getInstance().getStationId();

        Logger.info("CheckWaitingOutManager", "stationId = " + stationId);

        final QueryBuilder<CheckWaitingOutEntity> query = waitingOutDao.queryBuilder();
        // Station, take code and shelf code must all match exactly, and rows in the
        // already_out_warehouse state are left out.
        query.where(
                CheckWaitingOutEntityDao.Properties.StationId.eq(stationId),
                CheckWaitingOutEntityDao.Properties.TakeCode.eq(takeCode),
                CheckWaitingOutEntityDao.Properties.ShelfCode.eq(shelfCode),
                CheckWaitingOutEntityDao.Properties.StorageState.notEq("already_out_warehouse")
        );


        final List<CheckWaitingOutEntity> list = query.list();

        Logger.info("CheckWaitingOutManager", "listSize = " + list.size());
        if (CollectionUtils.isEmptyCollection(list) == false) {
            // On every hit, the whole matching list is serialized to JSON for the log.
            Logger.info("CheckWaitingOutManager", "list = " + JsonUtils.toJson(list));
            return list;
        }
        return null;
    }




    /**
     * 从网络拉取已入库数据并保存
     */
    public void pullWarehouseData() {
        // A pull starts only when RxHelper.isNotDisposed reports neither the pull nor the
        // sync-update subscription as live, so these two entry points never run the pipelines at
        // once. Otherwise the call does nothing and logs nothing.
        if (!RxHelper.isNotDisposed(pullDisposable) && !RxHelper.isNotDisposed(syncUpdateDisposable)) {
            pullDisposable = RxHelper.subscribeIoToMain(createPullObservable(), new ExecuteObserver<Boolean>() {
                @Override
                protected void onFail(int code, String msg) throws Exception {
                    // The field is cleared on failure as well as on success, which lets the next
                    // pullWarehouseData or syncUpdateWarehouseData call start.
                    pullDisposable = null;
                }

                @Override
                protected void onSuccess(Boolean newInfo) throws Exception {
                    pullDisposable = null;
                }
            });
        }
    }

    /**
     * 构建拉取数据Observable
     */
    public Observable<Boolean> createPullObservable() {
        // The log shows versionCode as it is when the observable is built. The value actually sent
        // is read later inside flatMap, after a possible reset to "0".
        Logger.info("CheckWaitingOutManager", String.format("拉取已入库数据 versionCode:%s", versionCode));
        // Starting from just(true) and doing the work in flatMap defers the database check and the
        // request until subscription. They then run on the subscription's thread rather than when
        // the observable is created.
        return Observable.just(true)
                .flatMap(aBoolean -> {
                    String currentDate = DateUtils.formatMillis(DateUtils.getServerTimeMillis(), "yyyy-MM-dd");
                    CheckWaitingOutEntity waitingOutEntity = findFirstByStation();
                    Logger.info("CheckWaitingOutManager", "waitingOutEntity is null? " + (waitingOutEntity == null));
                    // With no row for the session's station, the whole table is cleared and the
                    // revision restarts at "0", both in memory and in the stored setting.
                    if (waitingOutEntity == null) {
                        deleteAll();
                        versionCode = "0";
                        KvSettings.getInstance()
                                .setProtractString(
                                        ActivityStack.getInstance().getContext(),
                                        "query_warehouse_data_versioncode",
                                        versionCode
                                );
                    } else {
                        // The row's version code is read as epoch milliseconds and formatted as
                        // yyyy-MM-dd. An empty value becomes 0, which formats to an epoch-era day
                        // and so never equals today, forcing a reset. A non-numeric value makes
                        // Long.parseLong throw, which ends the stream with an error.
                        String entityVersionCode = waitingOutEntity.getVersionCode();
                        long parseLong = 0;
                        if (TextUtils.isEmpty(entityVersionCode) == false) {
                            parseLong = Long.parseLong(entityVersionCode);
                        }
                        String queryDate = DateUtils.formatMillis(parseLong, "yyyy-MM-dd");
                        // Example: if the row's version formats to the previous day while the
                        // server day is today, the table is emptied and the request asks with
                        // revision "0".
                        if (!queryDate.equals(currentDate)) {
                            deleteAll();
                            versionCode = "0";
                            KvSettings.getInstance()
                                    .setProtractString(
                                            ActivityStack.getInstance().getContext(),
                                            "query_warehouse_data_versioncode",
                                            versionCode
                                    );
                        }
                    }

                    return ApiManager.getInstance()
                            .getEscrowWarehouseApi()
                            .getCheckWarehouseNet(versionCode)
                            .map((BaseResultBean<CheckWareHouseNetBean> baseResultBean) -> {
                                // Any code other than "200" becomes an ExecuteException with code
                                // -10001 carrying the server message. That error passes through
                                // TokenRefreshRetry and then WaitingSyncErrorHandler, which
                                // returns it as an error.
                                if ("200".equals(baseResultBean.code) == false) {
                                    throw new ExecuteException(-10001, baseResultBean.msg);
                                }
                                if (baseResultBean.data != null) {

                                    final CheckWareHouseNetBean warehouseNetBean = baseResultBean.data;
                                    // The server's revisionCode is stored in both the setting and
                                    // versionCode before the rows are merged, so the next pull
                                    // asks from this revision even when the list is empty.
                                    KvSettings.getInstance()
                                            .setProtractString(
                                                    ActivityStack.getInstance().getContext(),
                                                    "query_warehouse_data_versioncode",
                                                    warehouseNetBean.revisionCode
                                            );
                                    versionCode = warehouseNetBean.revisionCode;
                                    if (CollectionUtils.isEmptyCollection(warehouseNetBean.waybillInfoSimpleVOS) == false) {
                                        final List<CheckWaitingOutEntity> outEntities = new ArrayList<>();
                                        // Each server row becomes a new entity whose take code is
                                        // the pickupCodeSuffix. Its currentDate comes from its own
                                        // revisionCode read as epoch milliseconds, and an empty
                                        // revision gives 0 and so an epoch-era date.
                                        for (CheckWareHouseNetBean.CheckWareHouseBean outBean : warehouseNetBean.waybillInfoSimpleVOS) {
                                            CheckWaitingOutEntity outEntity = new CheckWaitingOutEntity();
                                            outEntity.setStationId(outBean.stationId);
                                            outEntity.setShelfCode(outBean.shelfCode);
                                            outEntity.setTakeCode(outBean.pickupCodeSuffix);
                                            outEntity.setVersionCode(outBean.revisionCode);
                                            outEntity.setBillCode(outBean.billCode);
                                            outEntity.setStorageState(outBean.state);
                                            long parseLong = 0;
                                            if (TextUtils.isEmpty(outBean.revisionCode) == false) {
                                                parseLong = Long.parseLong(outBean.revisionCode);
                                            }
                                            String today = DateUtils.formatMillis(parseLong, "yyyy-MM-dd");
                                            outEntity.setCurrentDate(today);
                                            outEntities.add(outEntity);
                                        }
                                        Logger.info("CheckWaitingOutManager", String.format("拉取已入库数据 start:%s versionCode:%s,dataSize:%s", DateUtils.getServerTimeMillis(), versionCode, outEntities.size()));
                                        // upsertList merges by bill code, so rows already stored
                                        // keep their key and flash lamp code while taking the
                                        // server's other fields.
                                        upsertList(outEntities);
                                        Logger.info("CheckWaitingOutManager", String.format("拉取已入库数据  end:%s versionCode:%s,dataSize:%s", DateUtils.getServerTimeMillis(), versionCode, outEntities.size()));
                                    }
                                }
                                // A null data block still counts as success, with nothing stored
                                // or changed.
                                return true;
                            })
                            .retryWhen(new TokenRefreshRetry(1))
                            .retryWhen(new WaitingSyncErrorHandler(this, 1));
                });
    }

    /**
     * 保存-新增或更新
     */
    public void upsertEntity(CheckWaitingOutEntity newInfo) {
        if (newInfo == null) {
            return;
        }
        try {
            // An existing row for the bill code in the current station is updated in place and
            // keeps its own key. All ten fields are copied from newInfo, including phone and flash
            // lamp code. Otherwise newInfo itself is inserted, or it replaces a row with the same
            // key.
            final CheckWaitingOutEntity waitingOutEntity = findByBillCode(newInfo.getBillCode());
            if (waitingOutEntity != null) {
                waitingOutEntity.setBillCode(newInfo.getBillCode());
                waitingOutEntity.setTakeCode(newInfo.getTakeCode());
                waitingOutEntity.setCurrentDate(newInfo.getCurrentDate());
                waitingOutEntity.setShelfCode(newInfo.getShelfCode());
                waitingOutEntity.setStationId(newInfo.getStationId());
                waitingOutEntity.setTakeCodeType(newInfo.getTakeCodeType());
                waitingOutEntity.setStorageState(newInfo.getStorageState());
                waitingOutEntity.setVersionCode(newInfo.getVersionCode());
                waitingOutEntity.setTellPhone(newInfo.getTellPhone());
                waitingOutEntity.setFlashLampCode(newInfo.getFlashLampCode());
                waitingOutDao.update(waitingOutEntity);
            } else {
                waitingOutDao.insertOrReplaceInTx(newInfo);
            }
        } catch (Exception e) {
            // Any database failure is logged and swallowed, so callers cannot tell whether the
            // save happened.
            e.printStackTrace();
            Logger.error("CheckWaitingOutManager", e, "waitingOutEntityDao.add");
        }
    }


    /**
     * 更新货架号和取货码
     */
    public void updateShelfAndTakeCode(String billCode, String shelfCode, String takeCode) {
        // Only a row that already exists for this bill code and station is touched. Its version
        // code is bumped to the current server time before saving.
        final CheckWaitingOutEntity waitingOutEntity = findByBillCode(billCode);
        if (waitingOutEntity != null) {
            waitingOutEntity.setVersionCode(DateUtils.getServerTimeMillis() + "");
            waitingOutEntity.setShelfCode(shelfCode);
            waitingOutEntity.setTakeCode(takeCode);
            // Passing the fetched row through upsertEntity finds that same row again, copies its
            // fields onto itself and updates it.
            upsertEntity(waitingOutEntity);
            Logger.info("CheckWaitingOutManager", String.format("更新已入库数据 更新本地数据货架: billCode：%s,shelfNum:%s", billCode, shelfCode));
        }
    }


    /**
     * 批量保存-新增或更新
     */
    public void upsertList(List<CheckWaitingOutEntity> newInfoList) {
        // With an empty table, the list is bulk inserted as is, with no bill code lookups.
        // Otherwise each entry is matched against the stored rows one by one.
        if (waitingOutDao.queryBuilder().count() == 0) {
            waitingOutDao.insertInTx(newInfoList);
        } else {
            final List<CheckWaitingOutEntity> saveList = new ArrayList<>();
            for (CheckWaitingOutEntity newInfo : newInfoList) {
                if (newInfo == null) {
                    return;
                }
                // The lookup is scoped to the session's station, so an incoming row is matched
                // only against that station's rows.
                final CheckWaitingOutEntity outEntity = findByBillCode(newInfo.getBillCode());
                String outInfo = outEntity == null ? "outEntity is null" : " BillCode = " + outEntity.getBillCode() + " TakeCode = " + outEntity.getTakeCode();
                Logger.info("CheckWaitingOutManager", " entity BillCode = " + newInfo.getBillCode() + " TakeCode = " + newInfo.getTakeCode() + outInfo);
                // Fields are copied onto the stored row, leaving its flash lamp code untouched.
                // Unmatched entries are saved as new rows.
                if (outEntity != null) {
                    outEntity.setBillCode(newInfo.getBillCode());
                    outEntity.setCurrentDate(newInfo.getCurrentDate());
                    outEntity.setShelfCode(newInfo.getShelfCode());
                    outEntity.setTakeCode(newInfo.getTakeCode());
                    outEntity.setStationId(newInfo.getStationId());
                    outEntity.setTakeCodeType(newInfo.getTakeCodeType());
                    outEntity.setStorageState(newInfo.getStorageState());
                    outEntity.setVersionCode(newInfo.getVersionCode());
                    outEntity.setTellPhone(newInfo.getTellPhone());
                    saveList.add(outEntity);
                } else {
                    saveList.add(newInfo);
                }
            }
            // Matched and new rows are written in one transaction. Insert-or-replace updates the
            // matched rows because they carry their stored keys.
            waitingOutDao.insertOrReplaceInTx(saveList);
        }
    }

    /**
     * 保存-新增或更新，不覆盖电话号码
     */
    public void upsertWithoutPhone(CheckWaitingOutEntity newInfo) {
        if (newInfo == null) {
            return;
        }
        try {
            // Same station-scoped lookup as upsertEntity. The stored row's bill code is not
            // rewritten either, since the lookup already matched on it.
            final CheckWaitingOutEntity waitingOutEntity = findByBillCode(newInfo.getBillCode());
            if (waitingOutEntity != null) {
                // 电话号码和闪灯码不更新
                waitingOutEntity.setCurrentDate(newInfo.getCurrentDate());
                waitingOutEntity.setShelfCode(newInfo.getShelfCode());
                waitingOutEntity.setTakeCode(newInfo.getTakeCode());
                waitingOutEntity.setStationId(newInfo.getStationId());
                waitingOutEntity.setTakeCodeType(newInfo.getTakeCodeType());
                waitingOutEntity.setStorageState(newInfo.getStorageState());
                waitingOutEntity.setVersionCode(newInfo.getVersionCode());
                waitingOutDao.update(waitingOutEntity);
            } else {
                // A new row is inserted with whatever phone and flash lamp code newInfo carries.
                waitingOutDao.insertOrReplaceInTx(newInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("CheckWaitingOutManager", e, "waitingOutEntityDao.add");
        }
    }


    /**
     * 从网络更新已入库数据并保存
     */
    public void syncUpdateWarehouseData() {
        // Same mutual exclusion as pullWarehouseData, except that a refused call is logged.
        if (!RxHelper.isNotDisposed(pullDisposable) && !RxHelper.isNotDisposed(syncUpdateDisposable)) {
            syncUpdateDisposable = RxHelper.subscribeIoToMain(createSyncUpdateObservable(), new ExecuteObserver<Boolean>() {
                @Override
                protected void onFail(int code, String msg) throws Exception {
                    syncUpdateDisposable = null;
                }

                @Override
                protected void onSuccess(Boolean newInfo) throws Exception {
                    syncUpdateDisposable = null;
                }
            });
        } else {
            Logger.info("CheckWaitingOutManager", "syncDisposable or syncUpdateDisposable is running");
        }
    }

    /**
     * 构建更新已入库数据Observable
     */
    public Observable<Boolean> createSyncUpdateObservable() {
        // The logged versionCode is the value at build time, before any reset inside flatMap.
        Logger.info("CheckWaitingOutManager", String.format("更新已入库数据 versionCode:%s", versionCode));
        return Observable.just(true)
                .flatMap(aBoolean -> {
                    String currentDate = DateUtils.formatMillis(DateUtils.getServerTimeMillis(), "yyyy-MM-dd");
                    CheckWaitingOutEntity waitingOutEntity = findFirstByStation();
                    if (waitingOutEntity != null) {
                        // The stored currentDate string must exactly equal today's server date
                        // formatted as yyyy-MM-dd. Otherwise the table is cleared and the revision
                        // reset to "0". Unlike the pull, this check does not parse the version
                        // code.
                        if (waitingOutEntity.getCurrentDate().equals(currentDate) == false) {
                            deleteAll();
                            versionCode = "0";
                            KvSettings.getInstance()
                                    .setProtractString(
                                            ActivityStack.getInstance().getContext(),
                                            "query_warehouse_data_versioncode",
                                            versionCode
                                    );
                        }
                    } else {
                        deleteAll();
                        versionCode = "0";
                        KvSettings.getInstance()
                                .setProtractString(
                                        ActivityStack.getInstance().getContext(),
                                        "query_warehouse_data_versioncode",
                                        versionCode
                                );
                    }

                    // The revision sent is read back from the stored setting, with versionCode
                    // passed as the third argument, so a value saved by an earlier pull or sync is
                    // used. Errors pass TokenRefreshRetry first, then WaitingUpdateErrorHandler.
                    return ApiManager.getInstance()
                            .getEscrowWarehouseApi()
                            .getCheckWarehouseNet(KvSettings.getInstance()
                                    .getProtractString(ActivityStack.getInstance().getContext(),
                                            "query_warehouse_data_versioncode",
                                            versionCode
                                    ))
                            .map((BaseResultBean<CheckWareHouseNetBean> baseResultBean) -> {
                                if ("200".equals(baseResultBean.code) == false) {
                                    throw new ExecuteException(-10001, baseResultBean.msg);
                                }
                                if (baseResultBean.data != null) {

                                    final CheckWareHouseNetBean warehouseNetBean = baseResultBean.data;
                                    // Only the stored setting receives the new revisionCode here;
                                    // the in-memory versionCode used by createPullObservable is
                                    // not changed.
                                    KvSettings.getInstance()
                                            .setProtractString(
                                                    ActivityStack.getInstance().getContext(),
                                                    "query_warehouse_data_versioncode",
                                                    warehouseNetBean.revisionCode
                                            );
                                    // Rows are built exactly as in createPullObservable and merged
                                    // the same way through upsertList.
                                    if (CollectionUtils.isEmptyCollection(warehouseNetBean.waybillInfoSimpleVOS) == false) {
                                        final List<CheckWaitingOutEntity> outEntities = new ArrayList<>();
                                        for (CheckWareHouseNetBean.CheckWareHouseBean outBean : warehouseNetBean.waybillInfoSimpleVOS) {
                                            CheckWaitingOutEntity outEntity = new CheckWaitingOutEntity();
                                            outEntity.setStationId(outBean.stationId);
                                            outEntity.setShelfCode(outBean.shelfCode);
                                            outEntity.setTakeCode(outBean.pickupCodeSuffix);
                                            outEntity.setVersionCode(outBean.revisionCode);
                                            outEntity.setBillCode(outBean.billCode);
                                            outEntity.setStorageState(outBean.state);
                                            long parseLong = 0;
                                            if (TextUtils.isEmpty(outBean.revisionCode) == false) {
                                                parseLong = Long.parseLong(outBean.revisionCode);
                                            }
                                            String today = DateUtils.formatMillis(parseLong, "yyyy-MM-dd");
                                            outEntity.setCurrentDate(today);
                                            outEntities.add(outEntity);
                                        }
                                        Logger.info("CheckWaitingOutManager", String.format("更新已入库数据  start versionCode:%s,dataSize:%s", versionCode, outEntities.size()));
                                        upsertList(outEntities);
                                        Logger.info("CheckWaitingOutManager", String.format("更新已入库数据  end versionCode:%s,dataSize:%s", versionCode, outEntities.size()));
                                    }
                                }
                                return true;
                            })
                            .retryWhen(new TokenRefreshRetry(1))
                            .retryWhen(new WaitingUpdateErrorHandler(this, 1));
                });
    }


    /**
     * 修改闪灯码
     */
    public void updateFlashLampCode(String flashLampCode, String billCode) {
        // The whole update is wrapped so that a database error is logged rather than thrown to the
        // caller.
        try {
            // An empty flash lamp code leaves the row unchanged, so this method cannot clear a
            // stored code.
            if (TextUtils.isEmpty(flashLampCode)) {
                return;
            }
            final CheckWaitingOutEntity waitingOutEntity = findByBillCode(billCode);

            if (waitingOutEntity == null) {
                Logger.info("CheckWaitingOutManager", "waiting is null");
                return;
            }

            Logger.info("CheckWaitingOutManager", String.format("updateWithFlashCode flashLampCode = %s,waiting = %s", flashLampCode, JsonUtils.toJson(waitingOutEntity)));


            // Date and version code are refreshed to the current server time along with the code.
            // If this is the row a later pull or sync reads for its day check, it counts as
            // today's.
            waitingOutEntity.setCurrentDate(DateUtils.getServerDateString());
            waitingOutEntity.setFlashLampCode(flashLampCode);
            waitingOutEntity.setVersionCode(DateUtils.getServerTimeMillis() + "");
            waitingOutDao.update(waitingOutEntity);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("CheckWaitingOutManager", e, "updateWithFlashCode");
        }
    }
}
