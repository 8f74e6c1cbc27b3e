/*
 * Contract of the user actions the screen sends to its presenter, with WaitListPrivacyModel as the
 * data source. Methods without public can only be reached inside this package, where the activity
 * lives.
 */
package com.sf.business.module.dispatch.waitlistPrivacy;

import android.os.Bundle;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.utils.dialog.StockSearchDialog2;
import com.sf.frame.base.BasePresenter;

public abstract class WaitListPrivacyPresenter extends BasePresenter<WaitListPrivacyView, WaitListPrivacyModel> {
    abstract void initData(Bundle extras);
    
    public abstract void onTemporaryNumberClick();
    
    public abstract void onVirtualNumberClick();
    
    public abstract void onSubmitClick();
    
    public abstract void addPhoneNumber(String string);
    
    abstract void onSearchClick();
    
    abstract void onFilterConfirmed(StockSearchDialog2.SearchParams params);
    
    /**
     * type is an adapter event name or one of the two select-all labels; bean is null for the
     * select-all labels.
     */
    public abstract void selectItem(String type, WarehouseBean bean);
    
    abstract void refreshData();
    
    abstract void loadMore();

}
