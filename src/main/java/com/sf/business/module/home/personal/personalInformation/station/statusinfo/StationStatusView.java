/*
 * Lets the presenter hand the loaded station status bean to the screen, which renders it into its
 * status rows.
 */
package com.sf.business.module.home.personal.personalInformation.station.statusinfo;

import com.sf.api.bean.euc.StationStatusInfoBean;
import com.sf.frame.base.BaseView;

public interface StationStatusView extends BaseView {

    void showStatusInfo(StationStatusInfoBean bean);
}
