/*
 * View contract for the add screen, used by the presenter to hand over the type list.
 */
package com.sf.business.module.send.billCodeSource.addnew;

import com.sf.api.bean.estation.BillCodeSourceTypeBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface AddBillCodeSourceTypeView extends BaseView {
    void showBillCodeSourceTypes(List<BillCodeSourceTypeBean> list);
}
