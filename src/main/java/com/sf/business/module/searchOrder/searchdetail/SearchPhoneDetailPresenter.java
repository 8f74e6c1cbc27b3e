/*
 * Declares the calls the phone-detail screen makes on its presenter (reading the start intent,
 * paging, refreshing and switching status) on top of the shared outbound presenter.
 */
package com.sf.business.module.searchOrder.searchdetail;

import android.content.Intent;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

public abstract class SearchPhoneDetailPresenter extends BaseWarehouseOutPresenter<SearchPhoneDetailView, SearchPhoneDetailModel> {

    abstract void handleIntent(Intent intent);

    public abstract void loadNextPage();
    abstract void refreshList();

    abstract void changeStatusFilter(String status);
}
