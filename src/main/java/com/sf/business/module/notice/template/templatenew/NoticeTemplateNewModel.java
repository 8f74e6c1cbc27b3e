/*
 * Requests the notice template list, passing true, through TaskExecutor.execute. Its success and
 * failure callbacks are empty, so nothing here receives the result.
 */
package com.sf.business.module.notice.template.templatenew;

import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteObserver;

public class NoticeTemplateNewModel extends TaskExecutor {

    public NoticeTemplateNewModel() {
    }

    public void loadTemplates() {
        execute(InWarehousingManager.getDefault().queryNoticeTemplateList(true), new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean s) throws Exception {

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

            }
        });
    }
}
