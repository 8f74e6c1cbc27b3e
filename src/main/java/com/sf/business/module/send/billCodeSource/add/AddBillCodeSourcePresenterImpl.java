/*
 * Loads the brand sources for the add screen, then tells the view to refresh both lists and the
 * added-count text. A tapped source opens the authorization screen. A RESULT_OK return from there
 * marks the data as changed and reloads the lists.
 */
package com.sf.business.module.send.billCodeSource.add;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.business.module.send.billCodeSource.auth.BillCodeSourceAuthActivity;

import app.shared.CollectionUtils;

import com.sf.frame.execute.ExecuteObserver;

public class AddBillCodeSourcePresenterImpl extends AddBillCodeSourcePresenter {
    /**
     * Set on the first RESULT_OK and never cleared, so hasChanges stays true until the screen
     * closes.
     */
    private boolean resultOk;

    private void loadData() {
        getView().showLoading("加载数据...");
        getModel().loadBillCodeSources(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().refreshDisabledList();
                getView().refreshEnabledList();

                updateCountText();
            }
        });
    }

    private void updateCountText() {
        // For example, 3 enabled sources give "已添加3个快递品牌". The flag passed along is whether the
        // disabled list is empty.
        String countStr = String.format("已添加%s个快递品牌", getModel().getEnabledList().size());
        getView().showAddedCount(CollectionUtils.isEmptyCollection(getModel().getDisabledList()), countStr);
    }

    //*************************************************************************************************
    //******* AddBillCodeSource Presenter
    //*************************************************************************************************

    @Override
    public boolean hasChanges() {
        return resultOk;
    }

    @Override
    void handleIntent(Intent intent) {
        // showLists runs before loadData so the adapters exist when the success callback asks them
        // to refresh.
        getView().showLists(getModel().getDisabledList(), getModel().getEnabledList());

        //加载数据
        loadData();
    }

    @Override
    void onItemClick(int groupPosition, int itemPosition, BillCodeSourceBean data) {
        Intent intent = new Intent(getView().getViewContext(), BillCodeSourceAuthActivity.class);
        intent.putExtra("intoData", data);
        // Opens the authorization screen with request code 100 and the tapped bean.
        getView().intoActivity(100, intent);
    }

    //*************************************************************************************************
    //******* 生命周期及基类实现
    //*************************************************************************************************

    @Override
    protected AddBillCodeSourceModel initModel() {
        return new AddBillCodeSourceModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code.
        if (Activity.RESULT_OK == resultCode) {
            resultOk = true;
            loadData();
        }
    }
}
