package com.sf.business.module.home.personal.personalInformation.station.sfBusiness;

import com.sf.frame.base.BaseView;

public interface SFBusinessView extends BaseView {
    /**
     * True shows the not-opened layout, false hides it.
     */
    void showNotOpened(boolean flag);

    /**
     * Three label/value rows in order: business type, code, state.
     */
    void showBusinessInfo(String label1, String value1, String label2, String value2, String label3, String value3);

    /*
     * 展示工号
     */
    void showEmployeeCode(boolean needShow, String label, String value);

    void showStatus(String status,String updateTime,String tips,int color);

}
