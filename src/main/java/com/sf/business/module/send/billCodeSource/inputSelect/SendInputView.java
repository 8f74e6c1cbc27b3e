/*
 * Callbacks the source picker presenter uses to put the list on screen and redraw it after the
 * selection flags change.
 */
package com.sf.business.module.send.billCodeSource.inputSelect;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface SendInputView extends BaseView {
    /**
     * notify data alter
     */
    void notifyDataChanged();

    /**
     * 显示单号源列表
     */
    void showBillCodeSources(List<BillCodeSourceBean> billCodeSourceBeans);
}
