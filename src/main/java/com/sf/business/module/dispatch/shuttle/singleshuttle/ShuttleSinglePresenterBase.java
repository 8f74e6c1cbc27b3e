/*
 * Declares the presenter actions the activity calls (loading intent data, toggling a bag's
 * selection and confirming submit) on top of the decode presenter bound to this screen's view and
 * model.
 */
package com.sf.business.module.dispatch.shuttle.singleshuttle;

import android.content.Intent;

import com.sf.api.bean.shuttle.ShuttleWaitHandoverBean;
import com.sf.business.scan.newScanView.DecodePresenter;

public abstract class ShuttleSinglePresenterBase extends DecodePresenter<ShuttleSingleView, ShuttleSingleModel> {

    /**
     * 加载传递进来的数据
     */
    abstract void loadIntentData(Intent intent);

    /**
     * 修改包裹的选中状态
     */
    abstract void toggleBagSelection(int groupPosition, int selectGroupIndex, ShuttleWaitHandoverBean.ShuttleBusTaskBag bag);

    /**
     * 点击提交按钮
     */
    abstract void confirmSubmit();
}
