/*
 * Fetches one work message's detail from the notice API. The server wrapper is unwrapped in map: a
 * code other than "200" becomes an ExecuteException that carries the server code and message and
 * reaches the observer as a failure; otherwise the data payload is passed on.
 */
package com.sf.business.module.home.workbench.messageWorkBench.activity;

import com.sf.api.http.ApiManager;
import com.sf.business.module.data.WorkMessageEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

/**
 * 工作消息 - 模型
 *
 */
public class WorkMessageDetailModel extends TaskExecutor {

    /**
     * 加载详情
     */
    public void loadDetail(WorkMessageEntity message, ExecuteObserver<WorkMessageEntity> callback) {
        // Only messageId and messageMajorType are copied from the passed message, which must not
        // be null.
        WorkMessageEntity.WorkMessageDetailQuest body = new WorkMessageEntity.WorkMessageDetailQuest();
        body.messageId = message.messageId;
        body.messageMajorType = message.messageMajorType;
        execute(ApiManager.getInstance().getENoticeApi().getWorkMessageDetail(body)
                .map(result -> {
                    if (!"200".equals(result.code)) {
                        throw new ExecuteException(result.code, result.msg);
                    } else {
                        return result.data;
                    }
                }), callback);
    }

}
