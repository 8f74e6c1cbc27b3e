/*
 * Declares what the source management screen asks of its presenter: starting the add-source flow,
 * loading on launch and handling row taps, using BillCodeSourceModel.
 */
package com.sf.business.module.send.billCodeSource.manager;

import android.content.Intent;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.frame.base.BasePresenter;

public abstract class BillCodeSourceManagerPresenter extends BasePresenter<BillCodeSourceManagerView, BillCodeSourceModel> {

    /**
     * 添加单号源
     */
    abstract void onAddBillCodeSource();

    /**
     * from intent
     */
    abstract void loadFromIntent(Intent intent);

    /**
     * manager 点击事件
     */
    abstract void onItemClick(int position, int event, BillCodeSourceBean data);
}
