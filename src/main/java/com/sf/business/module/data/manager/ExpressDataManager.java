/*
 * Keeps express-brand data in memory for the whole app as a lazily created singleton. There are
 * three brand lists (the station's own, a separate one used under child-station login, and the
 * full brand list) plus offline bill-number rules. Construction fills the station list and the
 * full list from key-value storage. The query methods then replace the lists from the server, set
 * the loaded flags, and write the station list and offline rules back to storage. Lookups such as
 * findExpressByCode and getOffLineExpress read only what is already in memory, so their results
 * depend on an earlier query or on cached data.
 */
package com.sf.business.module.data.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.api.bean.BasePageQueryBean;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.deliver.HomeDeliverBean;
import com.sf.api.bean.deliver.HomeDeliverFloorBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.frame.execute.RetryOnError;
import com.sf.frame.execute.TokenRefreshRetry;

import app.user.session.UserSession;
import app.util2.JsonUtils;
import app.util2.DateUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.RxHelper;
import app.shared.KvSettings;
import app.core.ActivityStack;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 快递品牌数据管理
 */

public class ExpressDataManager {

    /**
     * Volatile is required for the double-checked locking in getDefault, so that no thread sees a
     * reference to a partly built instance.
     */
    private static volatile ExpressDataManager instance;
    public static final String EXPRESS_BRAND_DATA_KEY = "expressBrandDataKey";
    public static final String EXPRESS_BRAND_ALL_DATA_KEY = "expressBrandAllDataKey";
    /**
     * Vector makes each single operation synchronized. The lists are final and changed in place,
     * so a caller holding a reference sees later refreshes.
     */
    private final List<ExpressInfoBean> mData;
    /**
     * Used by getData instead of mData under child-station login, and never written to storage
     * here.
     */
    private final List<ExpressInfoBean> mChildList; //子站列表
    /**
     * The full brand list that findExpressByCode and findExpressUrlByCode search; getAllBrandData
     * returns it live.
     */
    private final List<ExpressInfoBean> mCacheData;
    /**
     * Set after a successful station-list query and reset by clearAllCacheData; while true,
     * queryExpressList skips the network unless retry or child login applies.
     */
    private boolean isLoad;
    private boolean isLoadAllBrand;
    // 入库仅单号
    public static final String WAREHOUSING_ONLY_CODE = "EP00";
    public static final String STATUS_OPEN = "0";//开启
    public static final String STATUS_CLOSE = "1";//关闭


    private Disposable offDisposable;
    /**
     * queryOfflineExpressList swaps in a new list object, whereas CheckExpressData clears and
     * refills the current one in place.
     */
    private volatile List<HomeDeliverFloorBean.OffLineExpressList> offLineExpressListList;
    public List<HomeDeliverFloorBean.OffLineExpressList> getOffLineExpressListList() {
        return offLineExpressListList;
    }

    public static ExpressDataManager getDefault() {
        if (null == instance) { //判空
            synchronized (ExpressDataManager.class) {   //获取锁
                if (null == instance) instance = new ExpressDataManager();
            }
        }
        return instance;
    }

    private ExpressDataManager() {
        mData = new Vector<>();
        mChildList = new Vector<>();
        mCacheData = new Vector<>();
        offLineExpressListList = new ArrayList<>();
        // Runs on the first getDefault call, so cached brands are available before any network
        // query.
        initCacheData();
    }

