/*
 * Declares what the record screen asks of its presenter: the initial load from launch extras,
 * refresh and paging, the filter, the more menu, cancelling a batch, and the current batch type
 * that the activity checks row taps against.
 */
package com.sf.business.module.dispatch.noticeFail;

import android.os.Bundle;

import com.sf.business.utils.dialog.StockSearchDialog2;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

public abstract class NoticeFailPresenter extends BaseWarehouseOutPresenter<NoticeFailView, NoticeFailModel> {

    abstract void refreshFailedList();

    abstract void loadMoreFailedList();

    abstract void onMenuItemSelected(String item);

    abstract void onMoreClick();

    abstract void onCancelBatchClick();

    abstract void applyFilter(StockSearchDialog2.SearchParams params);

    abstract String getBatchType();

    abstract void onFilterClick();

    abstract void initData(Bundle extras);
}
