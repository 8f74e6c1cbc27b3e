/*
 * Lists the user actions the contact screen forwards: reading the intent, the two add entries,
 * switching tabs and the full sync. switchTab is public, unlike the rest.
 */
package com.sf.business.module.personalCenter.customerManager;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class CustomerManagerPresenter extends BasePresenter<CustomerManagerView, CustomerManagerModel> {
    abstract void handleIntent(Intent intent);

    abstract void onAddClicked();

    abstract void onEntryClicked(String entry);

    public abstract void switchTab(int tab);

    abstract void finishAll();
}
