/*
 * Sends the batch request that creates shelves and can refresh the shelf list afterwards.
 * saveShelves turns the two counts into a ShelfBatchNumBean and runs the station API call through
 * execute. A result code of "200" maps to true. Any other code becomes an ExecuteException
 * carrying the server's code and message, which goes to the observer's failure path. loadShelfList
 * queries through InWarehousingManager with empty callbacks.
 */
package com.sf.business.module.dispatch.shelfCode.add.fragment.batch;

import com.sf.api.bean.estation.ShelfBatchNumBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class ShelfBatchAddModel extends TaskExecutor {
    void saveShelves(String shelfCount, String storeyCount, ExecuteObserver<Boolean> observer) {
        ShelfBatchNumBean shelfBatchNumBean = new ShelfBatchNumBean();
        // Empty or non-numeric text throws NumberFormatException right here, before execute runs.
        // The presenter only enables save when both strings are non-empty.
        shelfBatchNumBean.shelfAmount = Integer.parseInt(shelfCount);
        shelfBatchNumBean.shelfStoreyAmount = Integer.parseInt(storeyCount);
        execute(ApiManager.getInstance().getStationApi().batchGenerateShelfNum(shelfBatchNumBean)
                .map(resultBean -> {
                    if ("200".equals(resultBean.code)) {
                        return true;
                    }
                    throw new ExecuteException(resultBean.code, resultBean.msg);
                }), observer);
    }

    /**
     * Both callbacks are empty, so the caller gets no signal when this query succeeds or fails.
     */
    public void loadShelfList() {
        execute(InWarehousingManager.getDefault()
                .queryShelfList(true, false), new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {

            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {

            }
        });
    }
}
