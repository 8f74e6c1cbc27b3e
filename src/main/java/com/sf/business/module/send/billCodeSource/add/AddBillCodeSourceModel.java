/*
 * Loads every brand's waybill source through BillCodeSourceManager and splits the cached result
 * into disabled and enabled lists by each bean's enable flag. Both lists are created once, and the
 * getters return the same objects on every call across reloads.
 */
package com.sf.business.module.send.billCodeSource.add;

import com.sf.api.bean.estation.BillCodeSourceBean;

import app.billcode.cache.BillCodeSourceManager;
import app.shared.CollectionUtils;

import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteObserver;

import java.util.List;
import java.util.Vector;

public class AddBillCodeSourceModel extends TaskExecutor {
    private List<BillCodeSourceBean> disabledList = new Vector<>();
    private List<BillCodeSourceBean> enabledList = new Vector<>();

    public List<BillCodeSourceBean> getDisabledList() {
        return disabledList;
    }

    public List<BillCodeSourceBean> getEnabledList() {
        return enabledList;
    }

    public void loadBillCodeSources(ExecuteObserver<Boolean> observer) {
        // After the load completes, the sources are read back from the manager's cache rather than
        // from r, which is passed through unchanged.
        execute(BillCodeSourceManager.getInstance().loadAllBrandSources(true)
                .map( r -> {
                    List<BillCodeSourceBean> cachedBeans = BillCodeSourceManager.getInstance().getAllBrandSources();
                    // With an empty or null cache, both lists are left as they were instead of
                    // being cleared.
                    if (!CollectionUtils.isEmptyCollection(cachedBeans)) {
                        disabledList.clear();
                        enabledList.clear();

                        for (BillCodeSourceBean bean : cachedBeans) {
                            if (!bean.enable) {
                                disabledList.add(bean);
                            } else {
                                enabledList.add(bean);
                            }
                        }
                    }
                    return r;
                }), observer);
    }
}
