/*
 * Callbacks the management presenter uses to show the source list, redraw it and display a tip
 * line above it.
 */
package com.sf.business.module.send.billCodeSource.manager;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface BillCodeSourceManagerView extends BaseView {
    /**
     * 显示提示文字
     */
    void showTip(String s);

    /**
     * notify data alter
     */
    void notifyDataChanged();

    /**
     * 显示单号源列表
     */
    void showBillCodeSources(List<BillCodeSourceBean> source);
}
