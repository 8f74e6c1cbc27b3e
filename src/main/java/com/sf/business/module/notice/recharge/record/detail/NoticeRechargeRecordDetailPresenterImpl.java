/*
 * Reads the record from the intent extra named "intoData" and passes it to the view at once; no
 * request is made, so its model is a bare TaskExecutor.
 */
package com.sf.business.module.notice.recharge.record.detail;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeAccountDetailsRechargeBean;
import com.sf.frame.base.TaskExecutor;

public class NoticeRechargeRecordDetailPresenterImpl extends NoticeRechargeRecordDetailPresenter {
    private NoticeAccountDetailsRechargeBean record;

    @Override
    void loadIntent(Intent intent) {
        record = (NoticeAccountDetailsRechargeBean) intent.getSerializableExtra("intoData");
        getView().showRecord(record);
    }

    @Override
    protected TaskExecutor initModel() {
        return new TaskExecutor();
    }
}
