/*
 * Declares the actions the retention-time screen asks of its presenter: loading data on start,
 * opening the day picker for a tapped brand row, saving a picked day and flipping auto-reminder
 * SMS.
 */
package com.sf.business.module.personalCenter.personalSetting.retentiontime;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.RetentionDayBean;
import com.sf.api.bean.scrowWarehouse.StationRetentionConfigBean;
import com.sf.frame.base.BasePresenter;

public abstract class BaseRetentionTimePresenter extends BasePresenter<RetentionTimeView, RetentionTimeModel> {

    abstract void initData(Intent intent);

    abstract void onRetentionItemClick(int position, int id, StationRetentionConfigBean data);

    abstract void saveRetentionDay(RetentionDayBean retentionDay, int position);

    public abstract void toggleAutoUrge();
}
