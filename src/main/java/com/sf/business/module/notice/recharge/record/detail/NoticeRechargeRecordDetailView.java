/*
 * The single callback through which the detail presenter hands over the record to display.
 */
package com.sf.business.module.notice.recharge.record.detail;

import com.sf.api.bean.notice.NoticeAccountDetailsRechargeBean;
import com.sf.frame.base.BaseView;

public interface NoticeRechargeRecordDetailView extends BaseView {
    void showRecord(NoticeAccountDetailsRechargeBean record);
}
