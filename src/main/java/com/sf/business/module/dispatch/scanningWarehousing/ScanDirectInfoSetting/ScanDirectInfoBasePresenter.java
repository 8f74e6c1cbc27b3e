/*
 * Declares the presenter contract for the scan-direct info setting screen. The activity calls
 * these hooks for button clicks, dialog confirmations, the deliver-notice switch and the starting
 * intent. BasePresenter ties the presenter to ScanDirectInfoView and ScanDirectInfoModel.
 */
package com.sf.business.module.dispatch.scanningWarehousing.ScanDirectInfoSetting;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BasePresenter;

public abstract class ScanDirectInfoBasePresenter extends BasePresenter<ScanDirectInfoView, ScanDirectInfoModel> {
    abstract void onNextStep();

    abstract void onNoticeTemplateConfirmed(NoticeTemplateBean template);

    abstract void onNoticeTimeConfirmed(DictTypeBean timeInfoPerCode);

    abstract void onNoticeTypeConfirmed(DictTypeBean noticeHabitDatas);

    abstract void initData(Intent intent);

    abstract void onSelectCourierClick();

    public abstract void onDeliverNoticeCheckChanged(boolean checked);

    abstract void onSelectTemplateClick();

    abstract void onSelectTimeClick();

    abstract void onSelectTypeClick();
}
