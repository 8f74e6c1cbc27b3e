/*
 * Loads the two lists the transfer notice screen offers: notice types from the system dictionary
 * and notice templates for the move scene. Each request runs on the io scheduler and writes its
 * list into the shared TransferManager. The zipped stream hands the observer a single true once
 * both have finished.
 */
package com.sf.business.module.dispatch.transfer.setting;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.TransferManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.schedulers.Schedulers;

public class TransferNoticeModel extends TaskExecutor {
    /**
     * 加载通知信息
     */
    public void loadNoticeData(ExecuteObserver<Boolean> observer) {
        io.reactivex.Observable<Boolean> loadDicType = ApiManager.getInstance().getSystemApi()
                .queryDictTypes("move_warehouse_notice_type")
                .map(response -> {
                    // Only a "200" response updates the cache; any other code still emits, so
                    // success at the observer does not mean the lists were refreshed.
                    if ("200".equals(response.code)) TransferManager.getDefault().setNoticeTypeList(response.data);
                    return false;
                }).subscribeOn(Schedulers.io());

        NoticeTemplateBean.Request request = new NoticeTemplateBean.Request();
        request.pageNumber = 1;
        request.pageSize = 100;
        request.templateSceneType = "move";
        io.reactivex.Observable<Boolean> loadTemplate = ApiManager.getInstance().getENoticeApi()
                .getNoticeTemplatesByQuery(request)
                .map(response -> {
                    if ("200".equals(response.code)) TransferManager.getDefault().setNoticeTemplateBeanList(response.data.list);
                    return false;
                }).subscribeOn(Schedulers.io());

        // 两个请求都结束（含失败）后才回调
        io.reactivex.Observable<Boolean> result = io.reactivex.Observable.zipArray(results -> true, true, 3, loadDicType, loadTemplate);
        execute(result, observer);
    }
}
