/*
 * Loads the full list of the user's notice templates from the notice API into a stored list, and
 * deletes a template by its code through a separate beacon API. Both requests turn a response code
 * other than "200" into an ExecuteException carrying the server message. The stored list is the
 * one the presenter passes to the fragment's adapter.
 */
package com.sf.business.module.notice.template.fragment.diyFragment;

import com.sf.api.bean.notice.NoticeDiyTemplateBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class NoticeTemPlateDiyModel extends TaskExecutor {
    /**
     * Changed in place by requestTemplates and never reassigned, so anyone holding this reference
     * sees each reload.
     */
    private List<NoticeDiyTemplateBean> templates = new Vector<>();

    public List<NoticeDiyTemplateBean> getTemplates() {
        return templates;
    }

    public void deleteTemplate(String templateCode, ExecuteObserver<Boolean> observer) {
        NoticeDiyTemplateBean.DeleteRequest request = new NoticeDiyTemplateBean.DeleteRequest();
        request.templateCode = templateCode;
        // Success carries only true; the caller reloads the list afterwards so that the deletion
        // shows.
        execute(ApiManager.getInstance().getEBeaconApi().deleteNoticeTemplate(request).map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    } else {
                        return true;
                    }
                }
        ), observer);
    }


    public void requestTemplates(ExecuteObserver<List<NoticeDiyTemplateBean>> observer) {
        execute(ApiManager.getInstance().getENoticeApi().getNoticeTemplates().map(response -> {
            if (!"200".equals(response.code)) {
                throw new ExecuteException(-10001, response.msg);
            } else {
                // With templates present, the stored list is cleared and refilled, and that same
                // list is what the observer receives.
                if (!CollectionUtils.isEmptyCollection(response.data)) {
                    templates.clear();
                    templates.addAll(response.data);
                    return templates;
                } else {
                    // With an empty response the stored list is cleared and a fresh empty
                    // list is returned.
                    templates.clear();
                    return new ArrayList<>();
                }
            }
        }), observer);
    }
}
