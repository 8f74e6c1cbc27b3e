/*
 * The two display states the convenience-store presenter chooses between: the details of one
 * store, with its name, or an empty placeholder.
 */
package com.sf.business.module.home.personal.personalInformation.station.convenienceStore;

import com.sf.api.bean.estation.StationConvenienceBean;
import com.sf.frame.base.BaseView;

public interface ConvenienceStoreView extends BaseView {

    void showConvenienceInfo(StationConvenienceBean convenience, String storeName);

    void showEmpty();
}
