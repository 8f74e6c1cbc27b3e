/*
 * Keeps each shelf and rule's pickup code in step between the server and a greenDAO cache scoped
 * to the current station. syncTakeCode drives the main path: getLastNum fetches the server's last
 * number, checkLocalDb and checkRealTakeCode move the next number past codes already present in
 * local waiting-out records, and saveTakeCode posts it and then writes the cache through
 * updateTakeCodeCache. queryTakeCodeCache reads the newest cached row and drops it on a day change
 * for date-based rules. Error codes -100 (duplicate code) and -101 (shelf full) are excluded from
 * the inner retries, so syncTakeCode can restart on -100 and fail on -101.
 */
package com.sf.business.module.data.manager;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.sf.api.bean.estation.SaveTakeCodeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.frame.execute.ExecuteException;
import com.sf.greendao.dao.TakeCodeSyncCacheEntityDao;
import com.sf.greendao.entity.TakeCodeSyncCacheEntity;

import app.customer.CheckWaitingOutManager;
import app.user.session.UserSession;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;
import data.db.GreenDaoManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 取件码同步缓存管理类
 */
public class TakeCodeSyncCacheManager {
    private static final String TAG = "TakeCodeSyncCacheManager";
    private static volatile TakeCodeSyncCacheManager instance;
    /**
     * Single DAO taken from the shared greenDAO session when the singleton is built; every cache
     * query and write below goes through it.
     */
    private TakeCodeSyncCacheEntityDao dao;

    private TakeCodeSyncCacheManager() {
        dao = GreenDaoManager.getInstance().getDaoSession().getTakeCodeSyncCacheEntityDao();
    }

    /**
     * Double-checked lazy singleton; the volatile field lets other threads see a fully built
     * instance once the null check passes.
     */
    public static TakeCodeSyncCacheManager getDefault() {
        if (instance == null) {
            synchronized (TakeCodeSyncCacheManager.class) {
                if (instance == null) {
                    instance = new TakeCodeSyncCacheManager();
                }
            }
        }

        return instance;
    }

    /**
     * Fetches the server's last used number for a shelf and rule. RxJava passes 1 on the first
     * retry, so trys < 2 allows one resubscription, at most two requests in all.
     */
    private Observable<TakeNumRuleEntity> getLastNum(String shelfCode, String rule) {
        return ApiManager.getInstance().getStationApi()
                .getTakeNumRule(shelfCode, rule)
                .map(resp -> {
                    if ("200".equals(resp.code) && resp.data != null && resp.data.lastNum != null) {
                        return resp.data;
                    }
                    // A reply without code 200 or without a lastNum becomes ExecuteException
                    // -10001, which the retry below accepts.
                    throw new ExecuteException(-10001, resp.msg);
                })
                //重试条件：非取件码重复[-100]、非货架已满[-101]、code不是200，且重试次数小于2
                .retry((trys, throwable) ->
                        throwable instanceof ExecuteException
                                && ((ExecuteException) throwable).getCode() != -100
                                && ((ExecuteException) throwable).getCode() != -101
                                && ((ExecuteException) throwable).getCode() != 200
                                && trys < 2
                );
    }

    /**
     * Returns the newest cached row (highest version) for the current station, shelf and rule, or
     * null when none exists or the query throws.
     */
    public TakeCodeSyncCacheEntity queryTakeCodeCache(String shelfNum, String takeCodeRule) {
        Logger.info(TAG, String.format("queryTakeCodeCache：shelfNum（%s）,takeCodeRule（%s）", shelfNum, takeCodeRule));
        try {
            String currentStationId = UserSession.getInstance().getStationId();
            QueryBuilder<TakeCodeSyncCacheEntity> builder = dao.queryBuilder();
            builder.where(TakeCodeSyncCacheEntityDao.Properties.RuleType.eq(takeCodeRule),
                    TakeCodeSyncCacheEntityDao.Properties.StationId.eq(currentStationId),
                    TakeCodeSyncCacheEntityDao.Properties.ShelfNum.eq(shelfNum)
            );
            builder.orderDesc(TakeCodeSyncCacheEntityDao.Properties.Version);
            List<TakeCodeSyncCacheEntity> list = builder.list();
            Logger.info(TAG, "queryTakeCodeCache list size = " + list.size());
            if (!CollectionUtils.isEmptyCollection(list)) {
                TakeCodeSyncCacheEntity entity = list.get(0);
                long currentTime = DateUtils.getServerTimeMillis();
                // For rules that InWarehousingManager.isNatureAndDate accepts, a cached number is
                // valid only on the day of its version. A null version is read as 0 (the epoch),
                // so such a row always counts as another day and is deleted.
                if (InWarehousingManager.isNatureAndDate(takeCodeRule)) {
                    if (DateUtils.daysBetween(new Date(entity.getVersion() == null ? 0 : entity.getVersion()), new Date(currentTime)) != 0) {
                        entity = null;
                        //跨天删除本地数据
                        removeSyncCache(shelfNum, takeCodeRule);
                    }
                }
                Logger.info(TAG, "entity = " + (entity == null ? "null" : JsonUtils.toJson(entity)));
                return entity;
            }
        } catch (Throwable t) {
            Logger.error(TAG, t, "查询开启同步缓存取件码数据");
        }
        return null;
    }

