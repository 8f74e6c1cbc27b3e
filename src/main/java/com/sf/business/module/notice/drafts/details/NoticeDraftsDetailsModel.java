/*
 * Holds the state of one draft: the record id the presenter sets, and the details loaded from the
 * notice API. loadDetails runs three loads on the io scheduler (the notice type list, the send
 * type list and the draft details) and emits a single true once all three have produced an item.
 * modifySendTime sends a new delay type and time, and on success patches the cached details in
 * place so the presenter can redraw without reloading. setDelayRecordId must be called before
 * either request.
 */
package com.sf.business.module.notice.drafts.details;

import com.sf.api.bean.notice.NoticeDraftsDetailsBean;
import com.sf.api.bean.notice.NoticeDraftsModifyTimeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.NoticeTypeUtils;

import io.reactivex.schedulers.Schedulers;

public class NoticeDraftsDetailsModel extends TaskExecutor {

	/**
	 * Null until setDelayRecordId runs; both requests send it as it stands.
	 */
	private Long delayRecordId; // 草稿标识, 保存在外部，传递给model
	/**
	 * Null until loadDetails succeeds; the presenter checks it to decide whether the time picker
	 * may open.
	 */
	private NoticeDraftsDetailsBean noticeDetails;

	public NoticeDraftsDetailsBean getNoticeDetails() {
		return noticeDetails;
	}

	public void loadDetails(ExecuteObserver<Boolean> observer) {
		io.reactivex.Observable<Boolean> noticeTypeLoader =
				InWarehousingManager.getDefault().queryNoticeTypeList()
						.subscribeOn(Schedulers.io());
		io.reactivex.Observable<Boolean> sendTypeLoader =
				InWarehousingManager.getDefault().queryNoticeSendTypeList()
				.subscribeOn(Schedulers.io());
		// 查询请求
		io.reactivex.Observable<Boolean> apiLoader = ApiManager.getInstance().getENoticeApi()
				.getDraftsDetails(delayRecordId)
				.map(result -> {
					// Any code other than the string 200 becomes an ExecuteException that carries
					// the server message, which errors the zipped stream and so fails the whole
					// load.
					if ("200".equals(result.code)) {
						noticeDetails = result.data;
						return true;
					} else {
						throw new ExecuteException(-10001, result.msg);
					}
				}).subscribeOn(Schedulers.io());
		// zipArray waits for one item from each of the three sources, and its zipper ignores their
		// values and returns true; delayError is true and the prefetch is 3.
		execute(io.reactivex.Observable.zipArray(
				results -> true, true, 3,
				noticeTypeLoader,
				sendTypeLoader,
				apiLoader), observer);
	}

	public void modifySendTime(String delayType, Long delayTime, ExecuteObserver<Boolean> callback) {
		NoticeDraftsModifyTimeBean draftsModifyTimeBean = new NoticeDraftsModifyTimeBean();
		draftsModifyTimeBean.delayRecordId = delayRecordId;
		draftsModifyTimeBean.delayType = delayType;
		draftsModifyTimeBean.planSendTime = delayTime;
		execute(ApiManager.getInstance().getENoticeApi()
				.editDelayTime(draftsModifyTimeBean)
				.map(result -> {
					if ("200".equals(result.code)) {
						// 修改名称和值
						noticeDetails.delayTypeCode = delayType;
						noticeDetails.delayTypeName = NoticeTypeUtils.getNoticeTimeName(delayType);
						// 修改时间
						noticeDetails.planSendTime = delayTime;
						return true;
					} else {
						throw new ExecuteException(-10001, result.msg);
					}
				}), callback);
	}

	public void setDelayRecordId(Long delayRecordId) {
		this.delayRecordId = delayRecordId;
	}
}
