/*
 * Fetches one page of system notice templates from the notice API and holds the list that the
 * presenter gathers pages into.
 */
package com.sf.business.module.notice.template.fragment;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class NoticeTemPlateSysModel extends TaskExecutor {
    /**
     * Shared with the presenter, which clears and appends to it, and passed to the view for its
     * adapter.
     */
    private List<NoticeTemplateBean> templates = new Vector<>();

    public List<NoticeTemplateBean> getTemplates() {
        return templates;
    }

    public void requestTemplates(int page, int size, ExecuteObserver<List<NoticeTemplateBean>> observer) {
        NoticeTemplateBean.Request request = new NoticeTemplateBean.Request();
        request.pageNumber = page;
        request.pageSize = size;
        // A response code other than "200" becomes an ExecuteException carrying the server
        // message; a null body or an empty page maps to a new empty list, so the observer never
        // receives null.
        execute(ApiManager.getInstance().getENoticeApi().getNoticeTemplatePage(request).map(response -> {
            if (!"200".equals(response.code)) {
                throw new ExecuteException(-10001, response.msg);
            } else {
                if (response.data != null && !CollectionUtils.isEmptyCollection(response.data.list)) {
                    return response.data.list;
                } else {
                    return new ArrayList<>();
                }
            }
        }), observer);
    }
}
