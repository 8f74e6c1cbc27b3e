package com.sf.business.module.home.workbench.homedeliver.ScanHomeDeliverInfoSetting;

import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.dispatch.scanningWarehousing.ScanDirectInfoSetting.ScanDirectInfoModel;
import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.h;
import io.reactivex.v.a;

/**
 * Reuses ScanDirectInfoModel and overrides only loadAllData.
 */
public class ScanHomeDeliverInfoSettingModel extends ScanDirectInfoModel {

    /**
     * 并行加载所有设置数据, 全部完成后回调
     */
    @Override
    public void loadAllData(ExecuteObserver<Boolean> executeObserver) {
        // All six sources get the same b0(a.b()) step before they are combined.
        h selTSettingObserve = InWarehousingManager.getDefault().getSelectTemplateSetting().b0(a.b());
        h cObservable = queryCourierListAndCheck().b0(a.b());
        h noticeTypeListObservable = InWarehousingManager.getDefault().queryNoticeTypeList().b0(a.b());
        h noticeSendTypeListObservable = InWarehousingManager.getDefault().queryNoticeSendTypeList().b0(a.b());
        h noticeTemplateListObservable = InWarehousingManager.getDefault().queryNoticeTemplateList().b0(a.b());
        h deliverTemplateList = InWarehousingManager.getDefault().queryNoticeDeliverTemplateList(false).b0(a.b());
        // The combiner ignores every result and always yields true, so argument order does not
        // matter. The observer learns only that the combination finished.
        h observable = h.g0(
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
