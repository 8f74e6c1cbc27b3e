package com.sf.business.module.dispatch.transfer.complete;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BasePresenter;

/**
 * Declares what the transfer-complete screen asks of its presenter: read the intent, pick a notice
 * type and a template, print labels and submit the move. It binds TransferCompleteView to
 * TransferCompleteModel. The methods are package-private, so only classes in this package can call
 * them.
 */
public abstract class TransferCompletePresenter extends BasePresenter<TransferCompleteView, TransferCompleteModel> {
    /**
     * 移库提交
     */
    abstract void submitMove();

    /*
     * 选中模板
     * */
    abstract void onTemplateSelected(NoticeTemplateBean noticeTemplateBean);

    /**
     * 选中通知方式
     */
    abstract void onNoticeTypeSelected(DictTypeBean dictTypeBean);

    /**
     * 获取意图数据
     */
    abstract void loadIntentData(Intent intent);

    /**
     * 打印标签
     */
    abstract void printLabels();

    /**
     * 模板列表dialog
     */
    abstract void showTemplateList();

    /**
     * 通知方式列表dialog
     */
    abstract void showNoticeTypeList();
}
