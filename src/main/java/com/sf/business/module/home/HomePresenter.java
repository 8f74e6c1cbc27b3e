/*
 * Abstract contract for the home screen presenter, bound to HomeView and HomeModel. HomeActivity
 * calls these package-private methods and creates HomePresenter2 as the concrete subclass.
 */
package com.sf.business.module.home;

import android.content.Intent;

import com.sf.api.bean.home.MyTaskBean;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.frame.base.BasePresenter;

public abstract class HomePresenter extends BasePresenter<HomeView, HomeModel> {
    abstract void switchTab(int targetTab);

    abstract void startGuide();

    abstract void handleIntent(Intent intent);

    abstract int getTabState();

    abstract void submitStationName(String stationName);

    abstract void confirmBanner(BannerBean bannerBean);

    abstract void submitTask(MyTaskBean task);

    abstract boolean checkAppVersion();
}
