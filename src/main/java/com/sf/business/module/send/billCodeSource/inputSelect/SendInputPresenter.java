/*
 * Declares what the send-side source picker asks of its presenter: opening the add-source flow,
 * reading the launch extras and handling row taps, with BillCodeSourceModel as the model.
 */
package com.sf.business.module.send.billCodeSource.inputSelect;

import android.content.Intent;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.business.module.send.billCodeSource.manager.BillCodeSourceModel;
import com.sf.frame.base.BasePresenter;

public abstract class SendInputPresenter extends BasePresenter<SendInputView, BillCodeSourceModel> {

    /**
     * 添加单号源
     */
    abstract void onAddBillCodeSource();

    /**
     * 读取页面传入的参数
     */
    abstract void loadFromIntent(Intent data);

    /**
     * 列表项点击事件
     */
    abstract void onItemClick(int position, int event, BillCodeSourceBean data);
}
