/*
 * Stores each loaded batch in CheckListModel and passes that same batch on to the view.
 */
package com.sf.business.module.dispatch.checkStock.checkfragment;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;

import java.util.List;

public class CheckListPresenterImpl extends CheckListPresenter {


    @Override
    public void loadList(List<CheckStockRes> list) {
        // Appends before showing; the view gets only the new batch, not the model's accumulated
        // list.
        getModel().appendList(list);
        getView().showList(list);
    }


    @Override
    protected CheckListModel initModel() {
        return new CheckListModel();
    }

    @Override
    public void onDialogConfirm(String flag, Object o) {
        super.onDialogConfirm(flag, o);
        // Only the flag "退出页面" closes the view; other flags stop after the base handling.
        if ("退出页面".equals(flag)) {
            getView().onFinish();
        }
    }


}