    /**
     * 删除同步缓存数据
     */
    public boolean removeSyncCache(String shelfNum, String takeCodeRule) {
        // Deletes every cached row for the current station, shelf and rule in one transaction.
        // Returns true only when at least one row was removed, and false when none matched or the
        // delete threw.
        Logger.info(TAG, "removeSyncCache shelfNum = " + shelfNum + " takeCodeRule = " + takeCodeRule);
        try {
            String currentStationId = UserSession.getInstance().getStationId();
            QueryBuilder<TakeCodeSyncCacheEntity> builder = dao.queryBuilder();
            builder.where(TakeCodeSyncCacheEntityDao.Properties.RuleType.eq(takeCodeRule),
                    TakeCodeSyncCacheEntityDao.Properties.StationId.eq(currentStationId),
                    TakeCodeSyncCacheEntityDao.Properties.ShelfNum.eq(shelfNum)
            );
            builder.orderDesc(TakeCodeSyncCacheEntityDao.Properties.Version);
            List<TakeCodeSyncCacheEntity> list = builder.list();
            if (!CollectionUtils.isEmptyCollection(list)) {
                dao.deleteInTx(list);
                Logger.info(TAG, String.format("开启多端同步，删除本地数据，shelfNum:%s,takeCodeRule：%s,list:%s", shelfNum, takeCodeRule, JsonUtils.serialize(list)));
                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, e, "removeSyncCache");
        }
        return false;
    }

    /**
     * Convenience form that marks the code as unused and stamps it with the current server time as
     * its version.
     */
    public void updateTakeCodeCache(String ruleType, String shelfNum, String takeCode) {
        updateTakeCodeCache(ruleType, shelfNum, takeCode, false, DateUtils.getServerTimeMillis());
    }

    public void updateTakeCodeCache(String ruleType, String shelfNum, String takeCode, boolean isUsed, long version) {
        Logger.info(TAG, String.format("开启多端同步，更新取件码缓存：规则（%s）,货架号（%s）,取件码（%s）,是否已用（%s）", ruleType, shelfNum, takeCode, isUsed));
        try {
            if (TextUtils.isEmpty(takeCode)) {
                return;
            }
            // Reuses the newest row so insertOrReplace overwrites it. When there is none, or
            // queryTakeCodeCache has just dropped a stale one, a new row is built for the current
            // station.
            TakeCodeSyncCacheEntity entity = queryTakeCodeCache(shelfNum, ruleType);
            // A non-numeric takeCode throws NumberFormatException here, which the catch below
            // logs, leaving the cache unchanged.
            int iTakeCode = Integer.parseInt(takeCode);
            if (entity == null) {
                entity = new TakeCodeSyncCacheEntity();
                entity.setShelfNum(shelfNum);
                entity.setRuleType(ruleType);
                entity.setStationId(UserSession.getInstance().getStationId());
            }
            entity.setIsNoAlreadyUse(isUsed);
            entity.setLastNum(iTakeCode);
            entity.setVersion(version);
            Logger.info(TAG, String.format("开启多端同步，存储本地数据，值:%s,版本号：%s", iTakeCode, entity.getVersion()));
            dao.insertOrReplace(entity);
        } catch (Exception e) {
            Logger.error(TAG, e, "updateTakeCodeCache");
        }
    }

