/*
 * Holds the per-brand courier list for the screen and loads the screen's data in one combined
 * request. buildExpressCourierList turns the manager's map from brand code to couriers into one
 * ExpressCourierInfoEntity per code. queryCourierListAndCheck runs that build after the courier
 * query succeeds. loadAllData zips that query with five notice-setting queries, so the observer
 * gets one result once all six have emitted. The presenter reads and replaces expressCourierList
 * through the getter and setter, so both work on the same list object.
 */
package com.sf.business.module.dispatch.scanningWarehousing.ScanDirectInfoSetting;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.ExpressCourierInfoEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.shared.CollectionUtils;

public class ScanDirectInfoModel extends TaskExecutor {
    /**
     * Returns the live list rather than a copy, so callers that change it change the model's
     * state.
     */
    public List<ExpressCourierInfoEntity> getExpressCourierList() {
        return expressCourierList;
    }

    protected List<ExpressCourierInfoEntity> expressCourierList = new ArrayList<>();

    /**
     * A null or empty map returns early and leaves expressCourierList unchanged; otherwise each
     * key adds one entity to the list.
     */
    public void buildExpressCourierList(Map<String, List<CourierInfoBean>> codeCourierMap) {
        if (CollectionUtils.isEmptyMap(codeCourierMap)) {
            return;
        }
        for (String code : codeCourierMap.keySet()) {
            ExpressCourierInfoEntity expressCourierInfoEntity = new ExpressCourierInfoEntity();
            expressCourierInfoEntity.code = code;
            //快递图片匹配
            ExpressInfoBean expressInfoBean = ExpressDataManager.getDefault().findExpressByCode(code);
            if (expressInfoBean != null) {
                expressCourierInfoEntity.url = expressInfoBean.getIconUrl();
                expressCourierInfoEntity.name = expressInfoBean.name;
            }
            List<CourierInfoBean> courierList = codeCourierMap.get(code);
            // Exactly one courier is preselected. For example, a code mapped to a single courier
            // gets that courier and isNotSelected false. A code with two or more couriers matches
            // neither branch, so it is added with no courier chosen.
            if (!CollectionUtils.isEmptyCollection(courierList) && courierList.size() == 1) {
                //单个快递员
                 expressCourierInfoEntity.courierInfoBean = courierList.get(0);
                expressCourierInfoEntity.isNotSelected = false;
            } else if (CollectionUtils.isEmptyCollection(courierList)) {
                expressCourierInfoEntity.isNotSelected = true;
                expressCourierInfoEntity.isNotEnableSelect = true;
                expressCourierInfoEntity.describe = "佣金结算";
                String description = "如需与快递员结算，请关闭物流同步服务";
                expressCourierInfoEntity.description = description;
            }
            expressCourierList.add(expressCourierInfoEntity);
        }
    }

    /**
     * The emitted value says whether expressCourierList holds anything after the query, even when
     * the query itself reported false and no rebuild ran.
     */
    public io.reactivex.Observable<Boolean> queryCourierListAndCheck() {
        //查询快递员数据
        return InWarehousingManager.getDefault().queryExpressCourierList()
                .map(aBoolean -> {
                    if (aBoolean) {
                        Map<String, List<CourierInfoBean>> expressCourierMap = InWarehousingManager.getDefault().getExpressCourierMap();
                        buildExpressCourierList(expressCourierMap);
                    }
                    //返回结果是否有数据
                    return !CollectionUtils.isEmptyCollection(expressCourierList);
                });
    }

    public void loadAllData(ExecuteObserver<Boolean> observer) {
        io.reactivex.Observable defaultConfigObserver = InWarehousingManager.getDefault()
                .getSelectTemplateSetting()
                .subscribeOn(Schedulers.io());
        io.reactivex.Observable<Boolean> queryCourierListAndCheckObserver = queryCourierListAndCheck().subscribeOn(Schedulers.io());
        io.reactivex.Observable queryNoticeTypeListObserver = InWarehousingManager.getDefault().queryNoticeTypeList().subscribeOn(Schedulers.io());
        io.reactivex.Observable sendTypeListObserver = InWarehousingManager.getDefault().queryNoticeSendTypeList().subscribeOn(Schedulers.io());
        io.reactivex.Observable templateBeanObserver = InWarehousingManager.getDefault().queryNoticeTemplateList().subscribeOn(Schedulers.io());
        io.reactivex.Observable deliverTemplateObserver = InWarehousingManager.getDefault().queryNoticeDeliverTemplateList(false).subscribeOn(Schedulers.io());
        // Each source is subscribed on the io scheduler. The zipper ignores every source's value
        // and always yields true, so the false from queryCourierListAndCheck does not fail the
        // load. The arguments are delayError true and buffer size 6.
        io.reactivex.Observable mergeObserver = io.reactivex.Observable.zipArray(
                arg -> true,
                true, 6,
                queryCourierListAndCheckObserver,
                queryNoticeTypeListObserver,
                sendTypeListObserver,
                templateBeanObserver,
                defaultConfigObserver, deliverTemplateObserver);
        execute(mergeObserver, observer);
    }

    /**
     * Re-runs only the notice template query, without the courier and other notice queries that
     * loadAllData combines.
     */
    public void loadNoticeTemplates(ExecuteObserver<Boolean> observer){
        execute(InWarehousingManager.getDefault().queryNoticeTemplateList(), observer);
    }

    /**
     * Swaps in a new list reference; later getExpressCourierList calls return this list, including
     * the one passed to the next screen.
     */
    public void setExpressCourierList(List<ExpressCourierInfoEntity> expressCourierList) {
        this.expressCourierList = expressCourierList;
    }
}
