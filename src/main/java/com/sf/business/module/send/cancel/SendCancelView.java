/*
 * Callbacks the cancel-reason presenter uses to drive its screen: show and refresh the reason
 * list, read or clear the typed reason, and toggle submit.
 */
package com.sf.business.module.send.cancel;

import com.sf.api.bean.order.CancelReasonBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface SendCancelView extends BaseView {

    void showReasons(List<CancelReasonBean> reasons);

    void setSubmitEnabled(boolean enabled);

    String getReasonInput();

    void clearInput();

    void clearInputFocus();

    void refreshReasonList();

}
