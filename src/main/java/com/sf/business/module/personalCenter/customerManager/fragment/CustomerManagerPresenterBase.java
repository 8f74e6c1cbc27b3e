/*
 * Declares the calls the customer list fragment makes into its presenter, bound to
 * CustomerManagerView and CustomerManagerModel.
 */
package com.sf.business.module.personalCenter.customerManager.fragment;

import android.os.Bundle;

import com.sf.business.module.data.SpecialTagEntity;
import com.sf.frame.base.BasePresenter;
import com.sf.greendao.entity.CustomerInfoEntity;

public abstract class CustomerManagerPresenterBase extends BasePresenter<CustomerManagerView, CustomerManagerModel> {

    abstract void onViewReady(Bundle clientData);

    /**
     * This is public, unlike the other methods; the fragment calls it from a tag adapter listener.
     */
    public abstract void onTagSelected(int position, SpecialTagEntity entity);

    abstract void onLoadMore();

    abstract void onRefresh();

    abstract void onCustomerClick(int position, CustomerInfoEntity entity);
}
