/*
 * Lists what the station base info presenter may ask of its screen. That is to show the loaded
 * record, an error or station detail, and close the name dialog. It can also read or set the name,
 * abbreviation and address currently on screen.
 */
package com.sf.business.module.home.personal.personalInformation.station.stationbaseinfo;

import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.frame.base.BaseView;

public interface StationBaseInfoModifyView extends BaseView {
    void showError(String errorMsg);

    void showStationDetail(StationInfoBean stationInfoBean);

    /**
     * 隐藏弹窗
     */
    void hideNameDialog();

    /**
     * 站点名称
     * @return
     */
    String getStationName();

    /**
     * 站点简称
     * @return
     */
    String getAbbreviation();

    /**
     * 网点地址
     * @param address
     */
    void setAddress(String address);

    /**
     * 获取网点地址
     * @return
     */
    String getAddress();

    /**
     * 初始化展示站点基础信息
     */
    void showStationBaseInfo(StationBaseInfoBean info);
}
