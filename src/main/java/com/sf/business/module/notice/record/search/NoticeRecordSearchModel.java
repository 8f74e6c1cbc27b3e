/*
 * Fetches one page of notice records for a phone number from the notice API and holds the merged
 * list that the presenter fills and the adapter shows.
 */
package com.sf.business.module.notice.record.search;

import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.DateUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * <p> Description  :  通知记录查询</p>
 */
public class NoticeRecordSearchModel extends TaskExecutor {
    /**
     * Vector has synchronized methods; the presenter clears and appends to this same instance,
     * which is also the list handed to the view.
     */
    private List<NoticeRecordBean> records = new Vector<>();
    /**
     * Search window, computed on the first query and reused for every later query while this model
     * lives.
     */
    private Long startTime,endTime;

    public List<NoticeRecordBean> getRecords() {
        return records;
    }

    public void queryRecords(String searchPhone, int page, int pageSize, ExecuteObserver<List<NoticeRecordBean>> observer) {
        // Only the first call fixes the window, so all pages of all searches share the same start
        // and end times.
        if(startTime == null) {
            startTime = DateUtils.startOfDayMillis(new Date(), -90);
            endTime = DateUtils.endOfDayMillis(new Date(),0);
        }
        NoticeRecordBean.Request request = new NoticeRecordBean.Request();
        request.sendTimeStart = startTime;
        request.sendTimeEnd = endTime;
        request.customerMobile = searchPhone;
        request.pageNumber = page;
        request.pageSize = pageSize;
        Observable<List<NoticeRecordBean>> oLoad = ApiManager.getInstance().getENoticeApi().getNoticeRecords(request).map(listResult -> {
            // A code other than the string "200" becomes an ExecuteException with code -10001 and
            // the server message, ending the stream with an error instead of a list.
            if (!"200".equals(listResult.code)) {
                throw new ExecuteException(-10001, listResult.msg);
            }
            // Missing data or a missing list maps to an empty list, so this step never passes null
            // to the observer.
            if (listResult.data == null || listResult.data.list == null) {
                return new ArrayList<>();
            }
            return listResult.data.list;
        });
        execute(oLoad, observer);
    }


}
