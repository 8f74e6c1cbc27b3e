/*
 * Declares the callbacks a workbench screen implements, so statistics, work messages, banners,
 * menus, badge states and branch numbers can be pushed to it. Its callers can also end loading or
 * refresh and control the message carousel.
 */
package com.sf.business.module.home.workbench;

import android.app.Activity;

import com.sf.api.bean.beacon.CarouseMsgBean;
import com.sf.api.bean.scrowWarehouse.TodayStatisticsBean;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean;
import com.sf.api.bean.userSystem.homeNum.HomeBranchNumBean;
import com.sf.business.module.data.WorkMessageEntity;
import com.sf.frame.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface WorkbenchView extends BaseView {

    void showTodayStatistics(TodayStatisticsBean todayStatistics);

    void showWorkMessages(List<WorkMessageEntity> workMessages, boolean includeUnread);

    void showUnreadCount(int count);

    /**
     * 展示轮播消息
     */
    void showCarouselMessages(List<CarouseMsgBean> carouseMsg);

    void showAskOrdersPoint(boolean show);

    void showRefreshComplete();

    void refreshFunctionMenus();

    void showNewbieGuide();

    void showFunctionMenus(List<FunctionMenuBean> functionMenuBeans);

    Activity getHostActivity();

    /**
     * Takes the list type that WorkBenchModel.queryBranchNumbers builds, with eight entries in
     * fixed order when statistics are present.
     */
    void showBranchNumbers(ArrayList<HomeBranchNumBean> branchNumBeans);

    void showBanners(List<BannerBean> bannerList);

    void hideLoading();

    /**
     * Starts and stops the scrolling of the message carousel.
     */
    void startCarousel();

    void stopCarousel();
}
