/*
 * Declares the actions the courier screen calls on its presenter, linking CourierManagerView with
 * CourierManagerModel; CourierManagerPresenterImpl supplies the paging, tab and navigation
 * behaviour.
 */
package com.sf.business.module.personalCenter.courier;

import android.content.Intent;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.frame.base.BasePresenter;

public abstract class CourierManagerPresenter extends BasePresenter<CourierManagerView, CourierManagerModel> {
    abstract void openCooperativeWeb();

    abstract void handleIntent(Intent intent);

    abstract void loadNextPage();

    abstract void refresh();

    abstract void onCourierClick(int position, CourierInfoBean bean);

    abstract void switchStatus(String status);
}
