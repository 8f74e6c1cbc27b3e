/*
 * Callbacks the recharge-record presenter uses to update the screen: stopping loading indicators,
 * redrawing the list, setting list state, attaching the records and highlighting tabs.
 */
package com.sf.business.module.notice.recharge.record;

import com.sf.api.bean.notice.NoticeAccountDetailsRechargeBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface NoticeRechargeRecordView extends BaseView {
    /** 刷新结束 */
    void hideLoading();

    /** 更新数据 */
    void refreshList();

    /** 列表状态 */
    void setListState(boolean empty, boolean allLoaded);

    void showRecords(List<NoticeAccountDetailsRechargeBean> records);

    /**
     * The flags follow tab order, and each call shown sets exactly one of them to true.
     */
    void setTabSelected(boolean tab1,boolean tab2,boolean tab3);
}
