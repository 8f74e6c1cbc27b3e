/*
 * Extends the direct-scan settings model and overrides loadAllData to fetch six settings sources
 * at once, including the home-delivery notice templates. The caller's observer hears true only
 * after the sources are combined, or gets the error if any of them fails.
 */
package com.sf.business.module.home.workbench.homedeliver.ScanHomeDeliverInfoSetting;

import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.dispatch.scanningWarehousing.ScanDirectInfoSetting.ScanDirectInfoModel;
import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ScanHomeDeliverInfoSettingModel extends ScanDirectInfoModel {

    /**
     * 并行加载所有设置数据, 全部完成后回调
     */
    @Override
    public void loadAllData(ExecuteObserver<Boolean> executeObserver) {
        // All six sources get the same subscribeOn(Schedulers.io()) step before they are combined.
        Observable selTSettingObserve = InWarehousingManager.getDefault().getSelectTemplateSetting().subscribeOn(Schedulers.io());
        Observable cObservable = queryCourierListAndCheck().subscribeOn(Schedulers.io());
        Observable noticeTypeListObservable = InWarehousingManager.getDefault().queryNoticeTypeList().subscribeOn(Schedulers.io());
        Observable noticeSendTypeListObservable = InWarehousingManager.getDefault().queryNoticeSendTypeList().subscribeOn(Schedulers.io());
        Observable noticeTemplateListObservable = InWarehousingManager.getDefault().queryNoticeTemplateList().subscribeOn(Schedulers.io());
        Observable deliverTemplateList = InWarehousingManager.getDefault().queryNoticeDeliverTemplateList(false).subscribeOn(Schedulers.io());
        // The zipper ignores the six results and just yields true; delayError true holds back an
        // error until the other sources finish, and 6 is the per-source buffer size. Source order
        // here does not matter because the values are never read.
        Observable observable = Observable.zipArray(
                objects -> {
                    return true;
                }, true,6,
                cObservable,
                noticeTypeListObservable,
                noticeSendTypeListObservable,
                noticeTemplateListObservable,
                deliverTemplateList,
                selTSettingObserve);
        execute(observable, executeObserver);
    }
}
