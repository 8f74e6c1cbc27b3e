/*
 * Declares the two actions the statistics screen needs from its presenter: start loading from the
 * launching Intent, and react to a tapped row.
 */
package com.sf.business.module.statistics;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsByExpress;
import com.sf.frame.base.BasePresenter;

public abstract class ExpressBrandStatisticsPresenter extends BasePresenter<ExpressBrandStatisticsView, ExpressBrandStatisticsModel> {
    abstract void loadIntentData(Intent intent);

    abstract void onItemClick(int position, WarehouseStatisticsByExpress.Entity entity);
}
