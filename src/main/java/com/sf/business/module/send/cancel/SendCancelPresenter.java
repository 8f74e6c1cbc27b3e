/*
 * Declares the presenter contract for the cancel-reason screen: setup from the launch intent,
 * reacting to list selection and typed input, and submitting the cancellation.
 */
package com.sf.business.module.send.cancel;

import android.content.Intent;

import com.sf.api.bean.order.CancelReasonBean;
import com.sf.frame.base.BasePresenter;

public abstract class SendCancelPresenter extends BasePresenter<SendCancelView, SendCancelModel> {


    abstract void initData(Intent intent);

    abstract void onReasonSelected(int position,CancelReasonBean bean);

    public abstract void onInputChanged(boolean value);

    abstract void submitCancel();

}
