/*
 * Lists what the presenter may ask of the screen beyond BaseView: rendering the address and parcel
 * detail, opening and refreshing the community picker, and reading or setting the community,
 * building, unit and house fields as displayed text.
 */
package com.sf.business.module.home.workbench.homedeliver.privacyBuildCode;

import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.frame.base.BaseView;

public interface PrivacyBuildCodeView extends BaseView {
    void showPackageAddress(String address);

    void showDeliverDetail(HomeDeliverListDetailBean detailBean);

    void showCommunityDialog();

    void refreshCommunityList();

    /**
     * 获取栋座号
     */
    String getBuildingNumber();

    /**
     * 设置小区名称
     */
    void setCommunityName(String name);

    /**
     * 获取小区单元号
     */
    String getUnitNumber();

    /**
     * 获取门牌号
     */
    String getHouseNumber();

    /**
     * 获取小区名称
     */
    String getCommunityName();
}
