/*
 * Pages through system notices twenty at a time and tracks the last page that loaded.
 */
package com.sf.business.module.notice.messageNotice;

import android.content.Intent;

import com.sf.api.bean.notice.SystemNoticeMessageBean;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.List;

public class MessageNoticePresenterImpl extends MessageNoticePresenter {

	/**
	 * Updated only after a page succeeds, so a failed load-more asks for the same page again next
	 * time.
	 */
	private int currentPage = 0;

	private void loadMessages(int page, boolean refresh, boolean showLoading) {
		if (showLoading)
			getView().showLoading("加载数据...");
		getModel().fetchMessages(page, 20, new ExecuteObserver<List<SystemNoticeMessageBean>>() {
			@Override
			protected void onSuccess(List<SystemNoticeMessageBean> systemNoticeMessageBeans) throws Exception {
				getView().dismissLoading();
				List<SystemNoticeMessageBean> messages = getModel().getMessages();
				// A refresh clears the list only once the response arrives, so the old rows stay
				// visible until the new data is ready.
				if(refresh) messages.clear();
				if (!CollectionUtils.isEmptyCollection(systemNoticeMessageBeans))
					messages.addAll(systemNoticeMessageBeans);
				currentPage = page;
				getView().finishRefreshing();
				// A page shorter than twenty ends paging: page 3 with 7 items turns off load-more,
				// while exactly 20 items leaves it on, and the next request may then return none.
				getView().updateListState(CollectionUtils.isEmptyCollection(messages),
						systemNoticeMessageBeans.size()<20);
				getView().notifyDataChanged();
			}

			@Override
			protected void onFail(int code, String msg) throws Exception {
				getView().dismissLoading();
				getView().finishRefreshing();
				getView().showErrorDialog(msg);
			}
		});
	}


	@Override
	void parseIntent(Intent intent) {
		getView().showMessages(getModel().getMessages());
		loadMessages(1,true,true);
	}

	@Override
	public void loadNextPage() {
		loadMessages(currentPage+1,false,false);
	}

	@Override
	public void refreshList() {
		loadMessages(1,true,false);
	}

	@Override
	protected MessageNoticeModel initModel() {
		return new MessageNoticeModel();
	}
}
