/*
 * Presenter contract for the detail screen: it needs only loadIntent, and its model is a plain
 * TaskExecutor.
 */
package com.sf.business.module.notice.recharge.record.detail;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.TaskExecutor;

public abstract class NoticeRechargeRecordDetailPresenter extends BasePresenter<NoticeRechargeRecordDetailView, TaskExecutor> {
    abstract void loadIntent(Intent intent);
}
