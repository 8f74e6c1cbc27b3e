/*
 * Declares the one callback through which the scanned-list presenter hands records to the screen.
 */
package com.sf.business.module.dispatch.checkStock.checkfragment;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface CheckListView extends BaseView {


    void showList(List<CheckStockRes> list);
}
