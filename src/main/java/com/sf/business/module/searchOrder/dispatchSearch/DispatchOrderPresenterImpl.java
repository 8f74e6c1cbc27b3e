/*
 * Chooses which search fragment the activity shows. initData stores the bundle, registers for bus
 * events and applies the saved search type through setSearchType, which ignores a type equal to
 * the current one. A switch_search_type event copies its extra into the stored bundle as
 * intoData2, switches the fragment and saves the new type.
 */
package com.sf.business.module.searchOrder.dispatchSearch;

import android.content.Intent;
import android.os.Bundle;

import app.shared.KeyValueBox;
import app.shared.KvSettings;

public class DispatchOrderPresenterImpl extends DispatchOrderPresenter {

    /**
     * -1 means nothing shown yet, so the first differing type reaches switchFragment.
     */
    private int searchType = -1;
    private Bundle args;

    @Override
    public Bundle getIntentBundle() {
        return args;
    }

    @Override
    void initData(Bundle bundle) {
        registerRxBus();
        args = bundle;
        setSearchType(KvSettings.getCurrentSearchType());
    }

    @Override
    protected DispatchOrderModel initModel() {
        return new DispatchOrderModel();
    }

    void setSearchType(int type){
        if (searchType == type) {
            return;
        }
        searchType = type;
        getView().switchFragment(type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result extras replace args and re-run initData, including its bus registration.
            initData(data.getExtras());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterRxBus();
    }

    @Override
    protected void onRxEvent(KeyValueBox box) {
        super.onRxEvent(box);
        switch (box.key) {
            case "switch_search_type":
                int newType = (Integer) box.value;

                // Written before switching so the fragment shown next receives intoData2 in the
                // bundle set as its arguments.
                if (args != null) {
                    args.putString("intoData2", (String) box.extra);
                }
                setSearchType(newType);
                KvSettings.setCurrentSearchType(newType);
                break;
        }
    }
}
