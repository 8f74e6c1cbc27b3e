/*
 * Declares the presenter contract for the unchecked-list screen: handleIntent starts loading from
 * the launch intent, and submitCheckout checks the loaded records out.
 */
package com.sf.business.module.dispatch.checkStock.uncheckedOut;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class UncheckedListPresenter extends BasePresenter<UncheckedListView, UncheckedListModel> {

    abstract void submitCheckout();

    abstract void handleIntent(Intent intent);

}
