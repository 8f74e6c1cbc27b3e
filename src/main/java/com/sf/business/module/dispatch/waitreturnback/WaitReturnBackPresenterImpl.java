/*
 * Pages the return-back list: refresh calls refreshList, load-more calls loadNextPage, and both go
 * through requestPage. pageNumber is set only when a page succeeds, so a failed load-more leaves
 * it unchanged and the next attempt asks for the same page again.
 */
package com.sf.business.module.dispatch.waitreturnback;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.List;

public class WaitReturnBackPresenterImpl extends WaitReturnBackPresenter {
    private int pageNumber;
    /**
     * Set while any request is in flight. Only refreshList checks it, and skips a refresh while a
     * request is pending.
     */
    private boolean loading;

    @Override
    protected WaitReturnBackModel initModel() {
        return new WaitReturnBackModel();
    }

    @Override
    void loadNextPage() {
        requestPage(pageNumber+1,false);
    }

    @Override
    void refreshList() {
        if (!loading){
            requestPage(1,true);
        }
    }

    @Override
    void init(Intent intent) {
        getView().setWarehouseList(getModel().getWarehouseList());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==100&&resultCode== Activity.RESULT_OK){
            getView().showRefreshing();
        }
    }

    /**
     * Refreshes on every start, not only the first.
     */
    @Override
    public void onStart() {
        super.onStart();
        getView().showRefreshing();
    }

    private void requestPage(int pageNumber,boolean clear){
        loading = true;
        getModel().requestPage(pageNumber, new ExecuteObserver<List<WarehouseBean>>() {
            @Override
            protected void onSuccess(List<WarehouseBean> data) throws Exception {
                loading = false;
                WaitReturnBackPresenterImpl.this.pageNumber = pageNumber;
                getView().finishRefresh();
                // Load-more stays on only for a full page: 50 results leave it enabled, while 12
                // or none end the list. The empty flag uses the model's whole list.
                getView().updateEmptyState(CollectionUtils.isEmptyCollection(getModel().getWarehouseList()),
                        CollectionUtils.isEmptyCollection(data)||data.size()<WaitReturnBackModel.PAGE_SIZE);
                getView().notifyDataChanged();
            }

            @Override
            protected void onFail(int errorCode, String msg) throws Exception {
                getView().showToastMessage(msg);
                getView().finishRefresh();
                loading = false;
            }
        });
    }
}
