/*
 * Network side of single-code entry: one method posts a new shelf code to the station API, and the
 * other asks InWarehousingManager for the shelf list after a save.
 */
package com.sf.business.module.dispatch.shelfCode.add.fragment;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.estation.ShelfNumBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteObserver;

public class ShelfAddModel extends TaskExecutor {

    void requestAddShelfNum(final String shelfCode, ExecuteObserver<BaseResultBean<Object>> observer) {
        ShelfNumBean bean = new ShelfNumBean();
        bean.shelfCode = shelfCode;
        // The bean carries only shelfCode, and the result goes straight to the presenter's
        // observer.
        execute(ApiManager.getInstance().getStationApi().addShelfNum(bean), observer);
    }

    public void loadShelfList() {
        // Both callbacks are empty, so neither outcome reaches the presenter or the view.
        execute(InWarehousingManager.getDefault().queryShelfList(true, false), new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {

            }
        });
    }
}
