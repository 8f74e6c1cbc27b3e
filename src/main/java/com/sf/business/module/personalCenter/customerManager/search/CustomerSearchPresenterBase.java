/*
 * Declares the calls the search activity makes into its presenter, bound to CustomerSearchView and
 * CustomerSearchModel.
 */
package com.sf.business.module.personalCenter.customerManager.search;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;
import com.sf.greendao.entity.CustomerInfoEntity;

public abstract class CustomerSearchPresenterBase extends BasePresenter<CustomerSearchView, CustomerSearchModel> {

    abstract void onViewReady(Intent intent);

    abstract void onLoadMore();

    abstract void onRefresh();

    /**
     * actionId comes from the search box's text listener.
     */
    abstract void onSearch(int actionId, String keyword);

    abstract void onCustomerClick(int position, CustomerInfoEntity entity);
}
