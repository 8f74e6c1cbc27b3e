/*
 * Declares the presenter contract for the scanned list: loadList takes a batch of records for both
 * model and view.
 */
package com.sf.business.module.dispatch.checkStock.checkfragment;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.frame.base.BasePresenter;

import java.util.List;

public abstract class CheckListPresenter extends BasePresenter<CheckListView, CheckListModel> {


    abstract void loadList(List<CheckStockRes> list);
}
