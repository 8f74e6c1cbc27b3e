/*
 * Abstract contract the courier activity calls for setup, refresh, paging, pickers and their
 * selections; the activity creates CourierChargePresenter as the concrete class. Only the two
 * popup methods are public; the rest are package-private and callable only from this package.
 */
package com.sf.business.module.personalCenter.finance.collection.courier;

import android.os.Bundle;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.StatisticsSearchDialog;
import com.sf.frame.base.BasePresenter;

public abstract class CourierCollectionChargePresenter extends BasePresenter<CourierCollectionChargeView, CourierCollectionChargeModel> {

    public abstract void onPopupItemSelected(PopupMenuListEntity item);

    public abstract void openPopupMenu();

    abstract void initData(Bundle bundle);

    abstract void refresh();

    abstract void loadMore();

    abstract void openDatePicker();

    abstract void openCourierSelector();

    /**
     * Receives the courier picked in the activity's courier dialog.
     */
    abstract void onCourierSelected(CourierInfoBean data);

    abstract void onDateRangeSelected(StatisticsSearchDialog.SearchFilter data);

}
