/*
 * Drives the personal page. loadPageData asks the model for station status, user info, custom
 * menus and banners, and each success callback pushes what the model now holds to the view. It
 * runs from init and again from onStart, where the throttle decides whether it runs. The user-info
 * callback stores the admin flag in the isAdmin field, which is later passed to the settings
 * screen, and also in the session's user info. Only for admins does it start the balance refresh.
 * Menu taps go through openStationPage, which first fetches station info when the session has no
 * station certification.
 */
package com.sf.business.module.home.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.estation.CustomMineBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.euc.UserInfoBean;
import com.sf.api.bean.finance.AccountBalanceBean;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.business.module.home.personal.personalInformation.station.StationInformationActivity;
import com.sf.business.module.home.workbench.WorkBenchJumpHelper;
import com.sf.business.module.personalCenter.finance.collection.CollectionChargeActivity;
import com.sf.business.module.personalCenter.finance.commission.CommissionMonthActivity;
import com.sf.business.module.personalCenter.personalSetting.PersonalSettingActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.tracer.ClickTracer;

import app.analytics.EventTracker;
import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.StringUtil2;
import app.util2.SystemUtil;
import app.util2.Throttler;
import app.shared.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalPresenter2 extends PersonalPresenter {

    /**
     * Gates the reloads in onStart. The interval is passed as 1000L, and onStart asks allow()
     * before each reload.
     */
    private Throttler throttle = new Throttler(1000L);

    /**
     * Becomes true once a menu fetch returns a non-empty list, and from then on loadPageData skips
     * fetching menus. An empty or failed fetch sets it back to false, so the next load tries
     * again.
     */
    private boolean hasCustomMenu = false;

    /**
     * Set to true only by a successful banner fetch. loadBanners returns early while it is true,
     * and a failure leaves it false so a later load retries.
     */
    private boolean bannerLoaded = false;

    /**
     * Admin flag from the last successful user-info fetch, and false before one arrives.
     * openSettings passes it to the settings screen.
     */
    private boolean isAdmin;

    /**
     * If the session already holds station info with a certification, the tapped item opens at
     * once. Otherwise station info is fetched first while a loading indicator shows. The label is
     * handed to the observer's constructor and read back with getData() in onSuccess, so the
     * callback opens the item that was actually tapped. On failure the loader is dismissed, the
     * server message is shown, and nothing opens.
     */
    @ClickTracer
    private void openStationPage(String intoData) {
        if (UserSession.getInstance().getStationInfoBean() != null && UserSession.getInstance().getStationInfoBean().stationCertification != null) {
            openMineItem(intoData);
        } else {
            getView().showLoading("加载数据...");
            getModel().fetchStationInfo(new ExecuteObserver<StationInfoBean>(intoData) {
                @Override
                protected void onSuccess(StationInfoBean result) throws Exception {
                    getView().dismissLoading();

                    openMineItem((String) getData());
                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(msg);

                }
            });
        }
    }

    /**
     * Adds up the balance of every account whose type is YB or YB_CORP and ignores all other
     * types. A null or empty list gives 0. Example: entries YB 12.5, YB_CORP 7.5 and a third type
     * at 3 give 20.0.
     */
    private double getYbBalance() {
        double sum = 0;
        if (!CollectionUtils.isEmptyCollection(getModel().getAccountBalances())) {
            for (AccountBalanceBean accountBalance : getModel().getAccountBalances()) {
                if ("YB".equals(accountBalance.type)) {
                    sum += accountBalance.balance;
                }
                if ("YB_CORP".equals(accountBalance.type)) {
                    sum += accountBalance.balance;
                }
            }
        }
        return sum;
    }

    /**
     * Fetches banners until one fetch succeeds. Both callbacks show whatever banners the model
     * holds, so a failure still renders something, possibly an empty set. Only success stops later
     * fetches.
     */
    private void loadBanners() {
        if (bannerLoaded) return;
        getModel().fetchBanners(new ExecuteObserver<List<BannerBean>>() {
            @Override
            protected void onSuccess(List<BannerBean> result) throws Exception {
                getView().showBanners(getModel().getBanners());
                bannerLoaded = true;
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showBanners(getModel().getBanners());
                bannerLoaded = false;
            }
        });

    }

    /**
     * Records the click with the banner title, or with an empty title when item is null, then lets
     * WorkBenchJumpHelper route the banner. The view context is cast to Activity, so the view must
     * be backed by one.
     */
    @ClickTracer
    private void onBannerClick(BannerBean item) {
        EventTracker.trackAdClick(String.format("我的-banner-%s", item != null ? item.title : ""));
        WorkBenchJumpHelper.jumpByBanner((Activity) getView().getViewContext(), item);
    }

    /**
     * Chooses a screen by menu label. The shop label opens station information with the user's
     * stationId. The wallet label opens the collection screen with the whole balance list as a
     * Serializable extra. The commission label opens the monthly screen with the CMS balance
     * formatted to two decimals, or "0.00" when there is no CMS account. Any other label does
     * nothing.
     */
    private void openMineItem(String data) {
        if ("我的店铺".equals(data)) {
            Intent intent = new Intent();
            intent.setClass(getView().getViewContext(), StationInformationActivity.class);
            intent.putExtra("intoData", getModel().getUserInfo().stationId);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        } else if ("钱包".equals(data)) {
            Intent intent = new Intent(getView().getViewContext(), CollectionChargeActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("accountBalanceBeanList", (Serializable) getModel().getAccountBalances());
            intent.putExtras(b);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        } else if ("佣金".equals(data)) {
            Intent intent = new Intent(getView().getViewContext(), CommissionMonthActivity.class);
            intent.putExtra("intoData", getModel().getCmsAccount() != null ? StringUtil2.formatDouble(getModel().getCmsAccount().balance, "0.00") : "0.00");
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        }

    }

    /**
     * Reloads balances. When both YB and CMS accounts exist, both amounts go to the view. When
     * only YB exists, only the wallet amount is shown, and with no YB account nothing changes. The
     * YB figure is the sum from getYbBalance, not the single YB account. Failures are ignored.
     */
    private void refreshBalanceDisplay() {
        getModel().fetchAccountBalances(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                if (getModel().getYbAccount() != null && getModel().getCmsAccount() != null) {
                    String ybBalanceIos = StringUtil2.formatDouble(getYbBalance(), "0.00");

                    String cmsBalanceIos = StringUtil2.formatDouble(getModel().getCmsAccount().balance, "0.00");

                    getView().showAccountAmounts(ybBalanceIos, cmsBalanceIos);

                } else if (getModel().getYbAccount() != null) {
                    double ybBalance = getYbBalance();
                    getView().showWalletAmount(StringUtil2.formatDouble(ybBalance, "0.00"));
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

            }
        });
    }

    /**
     * Starts independent requests for station status, user info, custom menus and banners. Menus
     * are skipped once a non-empty list has been shown, and banners once loaded. The callbacks may
     * finish in any order.
     */
    private void loadPageData() {
        getModel().fetchStationStatus(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().showStationStatus(getModel().getStatusItems());
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

            }
        });
        getModel().fetchUserInfo(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                UserInfoBean data = getModel().getUserInfo();
                if ("admin".equals(data.employeeTypeCode)) {
                    isAdmin = true;
                    UserSession.getInstance().getUserInfo().isAdmin = true;
                    // Balances are requested only for admins, once the role is known from this
                    // response.
                    refreshBalanceDisplay();

                    getView().setProgressVisible(true);
                } else {
                    isAdmin = false;
                    UserSession.getInstance().getUserInfo().isAdmin = false;
                    getView().setProgressVisible(false);
                }

                // A station name longer than 10 characters is cut to its first 10 characters plus
                // "..." before display. Example: a 12-character name shows as 10 characters
                // followed by "...". Names of 10 or fewer characters stay as they are.
                if (!TextUtils.isEmpty(data.stationName) && data.stationName.length() > 10) {
                    data.stationName = data.stationName.substring(0, 10) + "...";
                }
                getView().showUserInfo(data);

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
            }
        });

        if (!hasCustomMenu) {
            getModel().fetchCustomMenus(new ExecuteObserver<List<CustomMineBean>>() {
                @Override
                protected void onSuccess(List<CustomMineBean> result) throws Exception {

                    if (!CollectionUtils.isEmptyCollection(result)) {
                        hasCustomMenu = true;
                    } else {
                        hasCustomMenu = false;
                    }
                    // The list is passed on even when empty, so the view can clear its menu area.
                    getView().showCustomMenus(result);
                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    // On failure the view gets an empty list instead of keeping stale menus.
                    hasCustomMenu = false;
                    getView().showCustomMenus(new ArrayList<>());
                }
            });
        }


        loadBanners();
    }


    @Override
    void openAccountDetail(String intoData) {
        // Account-detail taps go through openStationPage, so station info is present before the
        // item opens.
        openStationPage(intoData);
    }

    @Override
    void openSettings() {
        Intent intent = new Intent(getView().getViewContext(), PersonalSettingActivity.class);
        // Passed as a boolean extra. It is false if user info has not loaded yet.
        intent.putExtra("intoData", isAdmin);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    @Override
    public void onBannerClick(int position) {
        // position indexes the model's current banner list and must be within its bounds.
        onBannerClick(getModel().getBanners().get(position));
    }

    @Override
    public void copyStationCode() {
        // Copies the station code from the model's user info, so user info must have been fetched
        // first.
        SystemUtil.copyToClipboard(getView().getViewContext(), getModel().getUserInfo().stationCode);
        getView().showToastMessage("已复制门店编码到粘贴板");
    }

    @Override
    protected PersonalModel initModel() {
        return new PersonalModel();
    }

    @Override
    void init(Bundle bundle) {
        // The first load runs here without asking the throttle. Loads from onStart go through the
        // throttle.
        loadPageData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 节流：间隔内最多刷新一次
        if (throttle.allow()) {
            loadPageData();
        }
    }
}
