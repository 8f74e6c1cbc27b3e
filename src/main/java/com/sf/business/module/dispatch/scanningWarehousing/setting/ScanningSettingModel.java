/*
 * Data side of the settings screen: it keeps an in-memory courier list and flash-lamp colour list,
 * and runs RxJava tasks through the inherited execute method, reporting each outcome to an
 * ExecuteObserver<Boolean>. loadNoticeSettings fans out four notice queries on IO threads and
 * waits for all of them. saveInterceptWhiteList posts one scan config and turns a non-200 response
 * code into an error.
 */
package com.sf.business.module.dispatch.scanningWarehousing.setting;

import com.sf.api.bean.estation.ExpressCourierInfoEntity;
import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.FlashLampColorEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ScanningSettingModel extends TaskExecutor {

    /**
     * Both lists start empty and are returned by reference, so callers share and may mutate them.
     * Only courierList can be replaced, and setCourierList stores the caller's list as it is.
     */
    private List<ExpressCourierInfoEntity> courierList = new ArrayList<>();
    private List<FlashLampColorEntity> flashLampColors = new ArrayList<>();

    public List<ExpressCourierInfoEntity> getCourierList() {
        return courierList;
    }

    public List<FlashLampColorEntity> getFlashLampColors() {
        return flashLampColors;
    }

    public void refreshScanSetting(final ExecuteObserver<Boolean> observer) {
        execute(InWarehousingManager.getDefault().onRefreshScanSetting(), observer);
    }

    public void loadNoticeSettings(ExecuteObserver<Boolean> observer) {
        // Each of the four notice queries gets the same subscribeOn(Schedulers.io()) call before they are combined.
        io.reactivex.Observable noticeTemplateTask = InWarehousingManager.getDefault().getSelectTemplateSetting()
                .subscribeOn(Schedulers.io());
        io.reactivex.Observable noticeTypeTask =
                InWarehousingManager.getDefault().queryNoticeTypeList().subscribeOn(Schedulers.io());
        io.reactivex.Observable notifySettingTask =
                InWarehousingManager.getDefault().queryNoticeSendTypeList().subscribeOn(Schedulers.io());
        io.reactivex.Observable noticeTemplateListTask =
                InWarehousingManager.getDefault().queryNoticeTemplateList().subscribeOn(Schedulers.io());

        // The zipper ignores the four results and emits TRUE once each source has emitted, so the
        // observer only learns that all four finished. delayError true holds back any failure
        // until every source ends, and 4 is the prefetch buffer size.
        io.reactivex.Observable task = io.reactivex.Observable.zipArray(results -> Boolean.TRUE, true, 4, noticeTemplateTask, noticeTypeTask,
                notifySettingTask, noticeTemplateListTask);
        execute(task, observer);
    }

    public void saveInterceptWhiteList(String interceptWhiteList, ExecuteObserver<Boolean> observer) {
        SaveConfigBean saveConfigBean = new SaveConfigBean();
        // Only the whitelist string is sent, under config type scan.
        saveConfigBean.configType = "scan";
        SaveConfigBean.InterceptWhiteEntity interceptWhiteListBean = new SaveConfigBean.InterceptWhiteEntity();
        interceptWhiteListBean.interceptWhiteList = interceptWhiteList;
        saveConfigBean.configs = interceptWhiteListBean;

        io.reactivex.Observable task = ApiManager.getInstance().getStationApi().saveConfig(saveConfigBean).map(resultBean -> {
            // A response code other than the string 200, such as 500, becomes an ExecuteException
            // with code -10001 carrying the server msg, which execute delivers as an error. A 200
            // response maps to TRUE.
            if (!"200".equals(resultBean.code)) {
                throw new ExecuteException(-10001, resultBean.msg);
            }
            return Boolean.TRUE;
        });
        execute(task, observer);
    }

    public void setCourierList(List<ExpressCourierInfoEntity> courierList) {
        this.courierList = courierList;
    }
}
