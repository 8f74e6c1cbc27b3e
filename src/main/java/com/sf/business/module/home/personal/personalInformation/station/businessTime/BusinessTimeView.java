/*
 * Lets the business-time presenter and the picker dialogs display the open and close time text.
 */
package com.sf.business.module.home.personal.personalInformation.station.businessTime;

import com.sf.frame.base.BaseView;

public interface BusinessTimeView extends BaseView {

    void setCloseTimeText(String closeTimeText);
    void setOpenTimeText(String openTimeText);
}
