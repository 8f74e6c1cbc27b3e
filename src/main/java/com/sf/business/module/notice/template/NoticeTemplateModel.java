/*
 * Requests one page of notice templates from the notice API and turns the response into a plain
 * list for the observer. It also holds the running template list that the presenter fills page by
 * page and the list screen displays.
 */
package com.sf.business.module.notice.template;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class NoticeTemplateModel extends TaskExecutor {

    /**
     * Shared list: the presenter clears and appends to it, and the list adapter is bound to it. A
     * Vector makes each single add or clear synchronized.
     */
    private List<NoticeTemplateBean> templates = new Vector<>();

    public List<NoticeTemplateBean> getTemplates() {
        return templates;
    }

    /**
     * Pages are counted from 1, since refresh asks for page 1. The observer gets the page's items,
     * or a failure.
     */
    public void loadTemplates(int pageIndex, int pageSize, ExecuteObserver<List<NoticeTemplateBean>> observer) {
        NoticeTemplateBean.Request request = new NoticeTemplateBean.Request();
        request.pageNumber = pageIndex;
        request.pageSize = pageSize;

        execute(ApiManager.getInstance().getENoticeApi().getNoticeTemplatesByQuery(request)
                .map(baseResultBean -> {
                    // Throwing inside map ends the stream, so the observer gets a failure instead
                    // of a list whenever the code is not "200".
                    if (!"200".equals(baseResultBean.code)) {
                        throw new ExecuteException(-10001, baseResultBean.msg);
                    }

                    BaseResultBean.ListResult<NoticeTemplateBean> listResult = baseResultBean.data;
                    // Missing data or a missing list becomes an empty page, which the presenter
                    // then reads as zero items and so as no more pages.
                    if (null == listResult || null == listResult.list) {
                        return new ArrayList<>();
                    }

                    return listResult.list;
                }), observer);
    }
}
