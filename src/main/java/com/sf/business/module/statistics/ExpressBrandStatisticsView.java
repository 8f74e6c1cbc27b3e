/*
 * Callbacks the statistics presenter uses to fill the subtitle, set the row list and toggle the
 * empty view.
 */
package com.sf.business.module.statistics;

import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsByExpress;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface ExpressBrandStatisticsView extends BaseView {
    void showSubtitle(String text);
    void showStatistics(List<WarehouseStatisticsByExpress.Entity> dataList);
    void setEmptyVisible(boolean isVisible);
}
