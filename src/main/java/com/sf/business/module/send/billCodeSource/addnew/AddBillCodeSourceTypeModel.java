/*
 * Holds the fixed list of source types offered on the add screen.
 */
package com.sf.business.module.send.billCodeSource.addnew;

import com.sf.api.bean.estation.BillCodeSourceTypeBean;
import com.sf.frame.base.TaskExecutor;
import com.sf.mylibrary.R;

import java.util.List;
import java.util.Vector;

public class AddBillCodeSourceTypeModel extends TaskExecutor {

    private List<BillCodeSourceTypeBean> types = new Vector<>();

    public List<BillCodeSourceTypeBean> getTypes() {
        return types;
    }

    /**
     * Clears the list before adding, so repeated loads keep exactly two entries, type 1 and type
     * 3, each with its image; getTypes returns this same list, not a copy.
     */
    public void loadTypes() {
        types.clear();

        types.add(new BillCodeSourceTypeBean(R.mipmap.img_bill_source_taobao, 1));
        types.add(new BillCodeSourceTypeBean(R.mipmap.img_bill_source_self, 3));
    }
}
