/*
 * Declares the actions the search activity calls on its presenter: initial setup, pull refresh,
 * next page and text search.
 */
package com.sf.business.module.notice.record.search;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

/**
 * <p> Description  : 通知记录查询</p>
 */
public abstract class NoticeRecordSearchPresenter extends BasePresenter<NoticeRecordSearchView ,NoticeRecordSearchModel > {
    abstract void handleIntent(Intent intent);
    abstract void refreshRecords();
    abstract void loadNextPage();
    abstract void search(int type,String searchText);

}
