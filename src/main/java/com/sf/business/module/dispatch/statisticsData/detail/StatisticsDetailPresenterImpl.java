/*
 * Reads the brand bean and selected time from the launch Intent and has the view show the title
 * and build the tabs. It then marks "入库" as the current tab. switchTab remembers the current tag
 * and calls updateTabState only when the tag changes.
 */
package com.sf.business.module.dispatch.statisticsData.detail;

import android.content.Intent;

import com.sf.api.bean.estation.BusinessExpListBean;

public class StatisticsDetailPresenterImpl extends StatisticsDetailPresenter {
    private BusinessExpListBean expListBean;

    private long timeMillis;
    private String currentTab;

    @Override
    void handleIntent(Intent intent) {
        expListBean = (BusinessExpListBean) intent.getSerializableExtra("intoData");
        // A missing time becomes 0 and is passed on to every page as is.
        timeMillis = intent.getLongExtra("intoData2", 0);

        getView().showTitle(expListBean);
        getView().setupTabs(expListBean, timeMillis);

        switchTab("入库");
    }

    @Override
    protected StatisticsDetailModel initModel() {
        return new StatisticsDetailModel();
    }

    // 切换当前统计类型，类型未变时不处理
    void switchTab(String tag) {
        // currentTab starts as null, so the first call always goes through; a null tag would throw
        // here.
        if (tag.equals(currentTab)) return;

        currentTab = tag;
        // For a tag outside the three cases, currentTab is still updated but the view is not told.
        switch (tag) {
            case "入库":
                getView().updateTabState(true, false, false);
                break;

            case "出库":
                getView().updateTabState(false, true, false);
                break;

            case "退回":
                getView().updateTabState(false, false, true);
                break;
        }
    }
}
