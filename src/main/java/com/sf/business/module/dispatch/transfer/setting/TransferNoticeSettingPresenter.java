/*
 * Abstract presenter for the transfer notice screen, tied to TransferNoticeSettingView and
 * TransferNoticeModel. Its methods are package-private, so the activity in this package calls them
 * while TransferNoticePresenter supplies the behaviour.
 */
package com.sf.business.module.dispatch.transfer.setting;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BasePresenter;

public abstract class TransferNoticeSettingPresenter extends BasePresenter<TransferNoticeSettingView, TransferNoticeModel> {

    /**
     * 模板选择完成
     */
    abstract void onTemplateSelected(NoticeTemplateBean templateBean);

    /**
     * 通知方式数据选择完成
     */
    abstract void onNoticeTypeSelected(DictTypeBean dictTypeBean);


    /**
     * 处理页面数据
     */
    abstract void handleIntent(Intent intent);

    /**
     * 模板点击
     */
    abstract void onTemplateClicked();

    /**
     * 通知方式点击
     */
    abstract void onNoticeTypeClicked();
}