    /**
     * 缓存数据
     */
    private void initCacheData() {
        String jsonString = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), EXPRESS_BRAND_DATA_KEY, null);
        // A missing stored value returns the null default, and parsing is skipped.
        if(!TextUtils.isEmpty(jsonString)) {
            List<ExpressInfoBean> cacheData = JsonUtils.fromJsonByType(jsonString, new TypeToken<List<ExpressInfoBean>>() {
            }.getType());
            if(!CollectionUtils.isEmptyCollection(cacheData)) {
                mData.addAll(cacheData);
            }
        }

        jsonString = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), EXPRESS_BRAND_ALL_DATA_KEY, null);
        if(!TextUtils.isEmpty(jsonString)) {
            List<ExpressInfoBean> cacheData = JsonUtils.fromJsonByType(jsonString, new TypeToken<List<ExpressInfoBean>>() {
            }.getType());
            if(!CollectionUtils.isEmptyCollection(cacheData)) {
                mCacheData.addAll(cacheData);
            }
        }


    }


    /**
     * 是否顺丰
     */
    public static boolean isSF(String code) {
        return "SF".equals(code);
    }


    /**
     * 获取全部的快递品牌列表
     */
    public List<ExpressInfoBean> getAllBrandData() {
        return mCacheData;
    }

    /**
     * 查找快递
     */
    public ExpressInfoBean findExpressByCode(String expressCode) {

        if (!CollectionUtils.isEmptyCollection(mCacheData)) {
            for (final ExpressInfoBean data : mCacheData) {
                // Matching is exact and case-sensitive; a null expressCode matches nothing and
                // yields null.
                if (data.code.equals(expressCode)) {
                    return data;
                }
            }
        }

        return null;
    }

    public String findExpressUrlByCode(String expressCode) {

        if (!CollectionUtils.isEmptyCollection(mCacheData)) {
            for (final ExpressInfoBean data : mCacheData) {
                if (data.code.equals(expressCode)) {
                    return data.getIconUrl();
                }
            }
        }

        return null;
    }

    /**
     * 获取带选中状态的品牌列表副本
     */
    public List<ExpressInfoBean> getSelectData(ExpressInfoBean expressInfoBean) {
        List<ExpressInfoBean> data = new ArrayList<>();

        for (ExpressInfoBean express : getData()) {
            // Each entry is cloned so that setting the selection does not touch the shared list.
            // Only an entry whose code equals the argument's is selected; a null argument leaves
            // all of them unselected.
            ExpressInfoBean expressInfo = express.cloneData();
            expressInfo.setSelected(expressInfoBean != null && expressInfoBean.code.equals(expressInfo.code));
            data.add(expressInfo);

        }
        return data;
    }

    /**
     * 是否无品牌
     */
    public boolean isNoBrand() {
        return CollectionUtils.isEmptyCollection(getData());
    }

    /**
     * 品牌数据信息
     */
    public List<ExpressInfoBean> getData() {
        // Login type is checked on every call, so add, delete, isNoBrand, getSelectData and
        // queryExpressList all act on the list for the current session.
        if (UserSession.getInstance().isChildStationLogin()) {
            return mChildList;
        }
        return mData;
    }


    public void add(List<ExpressInfoBean> listExpressBrands) {
        // New brands go to the front, ahead of the existing ones.
        getData().addAll(0, listExpressBrands);
    }

    public void delete(List<ExpressInfoBean> deleteBrandIdList) {
        List<ExpressInfoBean> expressInfoBeans = getData();
        if (!CollectionUtils.isEmptyCollection(expressInfoBeans)) {
            expressInfoBeans.removeAll(deleteBrandIdList);
        }
    }


    /**
     * 清除所有品牌数据
     */
    public void asyncClearData() {
        RxHelper.subscribe(Observable.create(emitter -> {
            clearAllCacheData();
            emitter.onNext(true);
        }));
    }

    /**
     * 清除品牌缓存数据
     */
    public void clearAllCacheData() {
        // Resets only the station list and its stored key; mChildList, mCacheData and
        // isLoadAllBrand are left as they are.
        isLoad = false;
        CollectionUtils.clearCollection(mData);
        KvSettings.getInstance().removeKey(ActivityStack.getInstance().getContext(),EXPRESS_BRAND_DATA_KEY);
    }

    /**
     * 是否已经加载品牌数据
     */
    public boolean isLoad() {
        return isLoad;
    }

    /**
     * 是否已经加载全量品牌数据
     */
    public boolean isLoadAllBrand() {
        return isLoadAllBrand;
    }

    /**
     * 刷新品牌数据
     */
    public void onRefreshData() {
        // The station list is fetched only until it has loaded once, but the full list is queried
        // on every call.
        if (!isLoad) {
            queryExpressList(null, true);
        }
        RxHelper.subscribe(queryAllExpressBrand());
    }

    /**
     * 查询所有快递品牌
     */
    public Observable<Boolean> queryAllExpressBrand(boolean retry) {
        // An empty result here becomes error -10001. Because queryAllExpressBrand() falls back to
        // mCacheData on error, a failed request with an empty cache also ends as this error.
        if (UserSession.getInstance().isChildStationLogin() || retry || !isLoadAllBrand) {
            return queryAllExpressBrand().map(expressInfoBeans -> {
                if (CollectionUtils.isEmptyCollection(expressInfoBeans)) {
                    throw new ExecuteException(-10001, "快递品牌获取失败");
                }
                return true;
            });
        }
        return Observable.just(true);
    }

    public void queryExpressList(ExecuteObserver<Boolean> observer) {
        queryExpressList(observer, false);
    }

    /**
     * 查询离线快递单号配置
     */
    public void queryOfflineExpressList() {
        // Two guards run first: a same-day cached copy avoids the network, and an in-flight
        // request blocks a duplicate.
        if (CheckExpressData()) return;
        if (RxHelper.isNotDisposed(offDisposable)) return;
        offDisposable = RxHelper.subscribeIoToMain(ApiManager.getInstance().getEscrowWarehouseApi().listOffLineExpress(new HomeDeliverBean.Body()).map(result -> {
            if ("200".equals(result.code)) {
                // Only non-empty data replaces the list and refreshes the saved timestamp. An
                // empty success keeps the old list and leaves the time unchanged, so the next call
                // queries again.
                if (!CollectionUtils.isEmptyCollection(result.data)) {
                    offLineExpressListList = new ArrayList<>(result.data);
                    JsonUtils.saveObject(null, "offline_express_list", offLineExpressListList);
                    KvSettings.getInstance().setLong(null, "offline_express_list_time", System.currentTimeMillis());
                }
                return true;
            }
            throw new ExecuteException(result.code, result.msg);
        }), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                // Disposing in both callbacks lets the isNotDisposed guard admit the next call.
                if(offDisposable!=null) RxHelper.dispose(offDisposable);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                if(offDisposable!=null) RxHelper.dispose(offDisposable);
            }
        });
    }

    /**
     * 当天已缓存离线配置时直接使用缓存
     */
    private boolean CheckExpressData(){
        long initTime = KvSettings.getInstance().getLong(null, "offline_express_list_time",0L);
        List<HomeDeliverFloorBean.OffLineExpressList> list = JsonUtils.loadObjectByType(null, "offline_express_list", new TypeToken<List<HomeDeliverFloorBean.OffLineExpressList>>() {}.getType());
        // Stored rules are used only if they were saved on the same day as now and are non-empty;
        // otherwise the caller goes to the server.
        if (DateUtils.isSameDay(initTime, System.currentTimeMillis())) {
            //同一天
            if(!CollectionUtils.isEmptyCollection(list)){
                Logger.error("同一天并且有数据 OFFLINE_EXPRESS_LIST_TIME");
                offLineExpressListList.clear();
                offLineExpressListList.addAll(list);
                return true;
            }
        }
        return false;
    }


    /**
     * 按单号前缀、单号总长度（0为不限制）和正则从离线配置中匹配快递编码
     * @param prefix 单号
     */
    public String getOffLineExpress(String prefix){
        if(!CollectionUtils.isEmptyCollection(offLineExpressListList)){
            for(HomeDeliverFloorBean.OffLineExpressList bean : offLineExpressListList) {
                // The parameter is the full bill number and must be non-null, and the first
                // matching rule wins in list order. Example: a rule with prefix "SF", totalLength
                // 15 and an empty regex matches "SF1234567890123" (15 characters) and returns its
                // expressCode. A totalLength of 0 skips the length check.
                if (prefix.startsWith(bean.prefix) && (prefix.length() == bean.totalLength || bean.totalLength == 0)) {
                    // An empty regex accepts the number; otherwise String.matches requires the
                    // whole number to match.
                    if (TextUtils.isEmpty(bean.regex) || (!TextUtils.isEmpty(bean.regex) && prefix.matches(bean.regex))) {
                        return bean.expressCode;
                    }
                }
            }
        }
        return null;
    }
    /**
     * 查询品牌列表
     */
    public void queryExpressList(ExecuteObserver<Boolean> observer, boolean retry) {
        RxHelper.subscribeIoToMain(queryExpressList(retry), observer);
    }

    /**
     * 查询快递列表
     */
    public Observable<Boolean> queryExpressList(boolean retry) {
        if (UserSession.getInstance().isChildStationLogin() || retry || !isLoad) {
            return ApiManager.getInstance().getStationApi().listExpressInfo().map(result -> {
                if ("200".equals(result.code)) {
                    // The target list is chosen by login state when the response arrives. It is
                    // cleared first, so a successful empty response empties it.
                    List<ExpressInfoBean> expressBrands = getData();
                    expressBrands.clear();
                    if (!CollectionUtils.isEmptyCollection(result.data)) {
                        expressBrands.addAll(result.data);
                    }
                    //保存品牌数据
                    if (!UserSession.getInstance().isChildStationLogin() ) {
                        KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(), EXPRESS_BRAND_DATA_KEY, JsonUtils.serialize(expressBrands));
                    }
                    isLoad = true;
                    return true;
                }
                throw new ExecuteException(-10001, result.msg);
            }).onErrorResumeNext(throwable -> {
                if (!CollectionUtils.isEmptyCollection(getData())) {
                    return Observable.just(true);
                }
                return Observable.error(throwable);
            }).retryWhen(new TokenRefreshRetry(1)).retryWhen(new RetryOnError(1) {
                @Override
                protected Observable<Boolean> execute(Throwable throwable) {
                    if (throwable instanceof ExecuteException) {
                        if (((ExecuteException) throwable).getCode() == 401) {
                            return Observable.just(true);
                        } else {
                            return Observable.error(throwable);
                        }
                    } else {
                        return Observable.error(throwable);
                    }
                }
            });
        }
        return Observable.just(true);
    }

    public Observable<List<ExpressInfoBean>> queryAllExpressBrand() {
        BasePageQueryBean body = new BasePageQueryBean();
        body.pageNumber = 1;
        // Only one page of 100 is requested, so brands beyond the first 100 are not fetched.
        body.pageSize = 100;
        return ApiManager.getInstance().getSystemApi().queryExpressInfos(body).map(result -> {
            if ("200".equals(result.code)) {
                // A missing or empty list keeps the previous mCacheData, yet isLoadAllBrand is
                // still set to true.
                if (result.data != null && !CollectionUtils.isEmptyCollection(result.data.list)) {
                    mCacheData.clear();
                    mCacheData.addAll(result.data.list);
                }
                isLoadAllBrand = true;
                // Emits the live Vector, not a copy.
                return mCacheData;
            }
            throw new ExecuteException(-10001, result.msg);
        }).retryWhen(new TokenRefreshRetry(1)).retryWhen(new RetryOnError(1) {
            @Override
            protected Observable<Boolean> execute(Throwable throwable) {
                if (throwable instanceof ExecuteException) {
                    if (((ExecuteException) throwable).getCode() == 401) {
                        return Observable.just(true);
                    } else {
                        return Observable.error(throwable);
                    }
                } else {
                    return Observable.error(throwable);
                }
            }
        }).onErrorReturn(throwable -> mCacheData);
    }
}
