/*
 * Callbacks the presenter uses to push data into the personal screen. showWalletAmount and
 * showAccountAmounts are alternatives: the first disables clicks on the second amount and the
 * second enables them.
 */
package com.sf.business.module.home.personal;

import com.sf.api.bean.estation.CustomMineBean;
import com.sf.api.bean.euc.StationStatusInfoBean;
import com.sf.api.bean.euc.UserInfoBean;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface PersonalView extends BaseView {
    void showWalletAmount(String balance);

    void showUserInfo(UserInfoBean userInfo);

    void setProgressVisible(boolean show);

    void showCustomMenus(List<CustomMineBean> beans);

    void showAccountAmounts(String ybAmount, String cmsAmount);//显示账户余额
    void showStationStatus(List<StationStatusInfoBean.StationStatusVerticalBean> item);
    void showBanners(List<BannerBean> item);
}
