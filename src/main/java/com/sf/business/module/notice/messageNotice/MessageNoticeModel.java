/*
 * Fetches one page of station system notices and keeps the accumulated messages in one Vector,
 * which the presenter appends to and the adapter displays.
 */
package com.sf.business.module.notice.messageNotice;

import com.sf.api.bean.eNotice.NoticeMessageBean;
import com.sf.api.bean.notice.SystemNoticeMessageBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MessageNoticeModel extends TaskExecutor {

	private List<SystemNoticeMessageBean> messages = new Vector<>();

	public List<SystemNoticeMessageBean> getMessages() {
		return messages;
	}

	void fetchMessages(int page,int limit,ExecuteObserver<List<SystemNoticeMessageBean>> observer){
		NoticeMessageBean body = new NoticeMessageBean();
		body.pageNumber = page;
		body.pageSize = limit;
		body.receiveType = "station";
		execute(ApiManager.getInstance().getENoticeApi()
				.querySystemNotices(body)
					.map(result -> {
						if("200".equals(result.code)){
							// On success a null list becomes an empty list, so the presenter's
							// size check never sees null; a non-200 code becomes an
							// ExecuteException that carries the server message.
							return result.data.list != null ? result.data.list : new ArrayList<>();
						}else{
							throw new ExecuteException(-10001,result.msg);
						}
					}), observer);
	}

}
