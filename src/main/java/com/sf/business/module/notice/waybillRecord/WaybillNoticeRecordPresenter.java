/*
 * Declares the presenter calls the record screen makes: opening the guide page, reading the launch
 * intent, showing feedback options for a tapped record, and paging forward or refreshing.
 */
package com.sf.business.module.notice.waybillRecord;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.frame.base.BasePresenter;

public abstract class WaybillNoticeRecordPresenter extends BasePresenter<WaybillNoticeRecordView, WaybillNoticeRecordModel> {

    public abstract void openGuidePage();

    abstract void handleIntent(Intent intent);

    public abstract void showMenu(int position, int itemId, NoticeRecordBean bean);

    abstract void loadNextPage();

    abstract void refreshRecords();
}
