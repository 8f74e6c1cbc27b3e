/*
 * Keeps the selected tab and tells the view to mark and show it, ignoring repeat selections; after
 * certain activity results it publishes an event on the RxBus.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverlist;

import android.app.Activity;
import android.content.Intent;

import app.shared.KeyValueBox;
import app.shared.RxBus;

public class HomeDeliverListPresenterImpl extends HomeDeliverListPresenter {

    public HomeDeliverListPresenterImpl() {

    }

    @Override
    protected HomeDeliverListModel initModel() {
        return new HomeDeliverListModel();
    }

    /**
     * -1 matches no tab, so the first selectTab call always proceeds.
     */
    private int currentType = -1;

    @Override
    void initData(Intent intent) {
        registerRxBus();
        // Defaults to type 3 when the launch intent carries no "intoType" extra.
        int type = intent.getIntExtra("intoType", 3);

        selectTab(type);
    }


    @Override
    public void selectTab(int selectType) {
        if (currentType == selectType) {
            return;
        }
        // updateTabState runs before showTab, so the checkboxes change even when showTab matches
        // no fragment type.
        currentType = selectType;
        getView().updateTabState(currentType);
        getView().showTab(currentType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK || 105 == requestCode || 212 == requestCode
                || 213 == requestCode) {
            RxBus.getInstance().publish(new KeyValueBox("refresh_deliver_has_signed", null));
        }
    }

    @Override
    protected void onRxEvent(KeyValueBox keyValueBox) {
        super.onRxEvent(keyValueBox);
    }
}