    /**
     * Posts a chosen number with revisionCode. On code 200 it updates both this cache and
     * TakeCodeManager's version-0 cache and emits true.
     */
    public Observable<Boolean> saveTakeCode(final String shelfCode, final TakeNumRuleEntity rule, String takeCode, String revisionCode) {
        SaveTakeCodeBean.SaveTakeCodeNotVersionBean param = new SaveTakeCodeBean.SaveTakeCodeNotVersionBean();
        param.shelfCode = shelfCode;
        // An empty or non-positive code is sent as 1: "" becomes 0 and then 1. The cache writes
        // below use this adjusted value.
        param.lastNum = Integer.valueOf(TextUtils.isEmpty(takeCode) ? "0" : takeCode);
        if (param.lastNum <= 0) {
            param.lastNum = 1;
        }
        param.pickupCodeGenerateWay = rule.id;
        param.revisionCode = revisionCode;
        return ApiManager.getInstance().getStationApi()
                .saveTakeCodeNoVersion(param)
                .map(resp -> {
                    if ("200".equals(resp.code)) {
                        // revisionCode becomes the cache version, so it must parse as a long. A
                        // NumberFormatException is not an ExecuteException, so the retry below
                        // does not retry it.
                        updateTakeCodeCache(rule.id, shelfCode, String.valueOf(param.lastNum), false, Long.parseLong(param.revisionCode));
                        TakeCodeManager.getDefault().updateTakeCode0VersionCache(rule.id, shelfCode, String.valueOf(param.lastNum), true);
                        return true;
                    } else if ("ant-station_115_B_100".equals(resp.code)) {
                        throw new ExecuteException(-100, "取件码重复，重新获取");
                    }
                    throw new ExecuteException(-10001, resp.msg);
                })
                .retry((trys, throwable) ->
                        throwable instanceof ExecuteException
                                && ((ExecuteException) throwable).getCode() != -100
                                && ((ExecuteException) throwable).getCode() != -101
                                && ((ExecuteException) throwable).getCode() != 200
                                && trys < 2
                );
    }

    /***
     * 从当前取件码开始逐个递增，直到本地数据库中不存在（偏移量 + 取件码）为止
     * @param currentNum 当前取件码
     * @param offset     取件码前缀偏移
     * @param count      已检查次数
     * @return 可用的取件码，轮完一圈都已存在时返回 "-101"
     */
    private static String checkRealTakeCode(String shelfCode, TakeNumRuleEntity rule, String currentNum, String offset, int count, TakeCodeManager.ChangeSelfCodeListener listener) {
        // count arrives as 1 from checkLocalDb, and the search gives up once count exceeds
        // allCount - 9. With an allCount of 100, that happens after 91 increments.
        int allCount = TakeCodeManager.typeAllCount(rule.type);
        String localCode = offset + currentNum;
        String originCode = currentNum;
        //检查当前取件码在本地数据库中是否已存在
        List<?> dbResultBeans = (ArrayList<?>) CheckWaitingOutManager.getInstance().queryInfoByTakeCode(shelfCode, "", localCode);
        while (!CollectionUtils.isEmptyCollection(dbResultBeans)) {
            if (count > allCount - 9) {
                if (listener != null) {
                    listener.onChangeSelfCode(true);
                }
                //轮一圈都满的
                return "-101";
            }
            count++;
            //处理当前取件码
            currentNum = String.valueOf(Integer.parseInt(originCode) + 1);
            int num = Integer.parseInt(currentNum);
            originCode = TakeCodeManager.getTakeCodeAccumulationNumber(rule.type, num, false);
            localCode = offset + originCode;
            dbResultBeans = (ArrayList<?>) CheckWaitingOutManager.getInstance().queryInfoByTakeCode(shelfCode, "", localCode);
        }
        // Reaching this point means a code with no local record was found, so the listener is told
        // the shelf is not full.
        if (listener != null) {
            listener.onChangeSelfCode(false);
        }
        return originCode;
    }

    /**
     * Returns the cached last number formatted for display, starting from 0 when no valid cache
     * row exists.
     */
    public String getTakeCodeByShelfCode(TakeNumRuleEntity rule, String shelfCode) {
        TakeCodeSyncCacheEntity entity1 = queryTakeCodeCache(shelfCode, rule.id);
        int lastNum = 0;
        if (entity1 != null) {
            lastNum = entity1.getLastNum();
        }
        String showTakeCode = TakeCodeManager.getTakeCodeAccumulationNumber(rule.type, lastNum, false);
        Logger.info(TAG, String.format("getTakeCodeByShelfCode lastNum = %s,showTakeCode = %S,shelfCode = %s",
                lastNum, showTakeCode, shelfCode));
        return showTakeCode;
    }

