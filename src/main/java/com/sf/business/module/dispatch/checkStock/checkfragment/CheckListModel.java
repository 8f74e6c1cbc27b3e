/*
 * Keeps a running collection of scanned stock records: appendList adds each incoming batch to the
 * end of a Vector, duplicates included.
 */
package com.sf.business.module.dispatch.checkStock.checkfragment;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.frame.base.TaskExecutor;

import java.util.List;
import java.util.Vector;

public class CheckListModel extends TaskExecutor {

    private List<CheckStockRes> list = new Vector<>();

    public void appendList(List<CheckStockRes> list) {
        this.list.addAll(list);
    }

}
