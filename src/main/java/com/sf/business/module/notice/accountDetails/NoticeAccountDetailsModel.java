/*
 * Requests one page of account detail records for a time range and keeps the accumulated list
 * shown on screen.
 */
package com.sf.business.module.notice.accountDetails;

import com.sf.api.bean.notice.NoticeAccountDetailsBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class NoticeAccountDetailsModel extends TaskExecutor {

    /**
     * A Vector, so each single call on it is synchronized; the presenter clears and appends to it,
     * and the adapter reads it.
     */
    private List<NoticeAccountDetailsBean> records = new Vector<>();

	public List<NoticeAccountDetailsBean> getRecords() {
		return records;
	}

	/**
	 * Null bounds are sent as they are. A code other than "200" becomes an ExecuteException with
	 * code -10001 and the server message. A missing data or list maps to an empty list, never to
	 * null.
	 */
	public void requestRecords(Long startTime, Long endTime, int pageNumber, int pageSize, ExecuteObserver<List<NoticeAccountDetailsBean>> observer) {
        NoticeAccountDetailsBean.Request body = new NoticeAccountDetailsBean.Request();
        body.pageNumber = pageNumber;
        body.pageSize = pageSize;
        body.detailsTimeStart = startTime;
        body.detailsTimeEnd = endTime;
		execute(ApiManager.getInstance().getENoticeApi().getAccountDetails(body)
                .map(resp -> {
                    if (!"200".equals(resp.code)) {
                        throw new ExecuteException(-10001, resp.msg);
                    }
                    return resp.data == null || resp.data.list == null ? new ArrayList<>() : resp.data.list;
                }), observer);
	}
}
