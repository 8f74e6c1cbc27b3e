/*
 * Screen operations the record presenter calls. They fill the recipient header, stop the refresh
 * and load indicators, set the empty and no-more-data state, bind the record list once, and redraw
 * after the list changes.
 */
package com.sf.business.module.notice.waybillRecord;

import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface WaybillNoticeRecordView extends BaseView {

    /**
     * 显示收件人信息
     */
    void showRecipientInfo(WarehouseBean bean);

    /**
     * 完成刷新和加载
     */
    void finishRefreshAndLoad();

    /**
     * 更新列表状态
     */
    void updateListState(boolean isEmpty, boolean noMoreData);

    /**
     * 设置并显示消息记录列表
     */
    void setRecords(List<NoticeRecordBean> records);

    /**
     * 通知数据已更改
     */
    void notifyDataChanged();
}
