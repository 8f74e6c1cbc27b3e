/*
 * Presenter contract for the management screen, adding only the hook the activity calls with its
 * launching intent.
 */
package com.sf.business.module.notice.noticeManagement;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class NoticeManagementPresenter extends BasePresenter<NoticeManagementView, NoticeManagementModel> {

    abstract void onIntentReceived(Intent intent);
}
