/*
 * Contract for the message list screen: start on launch, fetch the next page, or reload from page
 * one.
 */
package com.sf.business.module.notice.messageNotice;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class MessageNoticePresenter extends BasePresenter<MessageNoticeView, MessageNoticeModel> {

	abstract void parseIntent(Intent intent);

	public abstract void loadNextPage();

	public abstract void refreshList();

}