    /***
     * 本地数据库检查 并返回真实取件码
     */
    public Pair<Integer, Boolean> checkLocalDb(final String shelfCode, final TakeNumRuleEntity rule, String takeCode, String offset, TakeCodeManager.ChangeSelfCodeListener listener) throws ExecuteException {
        // Returns the first number at or after takeCode with no local record, plus whether it
        // differs from takeCode. If the formatted code is 5, offset+5 exists locally and offset+6
        // does not, the result is (6, true). A full shelf gives -101 as the number.
        int number1 = Integer.parseInt(takeCode);
        Logger.info(TAG, "number1 = " + number1 + " mTakeCode = " + takeCode);
        String showTakeCode = TakeCodeManager.getTakeCodeAccumulationNumber(rule.type, number1, false);
        Logger.info(TAG, String.format("bd比较改为自然编码后端额值:current = %s", showTakeCode));
        boolean hasChange = false;
        String newTakeCode = showTakeCode;
        try {
            newTakeCode = checkRealTakeCode(shelfCode, rule, showTakeCode, offset, 1, listener);
        } catch (RuntimeException e) {
            Logger.error(TAG, String.format("try-catch-num:%s", newTakeCode));
            Logger.error(TAG, e, "checkRealTakeCode");
            newTakeCode = "-101";
        } catch (Exception e) {
            Logger.error(TAG, e, "checkRealTakeCode");
        }
        if ("-101".equals(newTakeCode) && listener != null) {
            listener.onChangeSelfCode(true);
        }
        Logger.info(TAG, String.format("本地数据库比较后的取件码:%s,save的取件码:%s", newTakeCode, takeCode));
        // Compared as integers so a formatted code and its plain number count as equal when their
        // values match.
        if (Integer.parseInt(newTakeCode) != Integer.parseInt(takeCode)) {
            hasChange = true;
        }
        return new Pair<>(Integer.parseInt(newTakeCode), hasChange);
    }

    /**
     * @param shelfCode 货架号
     * @param takeCode  取件码
     * @param rule      取件码规则
     * @return true 表示本地数据库已存在相同的取件码
     */
    public boolean checkNatureCodeSame(String shelfCode, String takeCode, final TakeNumRuleEntity rule) {
        // Returns false without querying when there is no rule, when isNeedCache rejects the type
        // and no shelf is given, when the code is empty, or when isTailOfPhone accepts the type.
        if (rule == null) {
            return false;
        }
        if (!InWarehousingManager.isNeedCache(rule.type) && TextUtils.isEmpty(shelfCode)) {
            return false;
        }
        if (TextUtils.isEmpty(takeCode)) {
            return false;
        }
        if (InWarehousingManager.isTailOfPhone(rule.type)) {
            return false;
        }
        Logger.info(TAG, String.format("开始检查本地数据库相同的取件码:%s", takeCode));
        List<?> dbResultBeans = (ArrayList<?>) CheckWaitingOutManager.getInstance().queryInfoByTakeCode(shelfCode, "", takeCode);
        if (!CollectionUtils.isEmptyCollection(dbResultBeans)) {
            Logger.info(TAG, String.format("本地数据库相同的取件码:%s", takeCode));
            return true;
        }
        return false;
    }

    /**
     * Runs the full sync: fetch the last number, add 1, skip numbers already used locally, then
     * save. A server lastNum of 7 proposes 8. A duplicate (-100) from saveTakeCode resubscribes
     * the whole chain with no retry limit, and a full shelf (-101) ends it with an error.
     */
    public Observable<Boolean> syncTakeCode(final String shelfCode, final TakeNumRuleEntity rule, final String localOffset) {
        return getLastNum(shelfCode, rule.id)
                .flatMap(ruleEntity -> {
                    if (ruleEntity == null) {
                        throw new ExecuteException(-10001, "取件码获取失败");
                    }
                    Log.e("myUser", String.format("开启同步get的值：%s,版本号:%s", ruleEntity.lastNum, ruleEntity.revisionCode));
                    String revisionCode = ruleEntity.revisionCode;
                    // A missing or "0" revision falls back to the start of today from DateUtils,
                    // so saveTakeCode always receives a parseable version.
                    if (TextUtils.isEmpty(revisionCode) || "0".equals(revisionCode)) {
                        revisionCode = String.valueOf(DateUtils.startOfDayMillis(new Date(), 0));
                    }
                    ruleEntity.lastNum += 1;
                    Log.e("myUser", String.format("开启同步save的值：%s", ruleEntity.lastNum));
                    // The listener does nothing here because the -101 check that follows handles
                    // the full-shelf case.
                    Pair<Integer, Boolean> takeCodeData = checkLocalDb(shelfCode, rule, String.valueOf(ruleEntity.lastNum), localOffset, new TakeCodeManager.ChangeSelfCodeListener() {
                        @Override
                        public void onChangeSelfCode(boolean isNumExcess) {

                        }
                    });
                    if (takeCodeData.first == -101) {
                        throw new ExecuteException(-101, "货架已满");
                    }
                    return saveTakeCode(shelfCode, rule, String.valueOf(takeCodeData.first), revisionCode);
                })
                .retry((trys, throwable) ->
                        throwable instanceof ExecuteException
                                && ((ExecuteException) throwable).getCode() == -100
                );
    }
}
