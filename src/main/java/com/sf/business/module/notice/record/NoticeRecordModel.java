/*
 * Fetches the notice-status options, the help-page address and pages of notice records from the
 * backend, and keeps the results that the presenter and the screen share. Each request goes
 * through TaskExecutor.execute with the caller's observer. A response whose code is not "200" is
 * turned into an ExecuteException with code -10001 and the server message. Because it is thrown
 * inside the RxJava map, the stream ends with an error instead of a value.
 */
package com.sf.business.module.notice.record;

import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class NoticeRecordModel extends TaskExecutor {

    private List<DictTypeBean> statusList = new ArrayList<>();
    /**
     * The presenter appends pages to this list and clears it on reload. As a Vector, each single
     * add or clear call is synchronized.
     */
    private List<NoticeRecordBean> records = new Vector<>();
    private String guideUrl;

    public List<NoticeRecordBean> getRecords() {
        return records;
    }
    public List<DictTypeBean> getStatusList(){
        return statusList;
    }

    public void loadStatusList(ExecuteObserver<List<DictTypeBean>> observer){
         execute(ApiManager.getInstance().getSystemApi().queryDictTypes("page_notice_status")
                    .map(bean -> {
                        if("200".equals(bean.code) && bean.data != null && !CollectionUtils.isEmptyCollection(bean.data)){
                            // Replaced only on success; a missing or empty list keeps the previous
                            // options and ends in an error.
                            statusList = bean.data;
                            return statusList;
                        }
                        throw new ExecuteException(-10001, bean.msg);
                    })
                    , observer);
    }

    public void loadGuideUrl(ExecuteObserver<String> observer){
        io.reactivex.Observable<String> single;
        // the guide url is cached after the first successful lookup
        if(!TextUtils.isEmpty(guideUrl)) single = io.reactivex.Observable.just(guideUrl);
        else{
            single = ApiManager.getInstance().getSystemApi().queryDictTypes("common_url").map(bean -> {
                if("200".equals(bean.code) && !CollectionUtils.isEmptyCollection(bean.data)){
                    for (DictTypeBean dictTypeBean : bean.data) {
                        // The first entry with a matching label gives the address. If no entry
                        // matches, the request fails and nothing is cached, so the next tap asks
                        // the backend again.
                        if("msg_error_guide_url".equals(dictTypeBean.dictLabel)) {
                            guideUrl = dictTypeBean.dictValue;
                            return guideUrl;
                        }
                    }
                }
                throw new ExecuteException(-10001, bean.msg);
            });
        }
        execute(single,observer);
    }

    public void queryRecords(Long sendTimeStart, Long sendTimeEnd, String sendStatus, String customerMobile, int pageNumber, int pageSize, ExecuteObserver<List<NoticeRecordBean>> observer) {
        NoticeRecordBean.Request request = new NoticeRecordBean.Request();
        request.sendTimeStart = sendTimeStart;
        request.sendTimeEnd = sendTimeEnd;
        request.customerMobile = customerMobile;
        request.pageNumber = pageNumber;
        request.pageSize = pageSize;
        request.sendStatus = sendStatus;
        execute(ApiManager.getInstance().getENoticeApi().getNoticeRecords(request).map(result -> {
                    if (!"200".equals(result.code)) {
                        throw new ExecuteException(-10001, result.msg);
                    }
                    // A missing body or list becomes an empty list, so on success callers never
                    // get null.
                    if(result.data == null || result.data.list == null) return new ArrayList<>();
                    return result.data.list;
                })
                , observer);
    }


}
