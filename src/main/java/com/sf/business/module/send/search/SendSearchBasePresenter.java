/*
 * Declares the calls SendSearchActivity makes on its presenter: item actions, intent setup, paging
 * and keyword search. They are package-private, so the activity and presenter must stay in this
 * package.
 */
package com.sf.business.module.send.search;

import android.content.Intent;

import com.sf.api.bean.order.SendOrderBean;
import com.sf.frame.base.BasePresenter;

public abstract class SendSearchBasePresenter extends BasePresenter<SendSearchView, SendSearchModel> {
    abstract void onItemAction(String action, SendOrderBean sendOrderBean);

    abstract void onIntentReceived(Intent intent);

    abstract void loadNextPage();

    abstract void refreshFirstPage();

    abstract void onSearchKeyword(String type, String keyword);
}
