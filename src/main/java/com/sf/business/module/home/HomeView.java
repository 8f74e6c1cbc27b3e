/*
 * Callbacks a HomePresenter uses to drive the home activity: showing tab fragments, tab styling,
 * the float view, the task, banner and station name dialogs, and app upgrades. The three @Override
 * methods redeclare BaseView calls, and HomeActivity provides every method here.
 */
package com.sf.business.module.home;

import android.app.Activity;
import android.widget.ImageView;

import com.sf.api.bean.home.MyTaskBean;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.frame.base.BaseView;

public interface HomeView extends BaseView {
    void showFragment(int targetTab);

    void updateTabSelection(int currentTab);

    void updateFloatView(int currentTab);

    Activity getHostActivity();

    void showTaskDialog(MyTaskBean task);

    void showStationNameDialog(String stationName);

    @Override
    void showUpgradeDialog(String appMarketUrl, String appVersion, String apkMD5, String upgradeApkUrl, String upgradeContentString, boolean forceUpgrade, boolean isDownloaded);

    @Override
    void updateUpgradeProgress(String appMarketUrl, String appVersion, int downloadPercentage, String downloadContentString);

    @Override
    void installApk(String apkFilePath);

    void showBannerDialog(BannerBean bannerBean);

    ImageView getWorkBenchIcon();
}
