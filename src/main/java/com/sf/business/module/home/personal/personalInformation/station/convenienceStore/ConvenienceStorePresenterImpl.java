/*
 * Reads the store bean from the "intoData" extra and the store name from "intoData2", then picks
 * which of the two view states to show.
 */
package com.sf.business.module.home.personal.personalInformation.station.convenienceStore;

import android.content.Intent;

import com.sf.api.bean.estation.StationConvenienceBean;

public class ConvenienceStorePresenterImpl extends ConvenienceStorePresenter {
    @Override
    void loadIntent(Intent intent) {
        // The cast throws ClassCastException if "intoData" holds another Serializable type.
        StationConvenienceBean convenience = (StationConvenienceBean) intent.getSerializableExtra("intoData");
        String storeName = intent.getStringExtra("intoData2");

        // Only the bean picks the branch: a missing store name still shows the info, and the
        // activity shows it as empty text.
        if (convenience != null) {
            getView().showConvenienceInfo(convenience, storeName);
        } else {
            getView().showEmpty();
        }
    }

    @Override
    protected ConvenienceStoreModel initModel() {
        return new ConvenienceStoreModel();
    }
}
