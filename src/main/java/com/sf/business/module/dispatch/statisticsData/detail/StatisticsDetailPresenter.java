/*
 * Contract for the detail presenter: the activity calls handleIntent once with its launch Intent,
 * and that call starts building the view.
 */
package com.sf.business.module.dispatch.statisticsData.detail;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract  class StatisticsDetailPresenter extends BasePresenter<StatisticsDetailView, StatisticsDetailModel> {
    abstract  void handleIntent(Intent intent);
}
