/*
 * Callbacks the presenter uses to drive the retention-time screen: render the brand list, refresh
 * it after a save, open the day picker for a row, and restyle the reminder button.
 */
package com.sf.business.module.personalCenter.personalSetting.retentiontime;

import com.sf.api.bean.scrowWarehouse.StationRetentionConfigBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface RetentionTimeView extends BaseView {

    void showStations(List<StationRetentionConfigBean> stations);

    void onRetentionUpdated(int position);

    void showRetentionDialog(StationRetentionConfigBean config, int position);

    /**
     * isAutoUrge is true while auto-reminders are enabled.
     */
    void updateUrgeButton(boolean isAutoUrge);

}
