/*
 * Declares the presenter contract for the add screen: loadData fills the view with the types, and
 * onItemClick acts on the type the user picked.
 */
package com.sf.business.module.send.billCodeSource.addnew;

import android.content.Intent;

import com.sf.api.bean.estation.BillCodeSourceTypeBean;
import com.sf.frame.base.BasePresenter;

public abstract class AddBillCodeSourceTypePresenter extends BasePresenter<AddBillCodeSourceTypeView, AddBillCodeSourceTypeModel> {
    abstract void loadData(Intent intent);

    abstract void onItemClick(int groupPosition, int position, BillCodeSourceTypeBean sourceTypeBean);
}
