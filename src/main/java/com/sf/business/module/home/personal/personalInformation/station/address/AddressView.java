/*
 * Lets the address presenter fill the region and detail fields and create, reopen or refill the
 * area picker dialog.
 */
package com.sf.business.module.home.personal.personalInformation.station.address;

import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface AddressView extends BaseView {

    void setCityText(String city);
    void setDetailAddress(String detailAddress);
    boolean hasAreaDialog();
    void showAreaDialog();
    void showAreaList(int currentLevel, List<AddressAreaBean> areaList);
}
