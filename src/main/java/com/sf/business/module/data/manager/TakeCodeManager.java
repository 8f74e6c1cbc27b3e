/*
 * Keeps the next pickup code for each shelf and rule. It stores the last number for each station,
 * shelf and rule in a greenDAO cache table, works out the code to show from it, and moves the code
 * past any code already held by a local waiting-out record. It also syncs the number with the
 * station server. syncTakeCode first pulls the server's last number into the cache through
 * getLastNum, then reports the cached number plus one back with saveTakeCode.
 * getTakeCodeByShelfCode builds the displayed code from the cache row, and checkLocalDb writes a
 * corrected number back when a clash is found. Each cache row has an isNoAlreadyUse flag: when
 * true, the stored number itself is shown; when false, the next number is shown. Rule type strings
 * map to kinds 1 to 4, and the kind fixes the format pattern and the wrap limit.
 */
package com.sf.business.module.data.manager;

import android.text.TextUtils;

import com.sf.api.bean.estation.SaveTakeCodeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.frame.execute.RetryOnError;
import com.sf.frame.execute.TokenRefreshRetry;
import com.sf.greendao.dao.TakeCodeCacheEntityDao;
import com.sf.greendao.entity.TakeCodeCacheEntity;

import app.customer.CheckWaitingOutManager;
import app.user.session.UserSession;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.DateUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.RxHelper;
import app.shared.KvSettings;
import data.db.GreenDaoManager;
import app.core.ActivityStack;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TakeCodeManager {
    private static final String TAG = "TakeCodeManager";

    /**
     * Subtracted from typeAllCount in checkRealTakeCode to cap how many clashes it will step past,
     * e.g. 99 - 9 = 90 for rule kind 4.
     */
    public static final int maxDifferShelfCount = 9;//最大相差的货架数量

    /**
     * Volatile so that the double-checked locking in getDefault never hands out a half-built
     * instance to another thread.
     */
    private static volatile TakeCodeManager instance;
    /**
     * Taken from the shared greenDAO session when the singleton is built; every cache read and
     * write in this class goes through it.
     */
    private TakeCodeCacheEntityDao dao = GreenDaoManager.getInstance().getDaoSession().getTakeCodeCacheEntityDao();;
    public static List<TakeStockShelfInfoDetailBean> hasNotStockDataList = new ArrayList<>();
    public static List<TakeStockShelfInfoDetailBean> hasStockDataList = new ArrayList<>();

    public static boolean hasInitUnCheckFragment = false;
    private TakeCodeManager(){

    }
    /**
     * Lazy singleton: the unlocked null check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads from both creating one.
     */
    public static TakeCodeManager getDefault(){
        if (instance==null){
            synchronized (TakeCodeManager.class){
                if (instance==null){
                    instance = new TakeCodeManager();
                }
            }
        }
        return instance;
    }


    /**
     * 获取更新取件码值
     * @param isCurrent 当前是否已占用
     */
    public static String getTakeCodeAccumulationNumber(String takeCodeRuleType,int lastNum,boolean isCurrent){
        // Turns a stored last number into the next code to show. It adds one when the number is
        // occupied or still 0, then restarts at 1 past the rule's maximum. Under
        // "shelf-weekday-layer-num": 100 gives 1, 0 gives 1, occupied 41 gives 42, unoccupied 41
        // stays 41.
        Logger.info(TAG,String.format("getTakeCodeAccumulationNumber type（%s）,num（%s）,isAdded（%s）",takeCodeRuleType,lastNum,isCurrent));

        int ruleKind = getRuleKind(takeCodeRuleType);
        if (isCurrent || lastNum == 0) {
            lastNum++;
        }
        // Wrapping is checked after the increment and uses a strict greater-than, so the top value
        // is still shown as is; under kind 4, 99 stays 99 and only 100 goes back to 1.
        if (isResetInitialValue(ruleKind,lastNum)) {
            lastNum = 1;
        }

        // Kind 4 uses a two-digit pattern and kind 1 a four-digit one; kind 2 uses the same
        // three-digit pattern as kind 3 even though its wrap limit is 99999.
        String formStr = "";
        switch (ruleKind) {
            case 4:
                formStr = "00";
                break;

            case 1:
                formStr = "0000";
                break;

            case 2:
            case 3:
            default:
                formStr = "000";
                break;
        }

        return StringUtil2.formatInt(lastNum, formStr);
    }



    /**
     *
     * @return 1表示四位数自然编码规则
     * 2表示日期加编号规则
     * 3表示三位数自然编码规则
     * 4表示货架号加两位数自然编码规则
     */

    public static int getRuleKind(String takeCodeRuleType){
        // Any other string, including null, falls through to kind 3, so an unknown rule gets the
        // 999 limit and the three-digit pattern.
        if("shelf-num".equals(takeCodeRuleType)||
                "num".equals(takeCodeRuleType)) {
            return 1;
        } else if ("day-num".equals(takeCodeRuleType)) {
            return 2;
        }else if ("shelf-weekday-layer-num".equals(takeCodeRuleType)){
            return 4;
        }

        return 3;
    }


    /**
     * Looks up shelfCode plus labaNum + code in the local waiting-out records and steps the code
     * up by one for each clash until a free one is found. It returns the free number without
     * padding, or "-101" when the clash budget runs out.
     */
    private static String checkRealTakeCode(String shelfCode,TakeNumRuleEntity takeNumRule,String mSaveTakeCode,String labaNum,
                                            int index,ChangeSelfCodeListener changeSelfCodeListener){
        int lastNum;
        // Budget of clashes comes from the rule's maximum, so rules with more codes may skip more
        // occupied ones before giving up.
        int i = typeAllCount(takeNumRule.type);
        String codeNum = labaNum+mSaveTakeCode;
        String nextTakeCode = mSaveTakeCode;
        //顺延调用次数
        while (!CollectionUtils.isEmptyCollection((ArrayList) CheckWaitingOutManager.getInstance().queryInfoByTakeCode(shelfCode, "", codeNum))) {

            // index starts at 0 and may rise while it is at most i - 9; for kind 4 (i = 99) that
            // allows 91 steps, and the 92nd clash returns "-101".
            if(index > i - maxDifferShelfCount){
                return "-101";
            }else{
                index++;
            }

            // nextTakeCode holds the padded, possibly wrapped form used for the lookup, while
            // mSaveTakeCode keeps the plain number + 1 that is returned. E.g. "05" taken and 6
            // free gives mSaveTakeCode "6", a lookup on the padded 6, and "6" returned.
            lastNum = Integer.parseInt(nextTakeCode);
            mSaveTakeCode = String.valueOf(lastNum+1);//拿到本地数据库自动加1的值

            lastNum = Integer.parseInt(mSaveTakeCode);
            nextTakeCode = TakeCodeManager.getTakeCodeAccumulationNumber(takeNumRule.type,lastNum,false);
            codeNum = labaNum+nextTakeCode;

        }
        // Reports false only after the scan ends without error and within budget; the caller
        // reports true on the failure paths.
        if(changeSelfCodeListener!=null){
            changeSelfCodeListener.onChangeSelfCode(false);
        }
        return mSaveTakeCode;
    }


    /**
     * Returns the same limits that isGetResetInitialValue and isResetInitialValue use for each
     * rule kind.
     */
    public static int typeAllCount(String takeCodeRuleType){
        int i = getRuleKind(takeCodeRuleType);
        int isAll;
        if(i==4){
            isAll = 99;
        }else  if(i==1){
            isAll = 9999;
        }else if(i==2){
            isAll = 99999;
        }else{
            isAll = 999;
        }
        return isAll;
    }
    /**
     * 检查本地数据库的取件码是否重复   -- 直接本地调用
     * @param mSaveTakeCode--由资源服务器返回的取件码
     */
    public boolean checkLocalDb(String shelfCode, TakeNumRuleEntity takeNumRule,String mSaveTakeCode,String labaNum,
                        final ChangeSelfCodeListener changeSelfCodeListener) throws ExecuteException {
        //bd比较:根据传进来的baName和takeNum 判断本地数据库是否有重复，如果有，
        //需要加1之后，取件码保持0000自然编码
        int lastNum = Integer.parseInt(mSaveTakeCode);

        // A non-numeric mSaveTakeCode throws NumberFormatException here, before the try block
        // below, so the exception reaches the caller.
        Logger.info(TAG,String.format("bd比较传进来的takeCode:%s,lab:%s",lastNum,labaNum));
        //把接口返回值或者APP传进来的lastNum转为自然编码
        String result = TakeCodeManager.getTakeCodeAccumulationNumber(takeNumRule.type,lastNum,false);
        Logger.info(TAG,String.format("bd比较改为自然编码后端额值:%s",result));
        // The value is first passed through getTakeCodeAccumulationNumber, so 0 becomes 1 and a
        // number past the limit becomes 1. Such inputs count as changed below even when no clash
        // is found.
        try {
            result = checkRealTakeCode(shelfCode,takeNumRule,result,labaNum,0,changeSelfCodeListener);
        } catch (RuntimeException e) {
            // A runtime failure in the scan, such as a bad parse, leaves result as the unscanned
            // value, tells the listener true, and carries on with the comparison.
            Logger.error(TAG,String.format("try-catch-num:%s",result));
            if(changeSelfCodeListener!=null){
                changeSelfCodeListener.onChangeSelfCode(true);
            }
        } catch (Exception e){
            Logger.error(TAG,e,"checkRealTakeCode");
        }

        // The scan gave up after too many occupied codes, so the cache is left unchanged and false
        // is returned.
        if("-101".equals(result)){
            if(changeSelfCodeListener!=null){
                changeSelfCodeListener.onChangeSelfCode(true);
            }
            return false;
        }

        // Both sides are compared as integers, so leading zeros added by the format pattern do not
        // count as a change.
        String takeCodeResult = String.valueOf(Integer.parseInt(result));
        Logger.info(TAG,String.format("本地数据库比较后的取件码:%s,save的取件码:%s",takeCodeResult,mSaveTakeCode));
        if(!String.valueOf(Integer.parseInt(takeCodeResult)).equals(String.valueOf(Integer.parseInt(mSaveTakeCode)))){
            // Stored with isCurrent true, which sets isNoAlreadyUse. getTakeCodeByShelfCode then
            // shows this number itself, e.g. a move from 5 to 6 makes 6 the next shown code rather
            // than 7.
            Logger.info(TAG,"本地数据库比较后的取件码有重复,start updateTakeCodeCache");
            //更新缓存
            updateTakeCodeCache(takeNumRule.id,shelfCode,takeCodeResult,labaNum,true);
            return true;
        }
        return false;
    }

    /**
     * 验证是否是数据自动添加带入的重复取件码
     */
    public boolean checkNatureCodeSame(String shelfNum,String billLastTakeCode, TakeNumRuleEntity takeNumRule) {
        // A code counts as a duplicate only when the local waiting-out records already hold it for
        // this shelf.
        if (takeNumRule == null) {
            Logger.info(TAG, "takeNumRule is null");
            return false;
        }
        Logger.info(TAG, String.format("checkNatureCodeSame，shelfNum = %s,billLastTakeCode = %s,takeNumRule = %s", shelfNum, billLastTakeCode, takeNumRule.toString()));

        // An empty shelf is rejected only for rules that InWarehousingManager says do not cache;
        // caching rules still query with the empty shelf.
        if (!InWarehousingManager.isNeedCache(takeNumRule.type) && TextUtils.isEmpty(shelfNum)) {
            return false;
        }
        if (TextUtils.isEmpty(billLastTakeCode)) {
            return false;
        }

        // The middle filter is passed as an empty string, so only the shelf and the full code take
        // part in the lookup.
        ArrayList queryInfoBean = (ArrayList) CheckWaitingOutManager.getInstance().queryInfoByTakeCode(shelfNum, "", billLastTakeCode);
        //本地数据库有相同的运单
        if (!CollectionUtils.isEmptyCollection(queryInfoBean)) {
            Logger.info(TAG, String.format("本地数据库相同的取件码:%s", billLastTakeCode));
            return true;
        }
        return false;
    }


    /**
     * 验证本地数据库取件码是否重复
     */
    public boolean checkRepeatForCode(String shelfNum,String billLastTakeCode) {

        Logger.info(TAG, String.format("checkRepeatForCode，shelfNum = %s,billLastTakeCode = %s", shelfNum, billLastTakeCode));
        // Same lookup as checkNatureCodeSame but without any rule checks; an empty code is never
        // treated as a duplicate.
        if (TextUtils.isEmpty(billLastTakeCode)) {
            return false;
        }

        ArrayList queryInfoBean = (ArrayList) CheckWaitingOutManager.getInstance().queryInfoByTakeCode(shelfNum, "", billLastTakeCode);
        //本地数据库有相同的运单
        if (!CollectionUtils.isEmptyCollection(queryInfoBean)) {
            Logger.info(TAG, String.format("本地数据库相同的取件码checkRepeatForCode---:%s", billLastTakeCode));
            return true;
        }
        return false;
    }




    /**
     * 清除数据库
     */
    public void clearAllData(){
        // Deletes every cached row, for all stations, shelves and rules.
        dao.deleteAll();
    }

    /**
     *获取当前最新的取件码，获取不到时默认为0
     */
    public String getTakeCodeByShelfCode(TakeNumRuleEntity takeNumRuleEntity,String shelfNum){
        // A missing row gives lastNum 0 and isCurrent true, so the first code is 1. A row with the
        // flag false gives lastNum + 1. A row with the flag true gives lastNum itself, e.g. 41
        // gives 42 or 41.
        TakeCodeCacheEntity takeCodeCacheEntity = queryTakeCodeCache(shelfNum, takeNumRuleEntity.id);
        int lastNum = 0;
        if(takeCodeCacheEntity!=null){
            lastNum = takeCodeCacheEntity.getLastNum();
        }

        // isCurrent is the inverse of isNoAlreadyUse, because getTakeCodeAccumulationNumber adds
        // one only when the stored number is treated as taken.
        boolean isCurrent = takeCodeCacheEntity == null || !takeCodeCacheEntity.getIsNoAlreadyUse();
        String showTakeCode = TakeCodeManager.getTakeCodeAccumulationNumber(takeNumRuleEntity.type, lastNum,isCurrent);
        Logger.info(TAG,String.format("getTakeCodeByShelfCode lastNum（%s）,shelfCode（%s）,showTakeCode（%s）",lastNum,shelfNum,showTakeCode));
        return showTakeCode;
    }


    public boolean isChangeTakeCodeBySelf(String shelfNum,TakeNumRuleEntity takeNumRuleEntity,String takeCode,String takeCodePreStr){
        // Only caching rules are checked. The code is treated as edited by hand when it differs
        // from takeCodePreStr followed by the code this manager would show for the shelf.
        if(takeNumRuleEntity==null) return false;
        if (InWarehousingManager.isNeedCache(takeNumRuleEntity.type)) {
            String takeCodeByShelfCode = getTakeCodeByShelfCode(takeNumRuleEntity, shelfNum);
            // An empty computed code makes the method return false rather than flag every input as
            // edited.
            if (!TextUtils.isEmpty(takeCodeByShelfCode) && !(takeCodePreStr + takeCodeByShelfCode).equals(takeCode)) {
                Logger.info(TAG, "手动修改");
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
    * 查询保存的取件码与系号时间
    */
    public TakeCodeCacheEntity queryTakeCodeCache(String shelfNum,String takeCodeRuleType){
        // Despite the parameter name, callers pass the rule id. The row is matched by that value,
        // the logged-in station and the shelf, and the newest version is returned, or null when
        // nothing matches or the query fails.
        Logger.info(TAG,String.format("queryTakeCodeCache shelfNum（%s）,takeCodeRuleType（%s）",shelfNum,takeCodeRuleType));
        try {
            TakeCodeCacheEntity takeCodeCacheEntity = null;
            String lastCode = UserSession.getInstance().getStationId();
            // Cut-off at the start of the current day; it is applied only to rules for which
            // isNatureAndDate is true.
            WhereCondition version = TakeCodeCacheEntityDao.Properties.Version.ge(DateUtils.startOfDayMillis(new Date(), 0));

            boolean isDataAutoAdd = InWarehousingManager.isNatureAndDate(takeCodeRuleType);
            Logger.info(TAG,String.format("takeCodeRuleType = %s,isDataAutoAdd = %s",takeCodeRuleType,isDataAutoAdd));
            List<TakeCodeCacheEntity> entities = new ArrayList<>();
            // For date-bound rules, rows whose version is earlier than today's start are
            // invisible, so an older day's number never feeds the next code.
            if(isDataAutoAdd){
                QueryBuilder<TakeCodeCacheEntity> where = dao.queryBuilder();
                where.where(TakeCodeCacheEntityDao.Properties.RuleType.eq(takeCodeRuleType)
                        , TakeCodeCacheEntityDao.Properties.StationId.eq(lastCode)
                        , TakeCodeCacheEntityDao.Properties.ShelfNum.eq(shelfNum)
                        , version);
                where.orderDesc(TakeCodeCacheEntityDao.Properties.Version);
                entities.addAll(where.list());
            }else {
                QueryBuilder<TakeCodeCacheEntity> where = dao.queryBuilder();
                where.where(TakeCodeCacheEntityDao.Properties.RuleType.eq(takeCodeRuleType)
                        , TakeCodeCacheEntityDao.Properties.StationId.eq(lastCode)
                        , TakeCodeCacheEntityDao.Properties.ShelfNum.eq(shelfNum));
                where.orderDesc(TakeCodeCacheEntityDao.Properties.Version);
                entities.addAll(where.list());
            }

            // Rows are sorted by version descending, so index 0 is the most recent entry.
            if (!CollectionUtils.isEmptyCollection(entities)) {
                takeCodeCacheEntity = entities.get(0);
                Logger.info(TAG, String.format(" Version = %s, LastNum = %s, ShelfNum = %s", takeCodeCacheEntity.getVersion(), takeCodeCacheEntity.getLastNum(), takeCodeCacheEntity.getShelfNum()));
            }
            return takeCodeCacheEntity;
        }catch (Throwable e){
            // Any Throwable, database errors included, is logged and turned into a null result,
            // which callers treat the same as an empty cache.
            Logger.error(TAG, e);
        }
        return null;
    }


    /**
     * 删除隔日数据
     */
    public void diffDayTakeCodeDelete(String shelfNum, TakeNumRuleEntity takeNumRule) {
        //自然码加日期规则，缓存不是当天时删除
        if(InWarehousingManager.isNatureAndDate(takeNumRule)){
            // Only rules that isNatureAndDate accepts are touched; the row is removed when
            // DateUtils.isSameDay does not match its version.
            TakeCodeCacheEntity takeCodeCacheEntity = queryTakeCodeCache(shelfNum, takeNumRule.id);
            if (takeCodeCacheEntity != null && !DateUtils.isSameDay(takeCodeCacheEntity.getVersion(), 0L)) {
                dao.delete(takeCodeCacheEntity);
                Logger.info(TAG, "取件码缓存不是同一天置为0");
            }

        }
    }

    public Observable<Boolean> saveTakeCode(String shelfCode, final TakeNumRuleEntity takeNumRule, String showTakeCode,Long version,String billId){
        // Sends the number to the server as the shelf's last used pickup code, keyed by the rule
        // id.
        SaveTakeCodeBean saveTakeCodeBean = new SaveTakeCodeBean();
        saveTakeCodeBean.shelfCode = shelfCode;
        // An empty code is sent as 0 and then raised to 1, so the server never receives 0; a
        // non-numeric code throws NumberFormatException before any request is made.
        saveTakeCodeBean.lastNum = Integer.valueOf(TextUtils.isEmpty(showTakeCode) ? "0" : showTakeCode);
        if (saveTakeCodeBean.lastNum == 0) {
            saveTakeCodeBean.lastNum = 1;
        }
        saveTakeCodeBean.pickupCodeGenerateWay = takeNumRule.id;
        // The server's duplicate-code response becomes ExecuteException -100, and any other
        // non-200 code becomes -10001 with the server message. syncTakeCode's retry handler acts
        // on both.
        return ApiManager.getInstance().getStationApi().saveTakeCode(saveTakeCodeBean)
                .map(saveTakeCodeBeanBaseResultBean -> {

                    //直接不成功,直接抛出异常
                    if ("200".equals(saveTakeCodeBeanBaseResultBean.code)) {
                        return true;
                    } else if ("ant-station_115_B_100".equals(saveTakeCodeBeanBaseResultBean.code)) {
                        throw new ExecuteException(-100, "取件码重复，重新获取");
                    } else {
                        throw new ExecuteException(-10001, saveTakeCodeBeanBaseResultBean.msg);
                    }
                })
                .retryWhen(new TokenRefreshRetry(1))
                .retryWhen(new RetryOnError(1) {
                    @Override
                    protected Observable<Boolean> execute(Throwable throwable) {
                        // Only an ExecuteException with code 401 is answered with a value; every
                        // other error is passed straight on as an error.
                        if (throwable instanceof ExecuteException && ((ExecuteException) throwable).getCode() == 401) {
                            //token 失效
                            return Observable.just(true);
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                });
    }


    public void showSameTakeCode() {
        Logger.info(TAG, "取件码重复，已自动更新");
        // When the flash lamp function is on, the message is only logged and no toast is shown.
        if (FlashLampManager.isOpenFlashLampFunction()){
            Logger.info(TAG, "灯条模式");
            return;
        }
        ToastUtil.getInstance().showToast("取件码重复，已自动更新");
    }


    /**
     * 获取服务端最新取件码并更新本地缓存，失败时返回false
     */
    private Observable<Boolean> getLastNum(final String shelfNum, final String takeNumRuleType, final TakeNumRuleEntity takeNumRule) {
        // Asks the server for the shelf's last number under the rule. On code 200 with a number
        // present, the cache is updated from it; on 200 without a number, the cache is left as is
        // but true is still emitted.
        return ApiManager.getInstance().getStationApi().getTakeNumRule(shelfNum,takeNumRuleType)
                .map(baseResultBean -> {
                    if ("200".equals(baseResultBean.code)) {
                        if (baseResultBean.data != null && baseResultBean.data.lastNum != null) {
                            updateTakeCodeCacheByApi(shelfNum, takeNumRuleType,baseResultBean.data);
                        }
                        return true;
                    } else {
                        //判断日期，隔天删除缓存
                        diffDayTakeCodeDelete(shelfNum,takeNumRule);
                        // Before the failure is thrown, a cache row from another day is removed,
                        // so the fallback in syncTakeCode does not build on an old count.
                        throw new ExecuteException(-10001, baseResultBean.msg);
                    }

                })
                .retryWhen(new TokenRefreshRetry(1))
                .retryWhen(new RetryOnError(1) {
                    @Override
                    protected Observable<Boolean> execute(Throwable throwable) {
                        if (throwable instanceof ExecuteException && ((ExecuteException) throwable).getCode() == 401) {
                            //token 失效
                            return Observable.just(true);
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                })


                .onErrorReturn(throwable -> {
                    // All errors end as false, so this stream emits a value instead of failing;
                    // syncTakeCode then falls back to the local cache.
                    return false;
                });



    }


    /**
     * 获取最后一个取件码
     * @param force 强制判断
     */
    public Observable<Boolean> syncTakeCode(boolean force,String shelfNum,TakeNumRuleEntity takeNumRule,String billId){
        // Calls the server only when forced or when isUpdate says the cache is stale; otherwise it
        // reports success without any network call.
        if(force || isUpdate(shelfNum,takeNumRule.id)) {

            return getLastNum(shelfNum,takeNumRule.id,takeNumRule).flatMap(aBoolean -> {
                if(!aBoolean){//获取失败时删除隔日缓存
                    diffDayTakeCodeDelete(shelfNum,takeNumRule);
                }
                TakeCodeCacheEntity takeCodeCacheEntity = queryTakeCodeCache(shelfNum,takeNumRule.id);
                // The code sent is the cached number plus one, or 1 with no cache, e.g. a cached
                // 41 sends 42.
                String showTakeCode = String.valueOf(takeCodeCacheEntity==null?1:(takeCodeCacheEntity.getLastNum()+1));
                Logger.info(TAG,"开启同步save的值："+showTakeCode);
                return saveTakeCode(shelfNum,takeNumRule,showTakeCode,takeCodeCacheEntity==null?null:takeCodeCacheEntity.getVersion(),billId);
            }).retryWhen(new RetryOnError(2){
                @Override
                protected Observable<Boolean> execute(Throwable throwable) {
                    if(throwable instanceof ExecuteException
                            && ((ExecuteException) throwable).getCode()!= 200){
                        return Observable.just(true);
                    }else{
                        return Observable.error(throwable);
                    }
                }
            });

        }else{
            // Skips the sync, for example when today's cache row still holds a number marked as
            // not yet used.
            return Observable.just(true);
        }
    }

    /**
     * 不阻塞获取取件码值
     * @param takeNumRule 该取件码类型规则
     */
    public void syncTakeCodeToService(boolean force,String shelfNum,TakeNumRuleEntity takeNumRule,String billId){
        // Runs the sync on the IO scheduler and delivers to the main thread; both outcomes are
        // only logged, so callers get no result.
        RxHelper.subscribeIoToMain(syncTakeCode(force,shelfNum,takeNumRule,billId), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                Logger.info(TAG,"syncTakeCodeToService -- 操作调用失败");
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                Logger.info(TAG,"syncTakeCodeToService -- 操作调用成功");
            }
        });
    }

    /**
     * 更新取件码缓存
     */
    public void updateTakeCode0VersionCache(String takeCodeRuleType, String shelfCode, String lastNum) {
        // Passes isCurrent false, so the next shown code will be this number plus one.
        updateTakeCode0VersionCache(takeCodeRuleType, shelfCode, lastNum, false);
    }


    /**
     * 更新取件码缓存
     * @param takeCodeRuleType 取件码类型
     * @param shelfCode 货架号
     * @param lastNum 取件码
     * @param isCurrent 当前是否已占用
     */
    public void updateTakeCodeCache(String takeCodeRuleType, String shelfCode, String lastNum, String charting,boolean isCurrent){
        // The current server time becomes the version, and updateTakeCodeCache adds the stored
        // local_net_time offset to it.
        updateTakeCodeCache(takeCodeRuleType, shelfCode, lastNum, charting, isCurrent,DateUtils.getServerTimeMillis());
    }

    public void updateTakeCodeCacheByApi(String shelfNum, String takeNumRuleId,TakeNumRuleEntity entity){
        // Merges a server answer into the cache row for this shelf and rule id.
        Logger.info(TAG, String.format("updateTakeCodeCacheByApi shelfNum = %s,takeNumRule = %s,entity = %s", shelfNum,takeNumRuleId,entity.toString()));
        TakeCodeCacheEntity takeCodeCacheEntity = queryTakeCodeCache(shelfNum,takeNumRuleId);
        Logger.info(TAG, "updateTakeCodeCacheByApi cacheEntity == null?" + (takeCodeCacheEntity == null));
        // A missing revisionCode gives version 0; a non-numeric one throws NumberFormatException.
        long versionString = entity.revisionCode != null ? Long.parseLong(entity.revisionCode) : 0;
        Integer lastNum = null;

        // A new row takes the server number with isNoAlreadyUse false, so the shown code will be
        // one past it.
        if(takeCodeCacheEntity==null){
            takeCodeCacheEntity = new TakeCodeCacheEntity();

            takeCodeCacheEntity.setLastNum(entity.lastNum);
            takeCodeCacheEntity.setShelfNum(shelfNum);
            takeCodeCacheEntity.setRuleType(takeNumRuleId);
            takeCodeCacheEntity.setStationId(UserSession.getInstance().getStationId());
            takeCodeCacheEntity.setIsNoAlreadyUse(false);
        }else{
            // An existing row takes the server number only when the server's revision is on
            // another day or is newer. A local row that is newer on the same day keeps its own
            // number but still gets the server's version below.
            lastNum = takeCodeCacheEntity.getLastNum();
            Logger.info(TAG,String.format("比较服务器版本号：本地：%s,服务端：%s",takeCodeCacheEntity.getVersion(),versionString));
            //不是同一天或本地版本号比服务端小时更新
            if(DateUtils.daysBetween(new Date(takeCodeCacheEntity.getVersion()),new Date(versionString))!=0
                    ||takeCodeCacheEntity.getVersion()<versionString){
                Logger.info(TAG,  String.format("本地版本号比服务端小：本地：%s,服务端：%s", takeCodeCacheEntity.getVersion(),versionString));
                takeCodeCacheEntity.setLastNum(entity.lastNum);
                takeCodeCacheEntity.setIsNoAlreadyUse(false);
            }
        }

        Logger.info(TAG, String.format("本地值：%s,服务端值：%s", takeCodeCacheEntity.toString(),entity.toString()));

        Logger.info(TAG, String.format("updateTakeCodeCacheByApi getLastNum-更新取件码缓存：规则（%s）,货架号（%s）,本地缓存（%s）,接口返回（%s）, version（%s）",takeNumRuleId,shelfNum,lastNum,entity.lastNum,versionString));
        // The server revision is stored as the version in every case, even when the local number
        // is kept.
        takeCodeCacheEntity.setVersion(versionString);

        /*判断本地是否需要重置*/
        if (TakeCodeManager.isGetResetInitialValue(TakeCodeManager.getRuleKind(takeNumRuleId),takeCodeCacheEntity.getLastNum())) {
            //超出上限时重置为1
            takeCodeCacheEntity.setLastNum(1);
            // isGetResetInitialValue uses greater-or-equal, so under kind 4 a server number of 99
            // is stored as 1 with the flag set. getTakeCodeByShelfCode then shows 1 instead of
            // stepping past the limit.
            takeCodeCacheEntity.setIsNoAlreadyUse(true);
        }

        Logger.info(TAG,"updateTakeCodeCacheByApi start insertOrReplace "+takeCodeCacheEntity.toString());
        dao.insertOrReplace(takeCodeCacheEntity);

    }

    /**
     * 是否更新
     */
    public boolean isUpdate(String shelfNum, String ruleType) {
        TakeCodeCacheEntity entity = queryTakeCodeCache(shelfNum, ruleType);
        Logger.info(TAG, entity);

        // Returns true when there is no row, or when its version is on another day than now. On
        // the same day it returns true only when isNoAlreadyUse is false, so a sync is skipped
        // only while today's row still holds an unused number.
        boolean isNoExit = entity == null;
        if (isNoExit) {
            return true;
        }
        //非同一天更新
        boolean isUpdateByDay = DateUtils.daysBetween(new Date(),new Date(entity.getVersion()))!=0;

        //同一天且未占用时更新
        return isUpdateByDay
                || (DateUtils.daysBetween(new Date(),new Date(entity.getVersion()))==0) && (!entity.getIsNoAlreadyUse() );
    }

    /**
     * 将缓存的版本号置为0
     */
    public void updateTakeCodeCacheByReset(String shelfNum, String ruleType) {
        TakeCodeCacheEntity takeCodeCacheEntity = queryTakeCodeCache(shelfNum, ruleType);
        if(takeCodeCacheEntity!=null) {
            // Version 0 falls on another day than today, so isUpdate will ask for a sync.
            // Date-bound rules also stop seeing this row, because their query cuts off at today's
            // start.
            takeCodeCacheEntity.setVersion(0L);
            dao.insertOrReplace(takeCodeCacheEntity);
        }
    }

    /**
     * 更新取件码缓存
     * @param takeCodeRuleType 取件码类型
     * @param shelfCode 货架号
     * @param lastNum 取件码
     * @param isCurrent 当前是否已占用
     * @param version_net 获取服务器当前时间
     */
    public void updateTakeCodeCache(String takeCodeRuleType, String shelfCode, String lastNum, String charting,boolean isCurrent,long version_net){
        Logger.info(TAG,String.format("updateTakeCodeCache 更新取件码缓存：规则（%s）,货架号（%s）,取件码（%s）,是否已用（%s）",takeCodeRuleType,shelfCode,lastNum,isCurrent));
        // Empty input leaves the cache untouched; a non-numeric value fails at the parse below,
        // and the error is logged without writing anything.
        if(TextUtils.isEmpty(lastNum)) return;
        try {
            TakeCodeCacheEntity takeCodeCacheEntity = queryTakeCodeCache(shelfCode,takeCodeRuleType);
            int lastNumArg = Integer.parseInt(lastNum);
            Logger.info(TAG,"updateTakeCodeCache entity is null? "+(takeCodeCacheEntity==null));
            if(takeCodeCacheEntity==null){
                takeCodeCacheEntity = new TakeCodeCacheEntity();
                takeCodeCacheEntity.setShelfNum(shelfCode);
                takeCodeCacheEntity.setRuleType(takeCodeRuleType);
                takeCodeCacheEntity.setStationId(UserSession.getInstance().getStationId());
            }
            // The flag is overwritten on each call, so a true value here makes the next shown code
            // equal to lastNum rather than lastNum + 1.
            takeCodeCacheEntity.setIsNoAlreadyUse(isCurrent);
            takeCodeCacheEntity.setLastNum(lastNumArg);
            // With version_net 0 the version is left as it was, which is 0 for a newly created
            // row.
            if (version_net != 0) {
                takeCodeCacheEntity.setVersion(version_net + KvSettings.getInstance().getLong(ActivityStack.getInstance().getContext(), "local_net_time", 0L));
            }
            Logger.info(TAG,String.format("存储本地数据，值:%s,版本号：%s",lastNumArg,takeCodeCacheEntity.getVersion()));
            dao.insertOrReplace(takeCodeCacheEntity);
        } catch (Exception e) {
            Logger.error(TAG, e,"updateTakeCodeCache");
        }
    }

    /**
     * 更新取件码缓存
     * @param takeCodeRuleType 取件码类型
     * @param shelfCode 货架号
     * @param lastNum 取件码
     * @param isCurrent 当前是否已占用
     */
    public void updateTakeCode0VersionCache(String takeCodeRuleType, String shelfCode, String lastNum,boolean isCurrent){
        Logger.info(TAG,String.format("updateTakeCode0VersionCache 更新取件码缓存：规则（%s）,货架号（%s）,取件码（%s）,是否已用（%s）",takeCodeRuleType,shelfCode,lastNum,isCurrent));
        if(TextUtils.isEmpty(lastNum)) return;
        try {
            TakeCodeCacheEntity takeCodeCacheEntity = queryTakeCodeCache(shelfCode,takeCodeRuleType);
            Logger.info(TAG,"updateTakeCode0VersionCache entity = ? "+(takeCodeCacheEntity==null?"null":JsonUtils.toJson(takeCodeCacheEntity)));
            int lastNumArg = Integer.parseInt(lastNum);
            if(takeCodeCacheEntity==null){
                takeCodeCacheEntity = new TakeCodeCacheEntity();
                takeCodeCacheEntity.setShelfNum(shelfCode);
                takeCodeCacheEntity.setRuleType(takeCodeRuleType);
                takeCodeCacheEntity.setStationId(UserSession.getInstance().getStationId());
            }
            takeCodeCacheEntity.setIsNoAlreadyUse(isCurrent);
            takeCodeCacheEntity.setLastNum(lastNumArg);
            // Date-bound rules get today's start so that queryTakeCodeCache still finds the row
            // today. Other rules get 0, which makes isUpdate ask the server on the next sync.
            if (InWarehousingManager.isNatureAndDate(takeCodeRuleType)) {
                takeCodeCacheEntity.setVersion(DateUtils.startOfDayMillis(new Date(), 0));
            } else {
                takeCodeCacheEntity.setVersion(0L);
            }
            Logger.info(TAG,String.format("存储本地数据，值:%s,版本号：%s",lastNumArg,takeCodeCacheEntity.getVersion()));
            dao.insertOrReplace(takeCodeCacheEntity);
        } catch (Exception e) {
            Logger.error(TAG, e,"updateTakeCodeCache");
        }
    }

    /**
     * 是否获取根据规则需要重置取件码的值
     */
    public static boolean isGetResetInitialValue(int ruleKind, int lastNum){
        // Uses greater-or-equal so that a stored number already at the limit is reset before it is
        // stepped up, e.g. kind 1 resets at 9999.
        switch (ruleKind) {
            case 4:
                return lastNum>=99;

            case 1:
                return lastNum>=9999;
            case 2:
                return lastNum>=99999;

            case 3:
            default:
                return lastNum>=999;
        }
    }

    /**
     * 是否重置根据规则需要重置取件码的值
     */
    public static boolean isResetInitialValue(int ruleKind, int lastNum){
        // Uses strict greater-than because it runs after the increment: under kind 3, 999 is still
        // shown while 1000 wraps to 1.
        switch (ruleKind) {
            case 4:
                return lastNum>99;

            case 1:
                return lastNum>9999;
            case 2:
                return lastNum>99999;

            case 3:
            default:
                return lastNum>999;
        }
    }

    /**
     * Called with false when a free code was found and with true when checkLocalDb gives up or the
     * scan fails.
     */
    public interface ChangeSelfCodeListener{
        void onChangeSelfCode(boolean isRepaire);
    }


}
