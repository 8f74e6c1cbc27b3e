/*
 * Presenter contract for the detail screen: read the launching intent, copy the waybill code and
 * open the linked order detail.
 */
package com.sf.business.module.personalCenter.finance.collection.detail;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class CollectionDetailPresenter extends BasePresenter<CollectionDetailView, CollectionDetailModel> {

    abstract void handleIntent(Intent intent);

    abstract void copyBillCode();

    abstract void openBillDetail();
}
