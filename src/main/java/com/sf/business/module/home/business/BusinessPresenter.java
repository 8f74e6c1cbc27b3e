/*
 * Presenter contract for the tab host; the view passes tab numbers 1 to 3 to selectTab.
 */
package com.sf.business.module.home.business;

import com.sf.frame.base.BasePresenter;

public abstract class BusinessPresenter extends BasePresenter<BusinessView,BusinessModel> {

    abstract void selectTab(int selectedTab);
}
